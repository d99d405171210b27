/*
 * Unchecked exception that pairs an integer error code with an optional message and an optional
 * JSON string. When no explicit cause was stored, getErrorMsg falls back to Code's message for the
 * code.
 */
package com.branoro.msmartsdk.common.exception;

public class MSmartError extends RuntimeException {
    private int errorCode;
    private String mErrorMessage;
    
    /**
     * Independent of every constructor: this stays null until setJsonStr is called.
     */
    private String jsonStr;
    
    public MSmartError() {
    }
    
    public MSmartError(int errorCode) {
        super(Code.getCodeMessage(errorCode));
        this.errorCode = errorCode;
    }
    
    /**
     * For example, new MSmartError(5, "timeout") has exception message "5:timeout", while
     * getErrorMsg returns just "timeout".
     */
    public MSmartError(int errorCode, String cause) {
        super(String.valueOf(errorCode) + ":" + cause);
        this.errorCode = errorCode;
        this.mErrorMessage = cause;
    }

    /**
     * errorCode stays 0 here, so getErrorMsg returns Code's message for 0, not msg.
     */
    public MSmartError(String msg) {
        super(msg);
    }
    
    public int getErrorCode() {
        return errorCode;
    }
    
    public String getErrorMsg() {
        String errMsg;
        if (mErrorMessage == null) {
            errMsg = Code.getCodeMessage(errorCode);
        } else {
            errMsg = mErrorMessage;
        }
        return errMsg;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }
}
