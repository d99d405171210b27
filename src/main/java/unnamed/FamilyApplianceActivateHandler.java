/*
 * Handles the appliance-info response for a family appliance-activation push and always ends by
 * calling notifyStatus on the transport manager with status 6109. On success it builds a Device
 * from the server result and stores it with a family–device row. When the family is the current
 * one, it also posts a LAN-online event for the device. It then writes the device details into the
 * push's response map and passes that map on. On failure it logs and passes the push's response
 * map unchanged, so listeners hear about the push either way, with device fields only on success.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.FamilyDevice;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.datas.DataPush;
import com.branoro.msmartsdk.common.event.MakeLanDeviceOnlineEvent;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.http.models.ApplianceInfoGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.proxy.MSmartTransportManagerProxy;
import com.branoro.msmartsdk.middleware.push.family.MSmartFamilyPushManagerImpl;
import com.branoro.msmartsdk.openapi.MSmartSDK;

import java.lang.reflect.Type;
import java.util.Map;

public final class FamilyApplianceActivateHandler extends BaseJsonHttpResponseHandler<ApplianceInfoGetResult> {

    /**
     * Appliance id taken from the caller; it is used as the device id instead of any id in the
     * result.
     */
    final String deviceId;
    /**
     * Family id as a decimal string, parsed with Long.parseLong wherever a numeric id is needed.
     */
    final String familyId;
    final DataPush push;
    final MSmartFamilyPushManagerImpl manager;

    public FamilyApplianceActivateHandler(MSmartFamilyPushManagerImpl familypushmanagerimpl, Type type, String s, String s1, DataPush datapush) {
        super(type);
        manager = familypushmanagerimpl;
        deviceId = s;
        familyId = s1;
        push = datapush;
    }

    @Override
    public final void onFailure(MSmartError error) {
        LogUtils.e("MSmartPushManagerImpl", (new StringBuilder()).append("activate failed :Code  =").append(error.getErrorCode()).append("   msg = ").append(error.getErrorMsg()).toString());
        ((MSmartTransportManagerProxy)MSmartSDK.getInstance().getTransportManager()).notifyStatus(6109, push.getResponse());
    }

    @Override
    public final void onSuccess(String s, BaseResult<ApplianceInfoGetResult> baseresult) {
        LogUtils.i("MSmartPushManagerImpl", "appliance batch info get success");
        ApplianceInfoGetResult applianceinfogetresult = baseresult.getResult();
        Device device = new Device();
        device.setDevice_sn(applianceinfogetresult.getSn());
        device.setDevice_id(deviceId);
        device.setDevice_name(applianceinfogetresult.getName());
        // The SSID is computed from the result's serial number and type, not from fields on the
        // device.
        device.setDevice_ssid(Util.getSSIDFromSN(applianceinfogetresult.getSn(), applianceinfogetresult.getType()));
        device.setDevice_type(applianceinfogetresult.getType());
        device.setDevice_protocol_version(Byte.parseByte("0"));
        device.setDevice_sub_type(applianceinfogetresult.getModelNumber());
        device.setIs_wan_online(applianceinfogetresult.isOnline());
        device.setDevice_description(applianceinfogetresult.getDes());
        // A familyId that is not a decimal long makes parseLong throw here, before any row is
        // written.
        MSmartFamilyPushManagerImpl.getDeviceDB().insertDevice(Long.parseLong(familyId), device, applianceinfogetresult.isActivated());
        FamilyDevice familydevice = new FamilyDevice();
        familydevice.setIs_activated(applianceinfogetresult.isActivated());
        familydevice.setFamily_id(Long.parseLong(familyId));
        familydevice.setDevice_sn(applianceinfogetresult.getSn());
        MSmartFamilyPushManagerImpl.getFamilyDeviceDB().insertFamilyDevice(familydevice);
        // Only devices of the current family are brought online on the LAN
        if (familyId.equalsIgnoreCase(String.valueOf(MSmartFamilyPushManagerImpl.getCurrentFamilyId()))) {
            // The device is looked up by the applianceId in the push map, not by the deviceId
            // field.
            DataDevice datadevice = MSmartFamilyPushManagerImpl.getDeviceDB().queryDeviceByDeviceId((String)push.getResponse().get("applianceId"));
            if(datadevice != null)
                EventBus.getDefault().post(new MakeLanDeviceOnlineEvent(datadevice));
        }
        // The map returned by push.getResponse() is filled with the device details below and then
        // passed to notifyStatus.
        Map map = push.getResponse();
        device.setDevice_protocol_version(Byte.parseByte("0"));
        device.setDevice_description(applianceinfogetresult.getDes());
        MSmartFamilyPushManagerImpl.getDeviceDB().insertDevice(Long.parseLong(familyId), device, applianceinfogetresult.isActivated());
        map.put("SN", device.getDevice_sn());
        map.put("deviceName", device.getDevice_name());
        // The byte device type is turned back into its string form for the map.
        map.put("deviceType", Util.convertDeviceTypeToString(device.getDevice_type()));
        map.put("deviceSubType", device.getDevice_sub_type());
        map.put("deviceSSID", device.getDevice_ssid());
        // isOnline is true when either the LAN or the WAN online flag of the device is set.
        map.put("isOnline", Boolean.valueOf((device.getIs_lan_online() || device.getIs_wan_online()) ? true : false));
        // isAdded is set to true on every successful activation.
        map.put("isAdded", Boolean.valueOf(true));
        map.put("isActivated", Boolean.valueOf(applianceinfogetresult.isActivated()));
        map.put("deviceDes", device.getDevice_description());
        ((MSmartTransportManagerProxy)MSmartSDK.getInstance().getTransportManager()).notifyStatus(6109, map);
    }
}
