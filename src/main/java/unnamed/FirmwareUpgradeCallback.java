/*
 * Handles the reply to sending firmware to a module. The message is taken from the response
 * Bundle, the upgrade result is read from its body, and the outcome goes to the status listener
 * with a status text. A result of 0 is reported with code 4095. A nonzero result, a body of
 * another type, or a request error is reported with 4094.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.datas.DataBodyNetLanWifiFirmwareUpgradeResponse;
import com.branoro.msmartsdk.common.datas.DataMessageAppliances;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.update.UpdateManager;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.util.HashMap;
import java.util.Map;

public final class FirmwareUpgradeCallback implements RequestCallback {
    final UpdateManager manager;
    final MSmartStatusNotifyListener listener;

    public FirmwareUpgradeCallback(UpdateManager manager, MSmartStatusNotifyListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void onComplete(Object response) {
        // The response must be a Bundle holding the message under "data"; this cast and lookup sit
        // outside the try, so a failure here does not become a 4094 notification.
        DataMessageAppliances res = (DataMessageAppliances) ((Bundle) response).getSerializable("data");
        LogUtils.i("TFTP.UpdateManager", " send Firmware to module success : response = " + res.toString());

        try {
            // The cast is inside the try so that a body of another type is caught below and
            // reported as a failure instead of escaping the callback.
            DataBodyNetLanWifiFirmwareUpgradeResponse bodyNetFirmwareVersionResponse = (DataBodyNetLanWifiFirmwareUpgradeResponse) res.mDataBody;
            LogUtils.i("TFTP.UpdateManager", "send Firmware = " + bodyNetFirmwareVersionResponse.getResult());
            // Only a result of exactly 0 counts as success; every other value, positive or
            // negative, takes the failure branch.
            if (bodyNetFirmwareVersionResponse.getResult() == 0) {
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", "模块wifi升级成功");
                listener.onNotify(4095, params);
            } else {
                LogUtils.e("TFTP.UpdateManager", "send Firmware result return fail message");
                Map<String, Object> params = new HashMap<String, Object>();
                params.put("status", "模块wifi升级失败，模块返回失败标志");
                listener.onNotify(4094, params);
            }
        } catch (ClassCastException e) {
            LogUtils.e("TFTP.UpdateManager", "send Firmware exception : " + e.toString());
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("status", "模块wifi升级失败");
            listener.onNotify(4094, params);
        }
    }

    @Override
    public final void onError(MSmartError error) {
        LogUtils.e("TFTP.UpdateManager", "send Firmware  failed : " + error.getErrorCode() + " " + error.getErrorMsg());
        Map<String, Object> params = new HashMap<String, Object>();
        // Unlike the fixed texts above, a request error passes the error's own message on as the
        // status text, still under code 4094.
        params.put("status", error.getErrorMsg());
        listener.onNotify(4094, params);
    }
}
