// Stand-in for the vendor OneID SDK's OneIDException: thrown when the SDK is used before it is set up.
package com.transsion.sdk.oneid;

public class OneIDException extends RuntimeException {
    public OneIDException(String message) {
        super(message);
    }
}
