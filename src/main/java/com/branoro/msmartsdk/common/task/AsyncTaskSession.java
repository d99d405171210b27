/*
 * Holds the submitted AsyncTask and its callback so a caller can cancel the task and have its
 * outcome passed on. Both fields are volatile, and each method reads its field once into a local,
 * so a concurrent setter cannot swap the value between the null check and the call. While no
 * callback is set, every call* method does nothing.
 */
package com.branoro.msmartsdk.common.task;

import android.os.AsyncTask;

/**
 * 异步任务会话。
 * <p>
 * 持有已提交的 Android 异步任务及其回调, 用于在任务未完成时取消任务, 并把任务的完成、进度与取消转发给回调。
 * </p>
 *
 * @param <Progress> 进度类型
 * @param <Result>   任务返回结果类型
 */
public final class AsyncTaskSession<Progress, Result> {

    private volatile AsyncTask<Void, Progress, AsyncTaskResult<Result>> asyncTask;

    private volatile AsyncTaskCallback<Progress, Result> taskCallback;

    public final void setAsyncTask(AsyncTask<Void, Progress, AsyncTaskResult<Result>> asyncTask) {
        this.asyncTask = asyncTask;
    }

    public final void setTaskCallback(AsyncTaskCallback<Progress, Result> taskCallback) {
        this.taskCallback = taskCallback;
    }

    /**
     * 取消任务。任务线程会被中断, 回调随后收到 onTaskCancelled。任务已结束或已取消时不做任何事。
     *
     * @return true 表示本次调用取消了任务
     */
    public final boolean cancelTask() {
        AsyncTask<Void, Progress, AsyncTaskResult<Result>> task = asyncTask;
        // A null task means setAsyncTask has not run yet, so there is nothing to cancel.
        if (task == null || task.isCancelled() || task.getStatus() == AsyncTask.Status.FINISHED) {
            return false;
        }
        // With true, AsyncTask interrupts the running worker thread; the return value is
        // AsyncTask's own.
        return task.cancel(true);
    }

    /**
     * 任务被取消, 通知回调。
     */
    public final void callOnCancelled() {
        AsyncTaskCallback<Progress, Result> callback = taskCallback;
        if (callback != null) {
            callback.onTaskCancelled();
        }
    }

    /**
     * 转发进度更新。
     */
    public final void callOnProgressUpdate(Progress progress) {
        AsyncTaskCallback<Progress, Result> callback = taskCallback;
        if (callback != null) {
            callback.onProgressUpdate(progress);
        }
    }

    /**
     * 任务结束: 结果码为 {@link AsyncTaskResult#CODE_SUCCESS} 时回调 onComplete, 否则回调 onError。
     */
    public final void callOnTaskComplete(AsyncTaskResult<Result> result) {
        AsyncTaskCallback<Progress, Result> callback = taskCallback;
        // A null result, which a CallableTask returns to mean no reply, fires neither onComplete
        // nor onError.
        if (callback == null || result == null) {
            return;
        }
        if (result.getCode() == AsyncTaskResult.CODE_SUCCESS) {
            callback.onComplete(result.getResult());
        } else {
            // A failure passes on only the code, message and extra Bundle; any result value is
            // dropped.
            callback.onError(result.getCode(), result.getMessage(), result.getExtraData());
        }
    }
}
