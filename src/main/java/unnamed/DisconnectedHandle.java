/*
 * Tears down a device channel's connection state when its socket reports a disconnect. It posts a
 * disconnected CreateDeviceChannelEvent, cancels pending LAN requests, and drops the TCP channel,
 * the last message, the reported id and the queued messages. It also blanks the device address.
 * The listener is told only when the channel was marked connected.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.event.CreateDeviceChannelEvent;
import de.greenrobot.event.EventBus;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class DisconnectedHandle
        extends InternalAsyncHandle {
    final DeviceChannel channel;

    public DisconnectedHandle(DeviceChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        LogUtils.d("DeviceChannel", "Socket create onDisconnected success");
        EventBus.getDefault().post(new CreateDeviceChannelEvent(false, DeviceChannel.getDeviceOf(channel)));
        DeviceChannel.getLanClient(channel).cancelAllRequests();
        DeviceChannel.clearTcpChannelOf(channel);
        DeviceChannel.getLastMessage(channel).set(null);
        DeviceChannel.resetReportedId(channel);
        DeviceChannel.getPendingMessages(channel).clear();
        // This cleanup runs on every disconnect report, even when the channel was already marked
        // disconnected.
        channel.getDevice().setIP("");
        channel.getDevice().setPort(0);

        // The flag is cleared before the listener is called, so a repeated disconnect report finds
        // it false and sends no second notification.
        if(DeviceChannel.getConnectedFlag(channel).get()) {
            DeviceChannel.getConnectedFlag(channel).set(false);

            if(DeviceChannel.getListener(channel) != null) {
                DeviceChannel.getListener(channel).onDisconnected(bundle.getString("sn"), bundle.getString("ip"), bundle.getInt("port"));
            }
        }
    }

    @Override
    public void onFailure(Bundle bundle) {
        LogUtils.d("DeviceChannel", "Socket create onDisconnected onFailure");
    }

}
