/*
 * Receives raw broadcast bytes from a socket and queues them on the BroadcastManager's async
 * helper as a RawDataTask, with BroadcastCallback2 handling the outcome.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.net.socket.IReceiver;

public final class BroadcastDataReceiver implements IReceiver {
    final BroadcastManager manager;

    public BroadcastDataReceiver(
            BroadcastManager broadcastManager) {
        this.manager = broadcastManager;
    }

    @Override
    public int onReceive(byte[] bytes) {
        BroadcastManager.getAsyncTaskHelper(manager).submitTask(this.manager.new RawDataTask(
                bytes), new BroadcastCallback2(this));
        return 0;
    }
}
