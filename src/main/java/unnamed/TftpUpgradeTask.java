/*
 * Runs a firmware upgrade over TFTP on whatever thread executes it. Firmware files are copied and
 * the listener is told the upgrade started with code 4092. The task then waits on UDP port 6999
 * for one incoming packet and serves the firmware directory to that sender through TftpServer. A
 * new broadcast scan follows whether serving returns or throws, and a thrown exception is also
 * reported as 4094.
 */
package unnamed;

import android.util.Log;

import com.branoro.msmartsdk.common.configure.BroadcastManager;
import com.branoro.msmartsdk.common.utils.LogUtils;
import com.branoro.msmartsdk.middleware.device.update.HttpDownLoader;
import com.branoro.msmartsdk.middleware.device.update.TftpServer;
import com.branoro.msmartsdk.middleware.device.update.UpdateManager;
import com.branoro.msmartsdk.openapi.MSmartStatusNotifyListener;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.util.HashMap;
import java.util.Map;

public final class TftpUpgradeTask implements Runnable {

    final UpdateManager manager;
    final MSmartStatusNotifyListener listener;

    public TftpUpgradeTask(UpdateManager manager, MSmartStatusNotifyListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public final void run() {
        UpdateManager.copyFirmwareFiles();

        // The firmware directory is the sub-folder named 0 under the directory returned by
        // HttpDownLoader.createSDCardDir().
        String mFirmwareDir = HttpDownLoader.createSDCardDir() + "/" + 0;

        LogUtils.i("TFTP.UpdateManager", "开始固件升级" + "doInBackground:" + mFirmwareDir);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("status", "模块wifi升级开始");
        listener.onNotify(4092, params);

        DatagramSocket socket = null;
        /**
         * 在手机端建立UDP连接
         */
        try {
            socket = new DatagramSocket(6999);
            // 516 bytes is a 4-byte TFTP header plus a 512-byte data block, the largest standard
            // TFTP packet.
            byte rece_buffer[] = new byte[516];

            DatagramPacket packet = new DatagramPacket(rece_buffer, rece_buffer.length);
            // receive blocks with no timeout set, so this thread waits until the first request
            // arrives on port 6999.
            socket.receive(packet);
            packet.getData();

            TftpServer myTftpServer = new TftpServer(packet, mFirmwareDir, new TftpStatusListener(this));
            // run() executes on this same thread, so the scan below starts only after the transfer
            // has returned.
            myTftpServer.run();
            //固件升级完成之后，再重新扫描设备WiFi
            BroadcastManager.getInstance().startScan();
            socket.close();

        } catch (Exception e) {
            LogUtils.e("TFTP.UpdateManager", Log.getStackTraceString(e));
            Map<String, Object> error = new HashMap<String, Object>();
            error.put("status", "模块wifi升级失败");
            listener.onNotify(4094, error);
            BroadcastManager.getInstance().startScan();
        } finally {
            if (socket != null) {
                socket.close();
            }
        }
    }
}
