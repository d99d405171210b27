/*
 * Receives a file into the given stream over an established TFTP transfer. Each DATA block whose
 * number equals expectedBlock is written and acknowledged, and then the expected number advances
 * with 16-bit wrap. Each socket timeout resends the last ACK, and a run of timeouts past
 * MAX_RETRIES aborts with an IOException. Packets from another address or port get error 5 and are
 * ignored. A client ERROR throws, and any other non-DATA packet gets error 4 and ends the receive.
 * The stream and socket must not be reused after receive, because its finally block closes both.
 */
package com.branoro.msmartsdk.middleware.device.update;

import com.branoro.msmartsdk.common.utils.LogUtils;

import java.io.DataOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

/**
 * Serves one TFTP write request (RFC 1350, octet mode) after the server has sent ACK 0: receives
 * DATA blocks on the given socket from the client's address and port, writes them to the stream
 * and acknowledges each one; a block shorter than 512 bytes ends the transfer.
 */
public class TftpReceiver {

    private static final String TAG = "TFTP.TftpReceiver";
    private static final int BLOCK_SIZE = 512;
    private static final int TIMEOUT_MS = 5000;
    private static final int MAX_RETRIES = 5;

    private final InetAddress address;
    private final int port;
    private final DataOutputStream out;
    private final DatagramSocket socket;
    private int expectedBlock;

    public TftpReceiver(InetAddress address, int port, DataOutputStream out, DatagramSocket socket, int firstBlock) {
        this.address = address;
        this.port = port;
        this.out = out;
        this.socket = socket;
        this.expectedBlock = firstBlock;
    }

    /**
     * Receives until the last block, a client error, or a timeout after all retries; the stream
     * and the socket are closed on return.
     */
    public void receive() throws IOException {
        byte[] buffer = new byte[4 + BLOCK_SIZE];
        // Starts one below firstBlock. With firstBlock 1, a timeout before any data resends ACK 0;
        // with firstBlock 0, lastAcked is 65535.
        int lastAcked = (expectedBlock - 1) & 0xFFFF;
        int retries = 0;
        long received = 0;
        try {
            socket.setSoTimeout(TIMEOUT_MS);
            while (true) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    // Counts timeouts since the last accepted block. With MAX_RETRIES 5, the sixth
                    // timeout in a row throws after five resent ACKs.
                    if (++retries > MAX_RETRIES) {
                        LogUtils.e(TAG, "receive timeout waiting for block " + expectedBlock);
                        throw new IOException("receive timeout waiting for block " + expectedBlock);
                    }
                    sendAck(lastAcked);
                    continue;
                }
                // A packet from any other address or port belongs to a different transfer. It gets
                // error 5, and the wait goes on without counting a retry.
                if (!address.equals(packet.getAddress()) || packet.getPort() != port) {
                    sendError(packet.getAddress(), packet.getPort(), 5, "Unknown transfer ID.");
                    continue;
                }
                byte[] data = packet.getData();
                int length = packet.getLength();
                if (length >= 2 && data[0] == 0 && data[1] == 5) {
                    LogUtils.e(TAG, "client reports error");
                    throw new IOException("client reports error");
                }
                // Opcode 3 is DATA. Four bytes are the minimum, covering opcode and block number,
                // and a 4-byte packet is an empty last block. Returning here still runs the
                // finally block.
                if (length < 4 || data[0] != 0 || data[1] != 3) {
                    sendError(address, port, 4, "Illegal TFTP operation.");
                    return;
                }
                int block = ((data[2] & 0xFF) << 8) | (data[3] & 0xFF);
                if (block == expectedBlock) {
                    out.write(data, 4, length - 4);
                    received += length - 4;
                    retries = 0;
                    lastAcked = block;
                    sendAck(block);
                    // Block numbers are 16-bit, so after 65535 the next expected block is 0.
                    expectedBlock = (expectedBlock + 1) & 0xFFFF;
                    // Example: a 1000-byte file arrives as 512 and then 488 bytes and ends on the
                    // second block. A 1024-byte file needs a third, empty block.
                    if (length - 4 < BLOCK_SIZE) {
                        out.flush();
                        LogUtils.i(TAG, "receive finish, bytes:" + received);
                        return;
                    }
                } else if (block == lastAcked) {
                    // Our ACK was lost: acknowledge the duplicate again.
                    sendAck(block);
                }
            }
        } finally {
            out.close();
            socket.close();
        }
    }

    private void sendAck(int block) throws IOException {
        byte[] ack = new byte[]{0, 4, (byte) ((block >> 8) & 0xFF), (byte) (block & 0xFF)};
        socket.send(new DatagramPacket(ack, ack.length, address, port));
    }

    private void sendError(InetAddress to, int toPort, int code, String message) throws IOException {
        byte[] msg = message.getBytes("US-ASCII");
        // ERROR layout: opcode 5 in bytes 0-1 and the code in byte 3, with byte 2 left 0 so codes
        // must fit one byte. Then comes the ASCII text, and a trailing zero byte left by array
        // initialisation.
        byte[] error = new byte[5 + msg.length];
        error[1] = 5;
        error[3] = (byte) code;
        System.arraycopy(msg, 0, error, 4, msg.length);
        socket.send(new DatagramPacket(error, error.length, to, toPort));
    }
}
