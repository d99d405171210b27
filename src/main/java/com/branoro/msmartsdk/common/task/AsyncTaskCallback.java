package com.branoro.msmartsdk.common.task;

import android.os.Bundle;

/**
 * 异步任务回调接口。
 * <p>
 * 提供任务完成、进度更新、任务错误以及任务取消的回调接口。
 * </p>
 *
 * @param <Progress> 进度类型
 * @param <Result>   任务返回结果类型,泛型类型,支持任意类型数据
 */
public abstract class AsyncTaskCallback<Progress, Result> {

    /**
     * 任务异常完成回调,任务被取消不算异常错误
     * <br> code
     * <br> -1:任务失败
     * <br> -2:任务超时
     *
     * @param code      错误码
     * @param message   错误提示
     * @param extraData 错误信息
     */
    public void onError(int code, String message, Bundle extraData) {
    }

    /**
     * 接收到进度更新
     *
     * @param progress 进度
     */
    protected void onProgressUpdate(Progress progress) {

    }

    /**
     * 任务执行成功完成
     *
     * @param result 任务结果
     */
    public abstract void onComplete(Result result);

    /**
     * 任务取消
     */
    public void onTaskCancelled() {
    }

}
