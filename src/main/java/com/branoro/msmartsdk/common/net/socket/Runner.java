/*
 * Runs process() in a loop on a shared cached thread pool until mRun is cleared or a step returns
 * 9, and sleeps when a step returns 2 until wake() or over() is called. Exceptions from a step are
 * swallowed and the loop continues. The base process() returns 9, so only an overriding subclass
 * repeats work; a Runner built with a task submits that task instead of its own loop, though mRun
 * is still set.
 */
package com.branoro.msmartsdk.common.net.socket;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class Runner implements IResult, Runnable {
    private static ExecutorService executor = Executors.newCachedThreadPool();
    private volatile boolean mRun = false;
    private boolean mSleep = false;
    private boolean mWake = false;
    Runnable task = null;

    public Runner() {
    }

    public Runner(Runnable task) {
        this.task = task;
    }

    /**
     * Clears mRun and wakes a sleeping loop so run() sees the flag and exits.
     */
    public void over() {
        LogUtils.d("over mRun:"+mRun+" this:"+this);
        mRun = false;
        wake();
    }

    protected int process() {
        return 9;
    }

    @Override
    public void run() {
        while (mRun) {
            try {
                int code = process();
                if(code == 2) {
                    sleep();
                }
                else if(code == 9) {
                    break;
                }
            } catch (Exception e) {
                // keep running after a failed step
            }
        }
        LogUtils.d("run over mRun:"+mRun+" this:"+this);
        mRun = false;
    }

    /**
     * Blocks until wake() sets mWake or mRun turns false; mWake is reset on the way out so each
     * wake is used once. An interrupt also ends the wait.
     */
    protected void sleep() {
        synchronized (this) {
            mSleep = true;
            try {
                while (!mWake && mRun) {
                    wait();
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            mWake = false;
            mSleep = false;
        }
    }

    /**
     * The synchronized check stops a second start from submitting another copy while mRun is true.
     */
    public synchronized void start() {
        if(!mRun) {
            mRun = true;
            executor.execute(task == null ? this : task);
        }
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("Runner<");

        sb.append(",");
        sb.append("mRun:");
        sb.append(mRun);

        sb.append(",");
        sb.append("mSleep:");
        sb.append(mSleep);

        sb.append(super.toString());
        sb.append(">");

        return sb.toString();
    }

    protected void wake() {
        synchronized (this) {
            mWake = true;
            notify();
            mSleep = false;
        }
    }
}
