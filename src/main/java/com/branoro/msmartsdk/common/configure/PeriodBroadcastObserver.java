/*
 * Passes device lists to a callback a fixed number of times. Each update whose data is an
 * ArrayList of DataDevice goes to filterResults, which counts down remainTimes, applies the
 * optional filter and, while the count is zero or above, calls onSuccess with the list under
 * "result_list" and the count under KEY_REMAIN_TIMES.
 */
package com.branoro.msmartsdk.common.configure;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.BroadcastFilter;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：
 * 周期结果广播执行回调适配器
 *
 */
public class PeriodBroadcastObserver extends BaseBroadcastObserver {
    public static final String KEY_REMAIN_TIMES = "remainTimes";

    /**
     * With times = 3 the callbacks carry 2, 1 and 0; the fourth list makes it -1, so nothing more
     * is reported.
     */
    private int remainTimes;

    public PeriodBroadcastObserver(int times, RequestCallback callBack, BroadcastFilter filter) {
        super(callBack, filter, BroadcastObserverManager.ObserverType.PERIOD);
        remainTimes = times;
    }

    @Override
    public void filterResults(List<DataDevice> deviceList) {
        // Decremented before the validity check, so it keeps falling for lists that arrive after
        // the last report.
        remainTimes--;
        for(DataDevice device : deviceList){
            LogUtils.i("PeriodBroadcastObserver", "PeriodBroadcastObserver filterResults,device = " + device.toString());
        }
        if (isValid()) {
            Bundle bundle = new Bundle();
            if (mFilter != null) {
                // A null filter passes the list through unchanged.
                deviceList = mFilter.filterResults(deviceList);
            }
            bundle.putSerializable("result_list", (ArrayList<DataDevice>) deviceList);
            bundle.putInt(KEY_REMAIN_TIMES, remainTimes);
            Util.callOnSuccess(getCallBack(),bundle);
        }
    }

    @Override
    public boolean isValid() {
        boolean result = remainTimes >= 0;
        return result;
    }

    @Override
    public void update(BroadcastObserverManager observable, Object data)   {
        super.update(observable, data);
        // Non-list data is ignored; a list that is not an ArrayList, or that holds a
        // non-DataDevice element, throws ClassCastException, which is only logged.
        if (data instanceof List) {
            try {
                ArrayList<DataDevice> callBackDeviceList = (ArrayList<DataDevice>) data;
                for(DataDevice device : callBackDeviceList){
                    LogUtils.i("PeriodBroadcastObserver", "update---->device =" +device.toString());
                }
                filterResults(callBackDeviceList);
            } catch (ClassCastException e) {
                LogUtils.e("PeriodBroadcastObserver",e.getMessage() + "\nthis= "+ toString());
            }
        }
    }

}
