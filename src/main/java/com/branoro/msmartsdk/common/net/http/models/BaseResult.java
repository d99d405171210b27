package com.branoro.msmartsdk.common.net.http.models;

/**
 * The envelope of every cloud reply: errorCode 0 means success, msg tells why not, and result
 * holds the reply's data.
 */
public class BaseResult<T> {
    private int errorCode;
    private String msg;
    private T result;

    public BaseResult() {
    }

    public BaseResult(int errorCode, String msg) {
        this.errorCode = errorCode;
        this.msg = msg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }

    public boolean isSucceed() {
        return errorCode == 0;
    }
}
