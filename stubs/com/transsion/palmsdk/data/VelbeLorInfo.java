// Stand-in for the vendor PalmID SDK's VelbeLorInfo: the common base of the token part of a sign-in result (PalmTokenInfo, VelbeLorCodeInfo).
package com.transsion.palmsdk.data;

import java.io.Serializable;

/**
 * Serializable because VelbeLorResult, which is Serializable, holds its token part under this type.
 */
public abstract class VelbeLorInfo implements Serializable {
}
