/*
 * Merges devices found by a UDP broadcast into the family transport manager's lookup maps and
 * channels. onComplete reads the DataDevice list stored under "result_list". For each device with
 * a non-empty SN, it refreshes the SN-to-real-device-id map and records a device-id-to-SN entry if
 * none exists. It also points any existing channel for that SN at the reported IP and port.
 * Devices with an empty SN are skipped entirely, and errors are only logged.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.family.FamilyTransportManager;

import java.util.ArrayList;

public final class FamilyUdpBroadcastCallback implements RequestCallback {
    final FamilyTransportManager manager;

    public FamilyUdpBroadcastCallback(FamilyTransportManager familyTransportManager) {
        this.manager = familyTransportManager;
    }

    @Override
    public final void onError(MSmartError mSmartError) {
        LogUtils.e(new StringBuilder(" get udp Broadcast  failed : ").append(mSmartError.toString()).toString());
    }

    @Override
    public final void onComplete(Object obj) {
        ArrayList arrayList = (ArrayList) ((Bundle) obj).getSerializable("result_list");
        LogUtils.i("TransportManager", new StringBuilder(" get udp Broadcast : ").append(arrayList).toString());
        // Logs how many channels exist before the comparison, for matching against the broadcast
        // list above.
        LogUtils.v("TransportManager", new StringBuilder("start compare list : ").append(FamilyTransportManager.getDeviceChannelMap(this.manager).size()).toString());
        for (DataDevice dataDevice : (ArrayList<DataDevice>) arrayList) {
            if (!TextUtils.isEmpty(dataDevice.getSN())) {
                // The SN-to-id map is checked and changed while holding its own monitor. The
                // containsKey, get and put therefore run as one step against any other code
                // synchronized on the same map.
                synchronized (FamilyTransportManager.getRealDeviceIdMap(this.manager)) {
                    if (FamilyTransportManager.getRealDeviceIdMap(this.manager).containsKey(dataDevice.getSN())) {
                        String deviceId = (String) FamilyTransportManager.getRealDeviceIdMap(this.manager).get(dataDevice.getSN());
                        // Only a differing id is rewritten. For example, SN1 mapped to 100 with
                        // the broadcast reporting 200 leaves SN1 mapped to 200.
                        if (!deviceId.equals(dataDevice.getDecDeviceId())) {
                            LogUtils.d("TransportManager", "update real deviceId");
                            FamilyTransportManager.getRealDeviceIdMap(this.manager).remove(dataDevice.getSN());
                            FamilyTransportManager.getRealDeviceIdMap(this.manager).put(dataDevice.getSN(), dataDevice.getDecDeviceId());
                        }
                    } else {
                        String sn = dataDevice.getSN();
                        String deviceId = dataDevice.getDecDeviceId();
                        LogUtils.i("TransportManager", "mDevSnRealIDMap.put, key = " + sn + ", value = " + deviceId);
                        FamilyTransportManager.getRealDeviceIdMap(this.manager).put(sn, deviceId);
                    }
                }
                String decDeviceId = dataDevice.getDecDeviceId();
                // The first mapping wins: an id already paired with an SN is not reassigned here.
                if (!FamilyTransportManager.getSnByDeviceIdMap(this.manager).containsKey(decDeviceId)) {
                    FamilyTransportManager.getSnByDeviceIdMap(this.manager).put(decDeviceId, dataDevice.getSN());
                }
                DeviceChannel deviceChannel = (DeviceChannel) FamilyTransportManager.getDeviceChannelMap(this.manager).get(dataDevice.getSN());
                if (deviceChannel != null) {
                    // The channel's endpoint is refreshed whenever a channel exists, whether or
                    // not its device id changes below.
                    deviceChannel.updateChannel(dataDevice.getIP(), dataDevice.getPort());
                    // The channel's device id is replaced only when all three conditions hold: the
                    // ids differ, the channel's id is temporary, and the broadcast id is not. So
                    // this branch never lets a temporary id replace another id.
                    if (!deviceChannel.getDevice().getDecDeviceId().equals(dataDevice.getDecDeviceId()) && deviceChannel.getDevice().isTemporaryDeviceId() && !dataDevice.isTemporaryDeviceId()) {
                        FamilyTransportManager.updateDeviceIdOf(this.manager, dataDevice.getSN(), dataDevice.getDecDeviceId());
                    }
                }
            }
        }
    }
}
