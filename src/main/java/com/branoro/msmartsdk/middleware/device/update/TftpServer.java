/*
 * Serves one TFTP transfer from a request packet that has already been received. run() pulls the
 * opcode, file name and mode out of that packet. It resolves the name under baseDir and refuses
 * paths that land outside it. It accepts only octet mode, then hands the transfer off: read
 * requests go to TftpSender, and write requests first get an acknowledgement and then go to
 * TftpReceiver. Both handlers share one socket opened here. Every rejection is answered with a
 * TFTP error packet, and some of them are also reported to the listener.
 */
package com.branoro.msmartsdk.middleware.device.update;

import android.util.Log;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

public class TftpServer {

    /**
     * Status codes given to TftpListener; run reports only 2 and 3 itself, through notifyStatus,
     * and passes the listener on to TftpSender.
     */
    public static final int STATUS_ING = 1;
    public static final int STATUS_BAD_MODE = 2;
    public static final int STATUS_FILE_NOT_FIND = 3;
    public static final int STATUS_SEND_FINISH = 4;
    public static final int STATUS_SEND_OUTTIME = 5;

    public static final String SEND_PROGRESS = "tftp.send.progress";

    DatagramPacket requestPacket;
    DatagramPacket replyPacket;
    String baseDir = null;
    TftpListener listener = null;

    public interface TftpListener{
        void onTftpStatus(int status,int progress);
    }

    public TftpServer(DatagramPacket requestPacket, String baseDir,TftpListener listener) {
        this.requestPacket = requestPacket;
        this.baseDir = baseDir;
        this.listener = listener;
    }

    /**
     * Progress is always 0 here; only status codes are reported from this class.
     */
    private void notifyStatus(int status){
        if(listener!=null){
            listener.onTftpStatus(status,0);
        }
    }

    /**
     * Compares canonical forms, so ".." segments and symbolic links are resolved before the prefix
     * test. The separator is appended so that base "/data/fw" does not accept "/data/fw2/a.bin",
     * while "/data/fw/a.bin" passes.
     */
    private boolean isInsideBaseDir(String path) throws IOException {
        String basePath = new File(baseDir).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        return new File(path).getCanonicalPath().startsWith(basePath);
    }

    /**
     * A request is a 2-byte opcode, then the file name and a zero byte, then the mode and a zero
     * byte. Each name byte is cast straight to a char, so only single-byte characters come through
     * unchanged.
     */
    public String getFileName(byte[] receiveData) {
        int i = 2;
        String fileName = "";
        while (receiveData[i] != 0) {
            fileName = fileName + (char) receiveData[i];
            i++;
        }
        return fileName;
    }

    /**
     * Skips past the name's zero terminator and counts mode bytes up to the next zero. For
     * {0,1,'a',0,'o','c','t','e','t',0}, startMode is 4 and j is 5, giving "octet".
     */
    public String getMode(byte[] receiveData) {
        int i = 2;
        int j = 0;
        while (receiveData[i++] != 0)
            ;
        int startMode = i;
        while (receiveData[i++] != 0)
            j++;
        String sMode = new String(receiveData, startMode, j);
        return sMode;
    }

    /**
     * Builds an ERROR packet: opcode 5, then a two-byte error code with only the low byte set,
     * then the message and a zero. The whole 516-byte buffer is sent, so the message must be at
     * most 511 characters.
     */
    public byte[] makeErrorData(int iError, String sErrorMSG) {
        byte sendErrorData[] = new byte[516];
        sendErrorData[0] = 0;
        sendErrorData[1] = 5;
        sendErrorData[2] = 0;
        sendErrorData[3] = (byte) (iError);
        int i = 0;
        for (i = 0; i < sErrorMSG.length(); i++)
            sendErrorData[i + 4] = (byte) (sErrorMSG.charAt(i));
        sendErrorData[i + 4] = 0;
        return sendErrorData;
    }

    public void run() {
        DatagramSocket sendSocket = null;
        byte []receiveData;
        String sFileName;
        LogUtils.e("TFTP.TftpServer", "固件升级过程中:...");
        int iPort = requestPacket.getPort();
        InetAddress adsr = requestPacket.getAddress();
        try {
            // An unbound DatagramSocket takes a fresh ephemeral port, so the transfer runs on a
            // different port from the one the request arrived on.
            sendSocket = new DatagramSocket();
            receiveData = requestPacket.getData();

            sFileName = getFileName(receiveData);
            // With no baseDir, the client's name is used as a path exactly as given, without the
            // containment check.
            if(this.baseDir != null && !baseDir.isEmpty()){
                sFileName = this.baseDir + "/"+sFileName;
                if (!isInsideBaseDir(sFileName)) {
                    byte[] sendErrorData = makeErrorData(2, "Access violation.");
                    DatagramPacket sendPacket = new DatagramPacket(sendErrorData,
                            sendErrorData.length, adsr, iPort);
                    sendSocket.send(sendPacket);
                    LogUtils.e("TFTP.TftpServer", "Access violation for " + sFileName);
                    sendSocket.close();
                    return;
                }
            }
            LogUtils.i("TFTP.TftpServer","receive tftp client request: " + sFileName);
            String sMode = getMode(receiveData);
            // The comparison is exact and case-sensitive, so "OCTET" is rejected. The mode is
            // checked before the opcode, so a bad mode wins over an unknown opcode.
            if (!sMode.equals("octet")) {
                byte[] sendErrorData = makeErrorData(0, "Mode other than octet.");
                DatagramPacket sendPacket = new DatagramPacket(sendErrorData,
                        sendErrorData.length, adsr, iPort);
                sendSocket.send(sendPacket);
                LogUtils.e("TFTP.TftpServer", "wrong mode,must be octet mode");
                notifyStatus(STATUS_BAD_MODE);
                sendSocket.close();
                return;
            }
        } catch (Exception e) {
            LogUtils.e("TFTP.TftpServer", Log.getStackTraceString(e));
            if (sendSocket != null) {
                sendSocket.close();
            }
            return;
        }
        // Opcode 1 is a read request; opcode 2 below is a write request.
        if (receiveData[0] == 0 && receiveData[1] == 1) {
            LogUtils.e("TFTP.TftpServer", "receive a read requeset");
            try {
                File tFile = new File(sFileName);
                if (!tFile.exists()) {
                    byte[] sendErrorData = makeErrorData(1, "File not found.");
                    DatagramPacket sendPacket = new DatagramPacket(sendErrorData,
                            sendErrorData.length, adsr, iPort);
                    sendSocket.send(sendPacket);
                    LogUtils.e("TFTP.TftpServer", "File not found for " + sFileName);
                    notifyStatus(STATUS_FILE_NOT_FIND);
                    sendSocket.close();
                    return;
                }
                LogUtils.e("TFTP.TftpServer", "固件升级过程中:TftpSender... ip&port:"+adsr+":"+iPort+" "+sFileName);
                // On success the socket is not closed here; TftpSender now holds it.
                TftpSender ftpSender = new TftpSender(listener,adsr, iPort, sFileName, sendSocket);
                ftpSender.send();
            } catch (Exception e) {
                LogUtils.e("TFTP.TftpServer", Log.getStackTraceString(e));
                sendSocket.close();
            }
        } else if (receiveData[0] == 0 && receiveData[1] == 2) {
            File tFile;
            try {
				tFile = new File(sFileName);
				if (!tFile.exists()) {
					DataOutputStream os = new DataOutputStream(
							new FileOutputStream(sFileName));
					LogUtils.e("TFTP.TftpServer", "固件升级过程中:TftpReceiver...4 ip&port:"+adsr+":"+iPort);
					
					// Acknowledges block 0, which tells the writing client to start sending data.
					replyPacket = new DatagramPacket(new byte[]{0,4,0,0}, 4, adsr, iPort);
					sendSocket.send(replyPacket);
					TftpReceiver tftpReceiver = new TftpReceiver(adsr, iPort,
							os, sendSocket, 1);
					tftpReceiver.receive();
				} else {
					byte[] sendErrorData = makeErrorData(6,
							"File already exists.");
					DatagramPacket sendPacket = new DatagramPacket(
							sendErrorData, sendErrorData.length,
							requestPacket.getAddress(), requestPacket.getPort());
					sendSocket.send(sendPacket);
					LogUtils.e("TFTP.TftpServer", "File alread exists :  " + sFileName);
					sendSocket.close();
					return;
				}
			} catch (Exception e1) {
                LogUtils.e("TFTP.TftpServer", Log.getStackTraceString(e1));
                sendSocket.close();
			}
        } else {
            byte[] sendErrorData = makeErrorData(0, "First packet must be RRQ or WRQ.");
            DatagramPacket sendPacket = new DatagramPacket(sendErrorData,
                    sendErrorData.length, adsr, iPort);
            try {
                sendSocket.send(sendPacket);
            } catch (Exception e) {
                LogUtils.e("TFTP.TftpServer", Log.getStackTraceString(e));
                return;
            } finally {
                sendSocket.close();
            }
            LogUtils.e("TFTP.TftpServer", "First packet must be RRQ or WRQ.");
            return;
        }
    }
}
