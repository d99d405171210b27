/*
 * Passes bytes that arrive on a device channel to the channel's receiver, reading the payload from
 * the bundle under Code.BUNDLE_KEY_DATA.
 */
package unnamed;

import android.os.Bundle;

import com.branoro.msmartsdk.common.configure.InternalAsyncHandle;
import com.branoro.msmartsdk.common.exception.Code;
import com.branoro.msmartsdk.common.net.socket.DeviceChannel;

public final class DataReceiveHandle
        extends InternalAsyncHandle {
    final DeviceChannel channel;

    public DataReceiveHandle(DeviceChannel channel) {
        this.channel = channel;
    }

    @Override
    public void onSuccess(Bundle bundle) {
        // If no receiver is set the data is dropped, and failures are ignored as well.
        if (DeviceChannel.getReceiver(channel) != null) {
            DeviceChannel.getReceiver(channel).onReceive(
                    bundle.getByteArray(Code.BUNDLE_KEY_DATA));
        }
    }

    @Override
    public void onFailure(Bundle bundle) {
        // noop
    }
}
