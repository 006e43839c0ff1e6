// Stand-in for the vendor ApiInvoke SDK's APIClassEntity: a router entry naming the class that serves an API.
package com.transsion.apiinvoke.common.router;

public class APIClassEntity {
    public Class serviceClass;
}
