/*
 * Fills a UserDeviceListTask's deviceList from the server's device-list response. On success each
 * server device is added as a map. Where a local single-user device has the same serial number but
 * a different device id, an UpdateLocalDeviceIDEvent is posted on the default EventBus. A failure
 * with code 1005 lists the local single-user devices instead, and any other failure is stored in
 * the task's lastError.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.event.UpdateLocalDeviceIDEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.models.ApplianceUserListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.user.MSmartUserDeviceManagerImpl;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DeviceListResponseHandler extends BaseJsonHttpResponseHandler<ApplianceUserListGetResult> {
    /**
     * Holds the task despite its name, since deviceList and lastError live there.
     */
    final UserDeviceListTask manager;

    DeviceListResponseHandler(UserDeviceListTask task, Type type) {
        super(type);
        this.manager = task;
    }

    @Override
    public final void onFailure(MSmartError e) {
        LogUtils.e("MSmartUserDeviceManagerImpl", "get all device list from server failed:code = " + e.getErrorCode() + ",errorMsg=" + e.getErrorMsg());
        // Falls back to the locally stored devices and leaves lastError unset.
        if (e.getErrorCode() == 1005) {
            for (DataDevice item : (List<DataDevice>) MSmartUserDeviceManagerImpl.getSingleUserDevices()) {
                this.manager.deviceList.add(Util.convertDataFamilyDeviceToMap(item, true));
            }
            return;
        }
        this.manager.lastError = e;
    }

    @Override
    public final void onSuccess(String response, BaseResult<ApplianceUserListGetResult> result) {
        Map<String, String> deviceIDMapToSuggse = new HashMap<>();
        // Indexes local devices by serial number so each server device can be looked up directly.
        Map<String, DataDevice> faimlyDeviceMapToSN = new HashMap<>();
        for (DataDevice item : (List<DataDevice>) MSmartUserDeviceManagerImpl.getSingleUserDevices()) {
            faimlyDeviceMapToSN.put(item.getSN(), item);
            deviceIDMapToSuggse.put(item.getSN(), item.getDecDeviceId());
        }
        // Every server device is added to deviceList, whether or not it is known locally.
        for (DataDevice device : result.getResult().getDataDeviceList()) {
            this.manager.deviceList.add(Util.convertDataUserDeviceToMap(device, true));
            LogUtils.d("MSmartUserDeviceManagerImpl", "getAllDeviceList ip:" + device.getIP() + " id:" + device.getDecDeviceId() + " sn:" + device.getSN());
            deviceIDMapToSuggse.put(device.getSN(), device.getDecDeviceId());
            // For example, local SN "A" with id "10" and server SN "A" with id "11" posts an event
            // carrying the server device; a serial number only the server knows, or matching ids,
            // posts nothing.
            if (faimlyDeviceMapToSN.containsKey(device.getSN()) && !((DataDevice) faimlyDeviceMapToSN.get(device.getSN())).getDecDeviceId().equals(device.getDecDeviceId())) {
                EventBus.getDefault().post(new UpdateLocalDeviceIDEvent(device));
            }
        }
    }
}
