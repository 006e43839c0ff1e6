/*
 * Defines numbered failure kinds for subscription requests and logs a code together with its
 * matching message.
 */
package com.transsion.calendar.core.subscribe.service.common;

import app.util2.LogUtils;

public final class SubscribeResponse {


    public enum ErrorCode {
        ERROR_EXCEPTION(1001, "Request Exception"),

        ERROR_UNSUCCESSFUL(1002, "Request Unsuccessful"),

        ERROR_PARAM_NULL(1003, "Request params is null"),

        ERROR_RESPONSE_BODY_NULL(1004, "Response body is null"),

        REQUEST_ABORT(1005, "Request Abort");


        /**
         * The constructor assigns these once per constant, for example 1001 with "Request
         * Exception", and printError reads them.
         */
        private int errorCode;
        private String errorMsg;

        ErrorCode(int errorCode, String errorMsg) {
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
        }

        public int getErrorCode() {
            return errorCode;
        }

        public String getErrorMsg() {
            return errorMsg;
        }

        /**
         * These setters change the shared enum constant, so an altered code or message is what
         * printError later compares against and logs.
         */
        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }

    /**
     * Compares the code against four constants in turn. 1005 (REQUEST_ABORT) and any unknown value
     * match none of them, so the log line reads errorMsg = null.
     */
    public static void printError(int errorCode) {
        String errorMsg = null;

        if (errorCode == ErrorCode.ERROR_EXCEPTION.getErrorCode()) {
            errorMsg = ErrorCode.ERROR_EXCEPTION.getErrorMsg();
        } else if (errorCode == ErrorCode.ERROR_PARAM_NULL.getErrorCode()) {
            errorMsg = ErrorCode.ERROR_PARAM_NULL.getErrorMsg();
        } else if (errorCode == ErrorCode.ERROR_UNSUCCESSFUL.getErrorCode()) {
            errorMsg = ErrorCode.ERROR_UNSUCCESSFUL.getErrorMsg();
        } else if (errorCode == ErrorCode.ERROR_RESPONSE_BODY_NULL.getErrorCode()) {
            errorMsg = ErrorCode.ERROR_RESPONSE_BODY_NULL.getErrorMsg();
        }

        LogUtils.errorWithTag("SubscribeResponse", "printError: errorCode = " + errorCode + "   errorMsg = " + errorMsg);
    }
}
