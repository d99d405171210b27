/*
 * When an async task finishes with a byte array, passes those bytes, together with the broadcast
 * manager of the BroadcastDataReceiver2 this callback was built for, to
 * BroadcastManager.forwardBroadcastBytes.
 */
package unnamed;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.task.AsyncTaskCallback;

final class BroadcastSendCallback extends AsyncTaskCallback<Void, byte[]> {
    final BroadcastDataReceiver2 sender;

    BroadcastSendCallback(BroadcastDataReceiver2 sender) {
        super();
        this.sender = sender;
    }

    @Override
    public final void onComplete(byte[] data) {
        BroadcastManager.forwardBroadcastBytes(this.sender.broadcastManager, data);
    }
}
