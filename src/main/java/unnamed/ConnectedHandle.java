/*
 * Callback run when a device socket reports it has connected. If the channel has a listener, it
 * posts a connected CreateDeviceChannelEvent on the default EventBus and then gives the listener
 * the serial number, IP and port carried in the bundle. Failure is only logged.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class ConnectedHandle
        extends InternalAsyncHandle {
    final DeviceChannel channel;

    public ConnectedHandle(DeviceChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        LogUtils.d("DeviceChannel", "Socket create onConnected success");
        // With no listener set, neither the event nor the callback happens.
        if (DeviceChannel.getListener(channel) != null) {
            EventBus.getDefault().post(new CreateDeviceChannelEvent(true, DeviceChannel.getDeviceOf(channel)));
            DeviceChannel.getListener(channel).onConnected(
                    bundle.getString("sn"),
                    bundle.getString("ip"),
                    bundle.getInt("port"));
        }
    }

    @Override
    public void onFailure(Bundle bundle) {
        LogUtils.d("DeviceChannel", "Socket create onConnected onFailure");
    }
}
