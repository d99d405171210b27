/*
 * Bridges progress events from TftpServer to the upgrade task's listener: each status and data
 * pair is logged and passed unchanged to UpdateManager.dispatchStatus.
 */
package unnamed;

import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.update.TftpServer;
import com.branoro.msmartsdk.middleware.device.update.UpdateManager;

final class TftpStatusListener implements TftpServer.TftpListener {

    final TftpUpgradeTask task;

    TftpStatusListener(TftpUpgradeTask task) {
        this.task = task;
    }

    @Override
    public final void onTftpStatus(int status, int data) {
        LogUtils.i("TFTP.UpdateManager", "onTftpStatus status:" + status + " data:" + data);
        UpdateManager.dispatchStatus(status, data, task.listener);
    }
}
