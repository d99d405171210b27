/*
 * Handler that starts a new scan on the shared BroadcastManager each time any message reaches it;
 * what the message carries is ignored.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.branoro.msmartsdk.common.configure.BroadcastManager;

public final class BroadcastScanHandler extends Handler {
    final BroadcastManager manager;

    public BroadcastScanHandler(BroadcastManager manager) {
        this.manager = manager;
    }

    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
        this.manager.startScan();
    }
}
