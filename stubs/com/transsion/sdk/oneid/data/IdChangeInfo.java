// Stand-in for the vendor OneID SDK's IdChangeInfo: the record of one ID (tsid, opid, oaid) changing, passed to the change notifier.
package com.transsion.sdk.oneid.data;

import java.io.Serializable;

public class IdChangeInfo extends OneBaseInfo implements Serializable {
    /** Which ID changed: "tsid", "opid" or "oaid". */
    public String idType;
    public String oldId;
    public String newId;

    public IdChangeInfo(String idType, String oldId, String newId) {
        this.idType = idType;
        this.oldId = oldId;
        this.newId = newId;
    }
}
