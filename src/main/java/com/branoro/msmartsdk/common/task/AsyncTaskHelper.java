package com.branoro.msmartsdk.common.task;

import android.os.AsyncTask;

import unnamed.CallableAsyncTask;

/**
 * Android 异步任务辅助类,将自定义的异步任务包装为 Android 异步任务并提交执行。
 *
 */
public final class AsyncTaskHelper {

    /**
     * 为 true 时使用 {@link AsyncTask#execute} 的默认执行器执行任务,
     * 否则在 {@link AsyncTask#THREAD_POOL_EXECUTOR} 线程池中执行。
     */
    private final boolean async;

    /**
     * 构造一个异步任务帮助类,并指定任务使用的执行方式。
     *
     * @param async 为 true 时使用默认执行器,否则使用线程池
     */
    public AsyncTaskHelper(boolean async) {
        this.async = async;
    }

    /**
     * 提交异步任务
     *
     * @param asyncTask 异步任务
     * @param callback  回调接口
     * @param <Result>  任务返回结果类型,泛型类型,支持任意类型对象
     * @return 返回任务会话, 以便在任务未完成时取消或超时取消等操作
     */
    public final <Progress, Result> AsyncTaskSession<Progress, Result> submitTask(CallableTask<Progress, Result> asyncTask, AsyncTaskCallback<Progress, Result> callback) {

        // 构建异步任务会话对象
        AsyncTaskSession<Progress, Result> asyncTaskSession = new AsyncTaskSession<Progress, Result>();

        // 包装自定义的异步任务类为 Android异步任务类,设置异步任务会话对象
        @SuppressWarnings("unchecked")
        AsyncTask<Void, Progress, AsyncTaskResult<Result>> task = (AsyncTask) new CallableAsyncTask(this, asyncTask, asyncTaskSession);

        // 设置异步任务对象
        asyncTaskSession.setAsyncTask(task);

        // Task and callback are attached before the task starts, so the session already holds both
        // by the time execution begins.
        asyncTaskSession.setTaskCallback(callback);

        // execute() uses AsyncTask's default executor, which runs tasks one at a time. The other
        // branch runs tasks in parallel on the shared thread pool.
        if (async) {
            task.execute();
        } else {
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        // The session is returned as soon as the task is submitted. The task may still be queued
        // or running.
        return asyncTaskSession;
    }

}
