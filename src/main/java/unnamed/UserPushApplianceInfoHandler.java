/*
 * Handles the appliance-info response for a user push. On success, it copies the result's serial
 * number, name, type, model number, online flag and description into a new Device. The caller's
 * deviceId is used as the device id, and the SSID is derived from the serial number and type. The
 * device is then stored with insertDeviceBySingle. Unlike the family variant, this handler posts
 * no LAN event and sends no status notification. On failure, it only logs an error.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.push.user.MSmartUserPushManagerImpl;

import java.lang.reflect.Type;

public final class UserPushApplianceInfoHandler extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {

    /**
     * Appliance id from the caller; it becomes the device id, since the result's own id is not
     * read.
     */
    final String deviceId;
    final MSmartUserPushManagerImpl manager;

    public UserPushApplianceInfoHandler(MSmartUserPushManagerImpl usermanagerimpl, Type type, String s) {
        super(type);
        manager = usermanagerimpl;
        deviceId = s;
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartPushManagerImpl", (new StringBuilder()).append("get device info failed :Code  =").append(error.getErrorCode()).append("   msg = ").append(error.getErrorMsg()).toString());
    }

    @Override
    public final void onSuccess(String s, BaseResult<ApplianceInfoGetResult> baseresult) {
        LogUtils.i("MSmartPushManagerImpl", "appliance batch info get success");
        ApplianceInfoGetResult applianceinfogetresult = baseresult.getResult();
        Device device = new Device();
        device.setDevice_sn(applianceinfogetresult.getSn());
        device.setDevice_id(deviceId);
        device.setDevice_name(applianceinfogetresult.getName());
        // The SSID is worked out from the result's serial number and type instead of being read
        // from the server.
        device.setDevice_ssid(Util.getSSIDFromSN(applianceinfogetresult.getSn(), applianceinfogetresult.getType()));
        device.setDevice_type(applianceinfogetresult.getType());
        // Protocol version is always set to 0 on this path.
        device.setDevice_protocol_version(Byte.parseByte("0"));
        // The model number from the result fills the device's sub type field.
        device.setDevice_sub_type(applianceinfogetresult.getModelNumber());
        device.setIs_wan_online(applianceinfogetresult.isOnline());
        device.setDevice_description(applianceinfogetresult.getDes());
        // This single-device insert is the only write this handler makes; it writes no family or
        // binding row.
        MSmartUserPushManagerImpl.getDeviceDB().insertDeviceBySingle(device);
    }
}
