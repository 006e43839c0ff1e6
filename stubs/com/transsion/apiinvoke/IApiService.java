// Stand-in for the vendor ApiInvoke SDK's IApiService: the marker interface of a service that answers API calls.
package com.transsion.apiinvoke;

public interface IApiService {
}
