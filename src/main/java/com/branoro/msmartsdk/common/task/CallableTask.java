package com.branoro.msmartsdk.common.task;

import android.os.Bundle;

/**
 * 自定义异步任务, 由 {@link AsyncTaskHelper#submitTask} 包装为 Android 异步任务在后台执行。
 *
 * @param <Progress> 进度类型
 * @param <Result>   任务返回结果类型
 */
public abstract class CallableTask<Progress, Result> {

    /**
     * 进度监听, 任务执行前由执行器设置; 任务通过它发布进度。
     */
    public volatile ProgressListener<Progress> progressListener;

    /**
     * 在后台线程执行任务。
     *
     * @return 任务结果, 返回 null 表示不回调结果
     */
    public abstract AsyncTaskResult<Result> call();

    /**
     * 任务被取消时调用(主线程), 子类在此释放阻塞中的等待。
     */
    protected void onCancel() {
    }

    /**
     * Lets the executor, which lives outside this package, tell a task it was cancelled.
     */
    public static void callOnCancel(CallableTask<?, ?> task) {
        task.onCancel();
    }

    /**
     * 构建成功的任务结果
     */
    protected final AsyncTaskResult<Result> getSuccessTaskResult(Result result, Bundle extraData) {
        AsyncTaskResult<Result> taskResult = new AsyncTaskResult<Result>();
        taskResult.setCode(AsyncTaskResult.CODE_SUCCESS);
        taskResult.setResult(result);
        taskResult.setExtraData(extraData);
        return taskResult;
    }

    /**
     * 构建失败的任务结果
     *
     * @param code    错误码
     * @param message 错误提示
     */
    protected final AsyncTaskResult<Result> getFailureTaskResult(int code, String message, Bundle extraData) {
        AsyncTaskResult<Result> taskResult = new AsyncTaskResult<Result>();
        taskResult.setCode(code);
        taskResult.setMessage(message);
        taskResult.setExtraData(extraData);
        return taskResult;
    }

    /**
     * 进度监听接口
     *
     * @param <P> 进度类型
     */
    public interface ProgressListener<P> {
        void onProgress(P progress);
    }
}
