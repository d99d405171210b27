/*
 * Processes the device list from a LAN UDP broadcast. For each device with a non-empty SN, it
 * keeps the manager's SN-to-device-id map current and adds a device-id-to-SN entry if one is
 * missing. Where a DeviceChannel is registered under that SN, it points the channel at the
 * device's reported IP and port. Errors from the scan are only logged.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;

import com.branoro.msmartsdk.common.datas.DataDevice;
import com.branoro.msmartsdk.common.exception.MSmartError;
import com.branoro.msmartsdk.common.net.RequestCallback;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.transport.user.UserTransportManager;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 广播事件处理器, 负责对MSmart局域网设备广播的感知和处理
 */
public final class UdpBroadcastHandler implements RequestCallback {

    final UserTransportManager manager;

    public UdpBroadcastHandler(UserTransportManager msmartTransportManagerImpl) {
        this.manager = msmartTransportManagerImpl;
    }

    @Override
    public void onError(MSmartError mSmartError) {
        LogUtils.e(" get udp Broadcast  failed : " + mSmartError.toString());
    }

    @Override
    public void onComplete(Object obj) {
        // Expects obj to be a Bundle holding an ArrayList of DataDevice under "result_list".
        ArrayList<DataDevice> arrayList = (ArrayList) ((Bundle) obj).getSerializable("result_list");
        LogUtils.i("UserTransportManager", " get udp Broadcast : " + arrayList);
        LogUtils.v("UserTransportManager", "start compare list : " + UserTransportManager.getDeviceChannels(this.manager).size());
        Iterator<DataDevice> it = arrayList.iterator();
        while (it.hasNext()) {
            DataDevice next = it.next();
            // Devices without an SN are skipped entirely, since both maps and the channel lookup
            // depend on it.
            if (!TextUtils.isEmpty(next.getSN())) {
                // The block locks on the SN map itself, so the check-then-put or remove-then-put
                // pair runs as one step for any other code that locks the same map.
                synchronized (UserTransportManager.getDeviceIdBySn(this.manager)) {
                    if (!UserTransportManager.getDeviceIdBySn(this.manager).containsKey(next.getSN())) {
                        LogUtils.i("UserTransportManager", "mDevSnRealIDMap.put, key = " + next.getSN() + ", value = " + next.getDecDeviceId());
                        UserTransportManager.getDeviceIdBySn(this.manager).put(next.getSN(), next.getDecDeviceId());
                    } else if (!((String) UserTransportManager.getDeviceIdBySn(this.manager).get(next.getSN())).equals(next.getDecDeviceId())) {
                        LogUtils.d("UserTransportManager", "update real deviceId");
                        UserTransportManager.getDeviceIdBySn(this.manager).remove(next.getSN());
                        UserTransportManager.getDeviceIdBySn(this.manager).put(next.getSN(), next.getDecDeviceId());
                    }
                }
                // Unlike the SN map, an existing device-id entry is not overwritten here, so the
                // first SN recorded for an id is kept.
                if (!UserTransportManager.getSnByDeviceId(this.manager).containsKey(next.getDecDeviceId())) {
                    UserTransportManager.getSnByDeviceId(this.manager).put(next.getDecDeviceId(), next.getSN());
                }
                DeviceChannel channel = (DeviceChannel) UserTransportManager.getDeviceChannels(this.manager).get(next.getSN());
                // A device with no registered channel needs no address update, so the loop moves
                // on to the next device.
                if (channel == null) {
                    continue;
                } else {
                    channel.updateChannel(next.getIP(), next.getPort());
                    // The manager is told of a new id only when three conditions hold: the ids
                    // differ, the channel's current id is temporary, and the broadcast id is not.
                    // A broadcast carrying a temporary id therefore does not replace a permanent
                    // one here.
                    if ((!channel.getDevice().getDecDeviceId().equals(next.getDecDeviceId())) && (channel.getDevice().isTemporaryDeviceId()) && (!next.isTemporaryDeviceId())) {
                        UserTransportManager.forwardUpdateDeviceId(this.manager, next.getSN(), next.getDecDeviceId());
                    }
                }
            }
        }
    }
}
