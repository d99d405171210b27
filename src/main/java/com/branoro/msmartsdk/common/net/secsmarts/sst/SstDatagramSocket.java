/*
 * Wraps UDP traffic in the SST packet format. On send, a packet with a destination address has its
 * data replaced by msg2UdpSst output, built from the payload plus the destination host and port.
 * On receive, the packet filled by the normal receive goes to udpPacketAnalyze. One
 * SstPacketAnalyze per socket serves both directions.
 */
package com.branoro.msmartsdk.common.net.secsmarts.sst;

import com.branoro.msmartsdk.common.net.secsmarts.algorithmAES.SstPacketAnalyze;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;

public class SstDatagramSocket extends DatagramSocket {
    private SstPacketAnalyze packetAnalyzer = new SstPacketAnalyze();

    public SstDatagramSocket() throws SocketException {
    }

    public SstDatagramSocket(int port) throws SocketException {
        super(port);
    }

    public SstDatagramSocket(int port, InetAddress address) throws SocketException {
        super(port, address);
    }

    public void receive(DatagramPacket recvPaket) throws IOException {
        if (recvPaket == null) {
            throw new NullPointerException("recvPacket is null");
        }
        super.receive(recvPaket);
        // The analyzer gets the packet exactly as super.receive filled it. Its result is not
        // returned, so any effect reaches the caller only through the packet object.
        packetAnalyzer.udpPacketAnalyze(recvPaket);
    }

    public void send(DatagramPacket sendPacket) throws IOException {
        if (sendPacket == null || sendPacket.getData() == null) {
            throw new NullPointerException("Data in packet is null");
        }
        InetAddress cloudIp = sendPacket.getAddress();
        // A packet with no destination address is sent with its data unchanged.
        if (cloudIp != null) {
            sendPacket.setData(this.packetAnalyzer.msg2UdpSst(sendPacket.getData(), cloudIp.getHostAddress(), sendPacket.getPort()));
        }
        super.send(sendPacket);
    }
}
