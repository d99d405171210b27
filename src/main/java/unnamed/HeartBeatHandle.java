/*
 * Callback for a channel's heartbeat task. It ignores success and failure, and when the task is
 * cancelled it runs the base cancel handling and logs the device serial number and IP.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;
import com.branoro.msmartsdk.common.utils.LogUtils;

public final class HeartBeatHandle
        extends InternalAsyncHandle {
    final DeviceChannel channel;

    public HeartBeatHandle(DeviceChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // noop
    }

    @Override
    public void onFailure(Bundle bundle) {
        // noop
    }

    @Override
    public void onCancel() {
        super.onCancel();
        // The device is read at cancel time, so if a disconnect has already been handled, the IP
        // logged here is the empty string set then.
        LogUtils.i(
                "DeviceChannel",
                new StringBuilder()
                        .append("heart beat task has been cancelled : sn = ")
                        .append(channel.getDevice().getSN())
                        .append(" | ip = ")
                        .append(
                                channel
                                        .getDevice()
                                        .getIP()).toString());
    }
}
