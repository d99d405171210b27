/*
 * Processes the server's all-homes device list for a FetchDeviceListTask. On success each returned
 * device is converted to a map and appended to the task's deviceMaps. Each one whose SN is already
 * in the current family but with a different getDecDeviceId() triggers an UpdateLocalDeviceIDEvent
 * on the default EventBus. On failure, error 1005 fills deviceMaps from the user's stored devices
 * and leaves the task's error null, so the listener still sees success; other codes are stored as
 * the task's error.
 */
package unnamed;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.event.UpdateLocalDeviceIDEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.models.ApplianceHomeListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.device.family.MSmartFamilyDeviceManagerImpl;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class HomeListResponseHandler extends
        BaseJsonHttpResponseHandler<ApplianceHomeListGetResult> {
    final FetchDeviceListTask task;

    HomeListResponseHandler(FetchDeviceListTask fetchDeviceListTask, Type type) {
        super(type);
        this.task = fetchDeviceListTask;
    }

    @Override
    public void onFailure(MSmartError msmartError) {
        LogUtils.e("MSmartFamilyDeviceManagerImpl", "get all device list from server failed:code = "
                + msmartError.getErrorCode() + ",errorMsg="
                + msmartError.getErrorMsg());

        if (msmartError.getErrorCode() == 1005) {// fall back to the locally stored devices
            List<DataDevice> deviceList = MSmartFamilyDeviceManagerImpl.queryDevicesByUser(this.task.manager);
            for (DataDevice _device : deviceList) {
                Map<String, Object> device = Util.convertDataFamilyDeviceToMap(_device, true);
                this.task.deviceMaps.add(device);
            }
        } else {
            this.task.error = msmartError;
        }

    }

    @Override
    public void onSuccess(String rawJsonData, BaseResult<ApplianceHomeListGetResult> baseResult) {

        Map<String, String> map = new HashMap<>();
        // Indexes the current family's devices by SN; if two share an SN, the later one replaces
        // the earlier.
        Map<String, DataDevice> hisdevices = new HashMap<>();
        List<DataDevice> deviceList = MSmartFamilyDeviceManagerImpl.getCurrentFamilyDevices();
        for (DataDevice device : deviceList) {
            String sn = device.getSN();
            hisdevices.put(sn, device);
            map.put(sn, device.getDecDeviceId());
        }

        for (ApplianceHomeListGetResult.HomeContainer home : baseResult.getResult().getList()) {
            // Devices from all homes go into one flat list, in response order.
            for (DataDevice device : home.getDeviceList()) {
                Map<String, Object> _map = Util.convertDataFamilyDeviceToMap(device, true);
                this.task.deviceMaps.add(_map);
                LogUtils.d("MSmartFamilyDeviceManagerImpl", "getAllDeviceList ip:" + device.getIP() + " id:"
                        + device.getDecDeviceId() + " sn:" + device.getSN());

                String sn = device.getSN();
                String did = device.getDecDeviceId();

                // if sn has exist in device list, then compare their device id and update
                // if not equal
                if (hisdevices.containsKey(sn)) {
                    DataDevice _device = hisdevices.get(sn);
                    // Example: local SN "S1" is stored with id "100" and the server returns S1
                    // with id "200"; the ids differ, so an event carrying the server's device is
                    // posted. An SN not held locally posts nothing.
                    if (!_device.getDecDeviceId().equals(did)) {
                        EventBus.getDefault().post(new UpdateLocalDeviceIDEvent(device));
                    }
                }
                map.put(sn, did);
            }
        }
    }

}
