/*
 * Sends a file as numbered DATA blocks in lock-step. Each block is sent once, and the loop then
 * waits for the ACK with that block number, resending the same packet on every socket timeout. One
 * buffer is reused for every block, so the header is rewritten each time. The listener gets
 * STATUS_ING whenever the whole percentage changes and STATUS_SEND_FINISH at 100 after the short
 * last block. It gets STATUS_SEND_OUTTIME when the retries run out. The finally block closes the
 * file stream and then the socket.
 */
package com.branoro.msmartsdk.middleware.device.update;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * Serves one TFTP read request (RFC 1350, octet mode): sends the file in 512-byte DATA blocks
 * from the given socket to the client's address and port, waiting for each block's ACK and
 * resending on timeout. Progress, completion and timeout go to the TftpListener.
 */
public class TftpSender {

    private static final String TAG = "TFTP.TftpSender";
    private static final int BLOCK_SIZE = 512;
    private static final int TIMEOUT_MS = 5000;
    private static final int MAX_RETRIES = 5;

    private final TftpServer.TftpListener listener;
    private final InetAddress address;
    private final int port;
    private final String fileName;
    private final DatagramSocket socket;

    public TftpSender(TftpServer.TftpListener listener, InetAddress address, int port, String fileName, DatagramSocket socket) {
        this.listener = listener;
        this.address = address;
        this.port = port;
        this.fileName = fileName;
        this.socket = socket;
    }

    private void notifyStatus(int status, int progress) {
        if (listener != null) {
            listener.onTftpStatus(status, progress);
        }
    }

    /**
     * Sends the whole file; returns when the last block is acknowledged, the client reports an
     * error, or a block stays unacknowledged after all retries.
     */
    public void send() throws IOException {
        File file = new File(fileName);
        long total = file.length();
        long sent = 0;
        int lastProgress = -1;
        // Read transfers number DATA blocks from 1.
        int block = 1;
        byte[] data = new byte[4 + BLOCK_SIZE];
        // Sized like a full DATA packet, so a reply longer than 4 bytes, such as an ERROR with
        // text, still fits.
        byte[] ack = new byte[BLOCK_SIZE + 4];
        InputStream in;
        try {
            in = new FileInputStream(file);
        } catch (IOException e) {
            // The finally block below is not yet entered, so the socket is closed here before the
            // open failure is rethrown.
            socket.close();
            throw e;
        }
        try {
            socket.setSoTimeout(TIMEOUT_MS);
            while (true) {
                // Returns 512 except at end of file. An empty or exhausted file gives 0, which is
                // sent as a 4-byte DATA packet.
                int length = readBlock(in, data, 4, BLOCK_SIZE);
                data[0] = 0;
                data[1] = 3;
                data[2] = (byte) ((block >> 8) & 0xFF);
                data[3] = (byte) (block & 0xFF);
                DatagramPacket dataPacket = new DatagramPacket(data, 4 + length, address, port);

                int retries = 0;
                boolean acked = false;
                // Sent once up front. Inside the loop it is resent only after a timeout, not on a
                // stray or duplicate packet.
                socket.send(dataPacket);
                while (!acked) {
                    DatagramPacket ackPacket = new DatagramPacket(ack, ack.length);
                    try {
                        socket.receive(ackPacket);
                    } catch (SocketTimeoutException e) {
                        // Counts timeouts for this block only. With MAX_RETRIES 5, the block goes
                        // out six times in all before STATUS_SEND_OUTTIME is reported with
                        // progress 0.
                        if (++retries > MAX_RETRIES) {
                            LogUtils.e(TAG, "ack timeout for block " + block);
                            notifyStatus(TftpServer.STATUS_SEND_OUTTIME, 0);
                            return;
                        }
                        LogUtils.w(TAG, "resend block " + block + " times:" + retries);
                        socket.send(dataPacket);
                        continue;
                    }
                    // A reply from another address or port gets error 5, and the wait continues
                    // without counting a retry.
                    if (!address.equals(ackPacket.getAddress()) || ackPacket.getPort() != port) {
                        sendError(ackPacket.getAddress(), ackPacket.getPort(), 5, "Unknown transfer ID.");
                        continue;
                    }
                    byte[] reply = ackPacket.getData();
                    // Opcode 5 is ERROR. Its code is logged, or -1 when the packet is under 4
                    // bytes, and the send stops.
                    if (ackPacket.getLength() >= 2 && reply[0] == 0 && reply[1] == 5) {
                        LogUtils.e(TAG, "client reports error " + (ackPacket.getLength() >= 4 ? ((reply[2] & 0xFF) << 8 | (reply[3] & 0xFF)) : -1));
                        return;
                    }
                    // Only an ACK (opcode 4) that names the current block ends the wait.
                    if (ackPacket.getLength() >= 4 && reply[0] == 0 && reply[1] == 4
                            && (((reply[2] & 0xFF) << 8) | (reply[3] & 0xFF)) == block) {
                        acked = true;
                    }
                    // Duplicate or stale ACKs are ignored; the timeout resends the block.
                }

                sent += length;
                // Example: with total 1200, progress is 42 after block 1 (512 bytes), 85 after
                // block 2 (1024) and 100 after block 3 (1200). sent is a long, so sent*100 cannot
                // overflow an int, and an empty file reports 100.
                int progress = total > 0 ? (int) (sent * 100 / total) : 100;
                if (progress != lastProgress) {
                    lastProgress = progress;
                    notifyStatus(TftpServer.STATUS_ING, progress);
                }
                // A block under 512 bytes is the last one. A file whose length is a multiple of
                // 512 therefore ends with an extra empty block.
                if (length < BLOCK_SIZE) {
                    LogUtils.i(TAG, "send finish : " + fileName + " bytes:" + sent);
                    notifyStatus(TftpServer.STATUS_SEND_FINISH, 100);
                    return;
                }
                // Block numbers are 16-bit, so block 0 follows 65535.
                block = (block + 1) & 0xFFFF;
            }
        } finally {
            in.close();
            socket.close();
        }
    }

    /**
     * Loops because InputStream.read may return fewer bytes than asked. It stops early only at end
     * of stream and returns the bytes read so far.
     */
    private static int readBlock(InputStream in, byte[] buffer, int offset, int size) throws IOException {
        int read = 0;
        while (read < size) {
            int n = in.read(buffer, offset + read, size - read);
            if (n < 0) {
                break;
            }
            read += n;
        }
        return read;
    }

    /**
     * Uses the same ERROR layout as TftpReceiver: opcode, a one-byte code in byte 3, ASCII text,
     * and a trailing zero.
     */
    private void sendError(InetAddress to, int toPort, int code, String message) throws IOException {
        byte[] msg = message.getBytes("US-ASCII");
        byte[] error = new byte[5 + msg.length];
        error[1] = 5;
        error[3] = (byte) code;
        System.arraycopy(msg, 0, error, 4, msg.length);
        socket.send(new DatagramPacket(error, error.length, to, toPort));
    }
}
