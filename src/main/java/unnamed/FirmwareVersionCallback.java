/*
 * Handles the reply to a firmware version query. The version body from the response Bundle is
 * handed to UpdateManager.setVersionInfo for the given manager, and then the listener gets code
 * 4090 with a success status. A request error sends code 4091 instead and stores nothing.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetWifiFirmwareVersionResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.update.UpdateManager;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.HashMap;
import java.util.Map;

public final class FirmwareVersionCallback implements RequestCallback {
    final UpdateManager manager;
    final MSmartStatusNotifyListener listener;

    public FirmwareVersionCallback(UpdateManager manager, MSmartStatusNotifyListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Object response) {
        DataMessageAppliances res = (DataMessageAppliances) ((Bundle) response).getSerializable("data");
        LogUtils.i("TFTP.UpdateManager", "getWifiFirmwareVersion information success : response = " + res.toString());
        // This cast is not guarded, so a body of another type throws ClassCastException and no
        // notification is sent.
        DataBodyNetWifiFirmwareVersionResponse bodyNetFirmwareVersionResponse = ((DataBodyNetWifiFirmwareVersionResponse) res.mDataBody);
        // setVersionInfo runs before the notification, so whatever it records on the manager is in
        // place by the time the listener sees 4090.
        UpdateManager.setVersionInfo(manager, bodyNetFirmwareVersionResponse);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "获取设备信息成功");
        listener.onNotify(4090, params);
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("TFTP.UpdateManager", "getWifiFirmwareVersion information error : response = " + error.getErrorCode() + " " + error.getErrorMsg());
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "获取设备信息失败");
        listener.onNotify(4091, params);
    }
}
