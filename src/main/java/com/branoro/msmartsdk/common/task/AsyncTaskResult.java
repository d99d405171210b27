/*
 * Holds the outcome of one asynchronous task: an int status code meant to be compared with the
 * CODE_ constants, the result value, and an error message with a Bundle of extra data. The setters
 * store values as given with no checks, so callers decide which combination is meaningful.
 */
package com.branoro.msmartsdk.common.task;

import android.os.Bundle;

/**
 * 封装Android异步任务结果
 *
 * @param <Result>   任务返回结果类型,泛型类型,支持任意类型数据
 */
public final class AsyncTaskResult<Result> {

    /**
     * 异步任务返回结果码,成功
     */
    public static final int CODE_SUCCESS = 0;

    /**
     * 异步任务返回结果码,失败
     */
    public static final int CODE_FAILURE = -1;

    /**
     * 异步任务返回结果码,超时
     */
    public static final int CODE_TIMEOUT = -2;

    /**
     * 异步任务结果码。任务异常完成码,任务被取消不算
     * <br> code
     * <br> -1:任务失败
     * <br> -2:任务超时
     */
    private int code;

    /**
     * 任务结果
     */
    private Result result;

    /**
     * 异步任务错误提示描述
     */
    private String message;


    /**
     * 异步任务错误信息
     */
    private Bundle extraData;


    /**
     * The code field is never initialised, so it starts at 0 and reads as CODE_SUCCESS until
     * setCode is called.
     */
    public final int getCode() {
        return code;
    }


    public final Bundle getExtraData() {
        return extraData;
    }


    public final String getMessage() {
        return message;
    }

    public final Result getResult() {
        return result;
    }

    public final void setCode(int code) {
        this.code = code;
    }


    public final void setExtraData(Bundle extraData) {
        this.extraData = extraData;
    }

    public final void setMessage(String message) {
        this.message = message;
    }

    public final void setResult(Result result) {
        this.result = result;
    }

}
