/*
 * Maps numeric request failure codes to messages and logs them. A caller passes a code to
 * printError, which compares it against each ErrorCode constant's current code. It then writes the
 * code and the matching message to the error log under the PageStyleResponse tag.
 */
package com.transsion.calendar.core.page.common;

import app.util2.LogUtils;

public final class PageStyleResponse {

    /**
     * The setters change the enum constant itself, so a changed code or message is seen by every
     * later printError call in the process.
     */
    public enum ErrorCode {

        ERROR_EXCEPTION(1001, "Request Exception"),
        ERROR_UNSUCCESSFUL(1002, "Request Unsuccessful"),
        ERROR_PARAM_NULL(1003, "Request params is null"),
        ERROR_RESPONSE_BODY_NULL(1004, "Response body is null");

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

        public void setErrorCode(int errorCode) {
            this.errorCode = errorCode;
        }

        public void setErrorMsg(String errorMsg) {
            this.errorMsg = errorMsg;
        }
    }


    /**
     * A code that matches no constant leaves errorMsg null. For example, printError(2000) logs
     * "errorMsg = null", while printError(1003) logs "Request params is null".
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
        LogUtils.errorWithTag("PageStyleResponse", "printError: errorCode = " + errorCode + "   errorMsg = " + errorMsg);
    }
}
