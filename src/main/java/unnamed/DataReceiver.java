/*
 * Hands each incoming byte array to the BroadcastManager's async helper as a RawDataTask, with a
 * BroadcastCallback wrapping this receiver.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.net.socket.IReceiver;

public final class DataReceiver
        implements IReceiver {
    final BroadcastManager manager;
    public DataReceiver(BroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public final int onReceive(byte[] data) {
        BroadcastManager.getAsyncTaskHelper(this.manager).submitTask(manager.new RawDataTask(data), new BroadcastCallback(this));
        // Returns 0 at once, because the data is handled later by the task helper.
        return 0;
    }
}
