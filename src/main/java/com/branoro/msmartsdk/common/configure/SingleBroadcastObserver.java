/*
 * Waits for a device that passes the required filter and reports it to the callback as a
 * one-element "result_list", after which isValid returns false. update accepts only a single
 * DataDevice, wrapping it in a list before filtering. A null update once isUpdated() is true
 * reports success with an empty list instead.
 */
package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.security.InvalidParameterException;
import java.util.ArrayList;
import java.util.List;

/**
 * 功能：
 * 一次性结果广播执行回调适配器
 * 当且仅当filter不为null
 * 由一次性回调保证数据的唯一性，不保证广播执行时的线程安全性
 *
 */
public class SingleBroadcastObserver extends BaseBroadcastObserver {
    /**
     * Set by the first non-empty filtered result or by the empty null-data report; isValid reads
     * it.
     */
    private boolean succeeded = false;


    /**
     * @param filter 不允许为null,须设定回调信息的筛选器
     * @throws InvalidParameterException 当且仅当filter为null时
     */
    public SingleBroadcastObserver(RequestCallback callBack, BroadcastFilter filter)  {
        super(callBack, filter, BroadcastObserverManager.ObserverType.SINGLE);
        // Checked only after the base constructor has already run with the null filter.
        if (filter == null) {
            throw new InvalidParameterException("filter can not be null in SingleBroadcastObserver!");
        }
    }

    @Override
    public void filterResults(List<DataDevice> deviceList) {
        // The filter's result is cast to ArrayList; an empty result leaves the observer waiting
        // and still valid.
        ArrayList<DataDevice> callBackDeviceList = (ArrayList<DataDevice>) mFilter.filterResults(deviceList);
        if (callBackDeviceList.size() > 0) {
            succeeded = true;
            Bundle bundle = new Bundle();
            bundle.putSerializable("result_list", callBackDeviceList);
            Util.callOnSuccess(getCallBack(),bundle);
        }
    }


    @Override
    public boolean isValid() {
        return !succeeded;
    }

    @Override
    public void update(BroadcastObserverManager observable, Object data) {
        super.update(observable, data);
        ArrayList<DataDevice> callBackDeviceList;
        // Null data counts as the end of results only when isUpdated() is true; otherwise it falls
        // through and is ignored below.
        if (data == null && isUpdated()) {
            succeeded = true;
            Bundle bundle = new Bundle();
            bundle.putSerializable("result_list", (ArrayList<DataDevice>) new ArrayList<DataDevice>());
            Util.callOnSuccess(getCallBack(),bundle);
            return;
        }

        // Anything other than a single DataDevice, lists included, is ignored.
        if (!(data instanceof DataDevice)) {
            return;
        }

        try {
            DataDevice dataDevice = (DataDevice) data;
            callBackDeviceList = new ArrayList<>();
            callBackDeviceList.add(dataDevice);
            filterResults(callBackDeviceList);
        } catch (ClassCastException e) {
            LogUtils.e("SingleBroadcastObserver",e.getMessage() + "\nthis= "+ toString());
        }
    }


}
