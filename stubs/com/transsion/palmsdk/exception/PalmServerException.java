// Stand-in for the vendor PalmID SDK's PalmServerException: an error answer of the account server, with its code and message.
package com.transsion.palmsdk.exception;

public class PalmServerException extends Exception {
    public final int errorCode;
    public final String errorMessage;

    public PalmServerException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }
}
