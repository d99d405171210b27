/*
 * Base for observers of LAN device broadcasts: each holds the callback to report to, a
 * BroadcastFilter and its observer type, while subclasses decide how found devices are filtered
 * and when the observer is still valid. update here only records that at least one update has
 * arrived. Equality and hash code come from the callback alone, so the manager's set keeps one
 * observer per callback and can find it by that callback.
 */
package com.branoro.msmartsdk.common.configure;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;

import java.util.List;

/**
 * 搜索回调的基类
 * <p>
 * 添加filter,过滤符合条件的结果
 * </p>
 *
 */
public abstract class BaseBroadcastObserver implements IObserve {
    public static final String KEY_RESULT_LIST = "result_list";
    //观察者被更新被回调标志
    protected boolean isUpdated;
    //搜索回调
    protected RequestCallback mCallBack;
    //过滤器
    protected BroadcastFilter mFilter;
    //观察者类型
    protected BroadcastObserverManager.ObserverType mType;

    public BaseBroadcastObserver(RequestCallback callback, BroadcastFilter filter,
                                 BroadcastObserverManager.ObserverType type) {
        this.mCallBack = callback;
        this.mFilter = filter;
        this.mType = type;
    }

    /**
     * 过滤符合条件的设备
     *
     * @param deviceList 搜索到的设备
     */
    public abstract void filterResults(List<DataDevice> deviceList);

    public RequestCallback getCallback() {
        return mCallBack;
    }


    /**
     * 判断观察者对象是否有效
     *
     * @return true：有效<br/>
     * false:无效
     */
    public abstract boolean isValid();

    /**
     * 每次收到一个设备，update方法被回调一次
     *
     * @param o   观察者管理类
     * @param arg 更新数据
     */
    @Override
    public void update(BroadcastObserverManager o, Object arg) {
        // The flag only goes from false to true here; nothing in this class resets it.
        if (!isUpdated)
            isUpdated = true;
    }

    @Override
    public RequestCallback getCallBack() {
        return mCallBack;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null)
            return false;
        else if (this == o)
            return true;
        BaseBroadcastObserver another = (BaseBroadcastObserver) o;
        // Filter and type play no part, and mCallBack must be non-null for this and hashCode to
        // work.
        return this.mCallBack.equals(another.mCallBack);
    }

    @Override
    public int hashCode() {
        return mCallBack.hashCode();
    }


    public boolean isUpdated() {
        return isUpdated;
    }
}
