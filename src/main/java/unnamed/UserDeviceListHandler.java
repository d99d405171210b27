/*
 * Rebuilds the local device list for the stored user from an appliance-user response. It first
 * deletes every user-device row of that user and all devices sharing their SNs. It then inserts
 * the devices of entries with user type 1, collecting into userDeviceIds the ids of entries owned
 * by the stored user. Finally it maps each single device's SN to getDecDeviceId() in the caller's
 * deviceIdMap and writes every map entry back through updateDeviceIdBySingle. On failure it only
 * logs and stores the error on the manager.
 */
package unnamed;

import com.branoro.msmartsdk.common.content.Device;
import com.branoro.msmartsdk.common.content.UserDevice;
import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.externalLibs.asyncHttp.BaseJsonHttpResponseHandler;
import com.branoro.msmartsdk.common.net.http.models.ApplianceUserListGetResult;
import com.branoro.msmartsdk.common.net.http.models.BaseResult;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.common.utils.Util;
import com.branoro.msmartsdk.middleware.user.user.MSmartUserUserManagerImpl;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class UserDeviceListHandler extends BaseJsonHttpResponseHandler<ApplianceUserListGetResult> {
    /**
     * Caller-supplied list that this handler appends to; the caller sees the added ids after
     * onSuccess.
     */
    final List userDeviceIds;
    final MSmartUserUserManagerImpl manager;
    /**
     * Caller-supplied map from SN to device id; entries already in it are written to the database
     * along with the new ones.
     */
    final ConcurrentHashMap deviceIdMap;

    public UserDeviceListHandler(MSmartUserUserManagerImpl manager, Type type, List userDeviceIds, ConcurrentHashMap deviceIdMap) {
        super(type);
        this.manager = manager;
        this.userDeviceIds = userDeviceIds;
        this.deviceIdMap = deviceIdMap;
    }

    @Override
    public void onSuccess(String response, BaseResult<ApplianceUserListGetResult> result) {
        // Clearing happens before inserting, so devices missing from the response are not
        // re-added; if the response list is empty, the user ends with no devices.
        Iterator userDevices = MSmartUserUserManagerImpl.getUserDeviceDB().queryUserDevicesByUserId(MSmartUserUserManagerImpl.getStoredUserId(this.manager)).iterator();

        while(userDevices.hasNext()) {
            UserDevice userDevice = (UserDevice)userDevices.next();
            Iterator devices = MSmartUserUserManagerImpl.getDeviceDB().queryAllDevicesBySN(userDevice.getDevice_sn()).iterator();

            while(devices.hasNext()) {
                Device device = (Device)devices.next();
                MSmartUserUserManagerImpl.getDeviceDB().deleteDeviceById(device.getId());
            }

            MSmartUserUserManagerImpl.getUserDeviceDB().deleteUserDeviceById(userDevice.getId());
        }

        Iterator containers = result.getResult().getList().iterator();

        while(containers.hasNext()) {
            ApplianceUserListGetResult.Container container = (ApplianceUserListGetResult.Container)containers.next();
            // Integer.valueOf(1).equals treats a null user type as not matching instead of
            // throwing.
            if (Integer.valueOf(1).equals(container.getUserType())) {
                // A negative subtype whose element 1 from Util.shortToByte is -1 is cut to its low
                // 8 bits; for example, (short)-56 & 255 gives 200.
                if (container.getDevice().getSubType() < 0 && Util.shortToByte(container.getDevice().getSubType())[1] == -1) {
                    container.getDevice().setSubType((short)(container.getDevice().getSubType() & 255));
                }

                MSmartUserUserManagerImpl.getUserDeviceDB().insertDevice(MSmartUserUserManagerImpl.getStoredUserId(this.manager), container.getDevice().getDeviceEntity(), container.getUserId());
                if (container.getUserId() != null && container.getUserId().equals(MSmartUserUserManagerImpl.getStoredUserId(this.manager))) {
                    this.userDeviceIds.add(container.getId());
                }
            }
        }

        List singleDevices = MSmartUserUserManagerImpl.getDeviceDB().queryAllDevByUserIdForSingle(MSmartUserUserManagerImpl.getStoredUserId(this.manager));
        ArrayList deviceIdMaps = new ArrayList();
        for(final Iterator deviceIterator = singleDevices.iterator(); deviceIterator.hasNext(); ) {
            DataDevice device = (DataDevice) deviceIterator.next();
            this.deviceIdMap.put(device.getSN(), device.getDecDeviceId());
        }

        // The single map is wrapped in a one-element list, so the loop below runs once over its
        // entries.
        deviceIdMaps.add(this.deviceIdMap);
        Iterator maps = deviceIdMaps.iterator();

        while(maps.hasNext()) {
            Map map = (Map)maps.next();
            Iterator entries = map.entrySet().iterator();

            while(entries.hasNext()) {
                Map.Entry entry = (Map.Entry)entries.next();
                MSmartUserUserManagerImpl.getDeviceDB().updateDeviceIdBySingle((String)entry.getKey(), (String)entry.getValue());
            }
        }

    }
    @Override
    public void onFailure(MSmartError error) {
        LogUtils.e("MSmartUserUserManagerImpl", "get user device list failed, errorCode = " + error.getErrorCode() + ", errorMsg = " + error.getErrorMsg());
        MSmartUserUserManagerImpl.setError(this.manager, error);
    }
}
