package standin.appliance;

import com.branoro.MyApplication;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

import standin.cloud.CloudStandIn;

/**
 * Stand-in for the appliances, devices that can't be had here: an air conditioner (0xAC), a
 * dehumidifier (0xA1) and a humidifier (0xFD), each with a Wi-Fi module and its own state (see
 * {@link Appliance} and the subclasses). Everything listens on 127.0.0.1 only:
 * <ul>
 * <li>UDP discovery on {@link #DISCOVERY_PORT} (the port the SDK's BroadcastManager sends 0x92 to):
 * each appliance that the request's type and SSID select answers 0x807A with its address, TCP
 * port, serial, SSID, MAC, type, configure type and random code (DataBodyNetLanBroadcastResponse);</li>
 * <li>one TCP port per appliance for the 0x5A5A frames ({@link Appliance#port()});</li>
 * <li>the cloud link ({@link #send}): what the cloud stand-in's transparent send forwards.</li>
 * </ul>
 * The SDK must send its discovery to 127.0.0.1 instead of 255.255.255.255 (SstSetting's broadcast
 * address). Start: {@code java standin.appliance.ApplianceStandIn [discoveryPort] [cloudPort]}
 * (with a cloud port it also starts the cloud stand-in there and links the two); tests use
 * {@link #standard()} / {@link #start()} / {@link #stop()}.
 */
public class ApplianceStandIn implements CloudStandIn.ApplianceLink {

    public static final int DISCOVERY_PORT = 6445;

    /** The serials and SSIDs of the three standard appliances. */
    public static final String AC_SN = "000000P0000000Q1AC5A0000000AC001",
            DEHUMIDIFIER_SN = "000000P0000000Q1A15A0000000A1001",
            HUMIDIFIER_SN = "000000P0000000Q1FD5A0000000FD001";

    private final List<Appliance> appliances = new CopyOnWriteArrayList<>();
    private volatile DatagramSocket discovery;
    private volatile CloudStandIn cloud;

    /** The three appliances, already on the router (station mode) with their derived ids. */
    public static ApplianceStandIn standard() {
        return new ApplianceStandIn()
                .add(new AirConditioner(AC_SN, "net_ac_AC01", mac(0x01), Appliance.derivedId(AC_SN, 0xAC), true))
                .add(new Dehumidifier(DEHUMIDIFIER_SN, "net_a1_A101", mac(0x02), Appliance.derivedId(DEHUMIDIFIER_SN, 0xA1), true))
                .add(new Humidifier(HUMIDIFIER_SN, "net_fd_FD01", mac(0x03), Appliance.derivedId(HUMIDIFIER_SN, 0xFD), true));
    }

    /** A MAC address of this stand-in's range, ending in last. */
    public static byte[] mac(int last) {
        return new byte[]{0x02, 0x5A, 0x00, 0x00, 0x00, (byte) last};
    }

    /** Adds an appliance; it starts listening at once when the stand-in runs. */
    public ApplianceStandIn add(Appliance appliance) {
        appliances.add(appliance);
        appliance.joinedRouter = this::joined;
        if (discovery != null) {
            try {
                appliance.start(0);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return this;
    }

    /** Removes an appliance and closes its ports. */
    public void remove(Appliance appliance) {
        appliances.remove(appliance);
        appliance.stop();
    }

    public ApplianceStandIn start() throws IOException {
        return start(DISCOVERY_PORT);
    }

    /** Starts discovery on 127.0.0.1:discoveryPort (0 = any free port) and every appliance's TCP port. */
    public synchronized ApplianceStandIn start(int discoveryPort) throws IOException {
        if (discovery != null) return this;
        DatagramSocket socket = new DatagramSocket(null);
        socket.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), discoveryPort));
        discovery = socket;
        for (Appliance a : appliances) a.start(0);
        Thread t = new Thread(() -> discover(socket), "appliance-discovery");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public synchronized void stop() {
        if (discovery != null) {
            discovery.close();
            discovery = null;
        }
        for (Appliance a : appliances) a.stop();
    }

    public int discoveryPort() {
        DatagramSocket s = discovery;
        return s == null ? -1 : s.getLocalPort();
    }

    public List<Appliance> appliances() {
        return new ArrayList<>(appliances);
    }

    /** The appliance with this serial, or null. */
    public Appliance appliance(String sn) {
        for (Appliance a : appliances) {
            if (a.sn.equals(sn)) return a;
        }
        return null;
    }

    /** The first appliance of this class, or null. */
    public <T extends Appliance> T first(Class<T> kind) {
        for (Appliance a : appliances) {
            if (kind.isInstance(a)) return kind.cast(a);
        }
        return null;
    }

    /**
     * The cloud link: a 0x5A5A frame in the WAN form (hex; see {@link LanFrame}) for the appliance
     * with this serial, and its reply frame in the same form; null when the appliance is unknown,
     * not on the router (so not on the cloud) or has no answer.
     */
    @Override
    public String send(String applianceSn, String frameHex) {
        Appliance a = appliance(applianceSn);
        byte[] frame = LanFrame.unhex(frameHex);
        if (a == null || !a.isStation() || frame == null) return null;
        byte[] reply = a.wanReply(frame);
        return reply == null ? null : LanFrame.hex(reply);
    }

    @Override
    public void linked(CloudStandIn cloud) {
        this.cloud = cloud;
    }

    /** A module that joined the router announces itself to the linked cloud, under its own id. */
    private void joined(Appliance a) {
        CloudStandIn c = cloud;
        if (c != null) c.register(a.sn, a.decimalId());
    }

    private void discover(DatagramSocket socket) {
        byte[] buffer = new byte[2048];
        while (!socket.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                byte[] data = java.util.Arrays.copyOf(packet.getData(), packet.getLength());
                LanFrame request = LanFrame.parseLan(data);
                if (request == null || request.type != LanFrame.BROADCAST) continue;
                int wantedType = request.body.length > 0 ? request.body[0] & 0xFF : 0xFF;
                int ssidLength = request.body.length > 1 ? request.body[1] & 0xFF : 0;
                String wantedSsid = ssidLength > 0 && request.body.length >= 2 + ssidLength
                        ? new String(request.body, 2, ssidLength, java.nio.charset.StandardCharsets.UTF_8) : "";
                for (Appliance a : appliances) {
                    if ((wantedType != 0xFF && wantedType != (a.type & 0xFF))
                            || (!wantedSsid.isEmpty() && !wantedSsid.equalsIgnoreCase(a.ssid)) || a.port() < 0) {
                        continue;
                    }
                    byte[] body = a.discoveryBody(InetAddress.getLoopbackAddress(), a.port());
                    byte[] reply = new LanFrame(LanFrame.BROADCAST_REPLY, request.messageId, a.deviceId(), body).toLanBytes();
                    socket.send(new DatagramPacket(reply, reply.length, packet.getSocketAddress()));
                    a.log("discovered by " + packet.getSocketAddress());
                }
            } catch (SocketException closed) {
                return;
            } catch (IOException | RuntimeException e) {
                if (!socket.isClosed()) System.err.println("[appliance discovery] " + e);
            }
        }
    }

    /** java standin.appliance.ApplianceStandIn [discoveryPort] [cloudPort] */
    public static void main(String[] args) throws Exception {
        int discoveryPort = args.length > 0 ? Integer.parseInt(args[0]) : DISCOVERY_PORT;
        ApplianceStandIn appliances = standard().start(discoveryPort);
        if (args.length > 1) {
            CloudStandIn cloud = new CloudStandIn(MyApplication.APPKEY).start(Integer.parseInt(args[1]));
            cloud.setApplianceLink(appliances);
            System.out.println("cloud stand-in on https://localhost:" + cloud.port() + "/v1/, linked");
        }
        System.out.println("appliance discovery on udp 127.0.0.1:" + appliances.discoveryPort());
        for (Appliance a : appliances.appliances()) {
            System.out.printf("  %s type 0x%02X sn %s id %s tcp 127.0.0.1:%d%n", a.ssid, a.type & 0xFF, a.sn,
                    a.decimalId(), a.port());
        }
        Runtime.getRuntime().addShutdownHook(new Thread(appliances::stop));
        new CountDownLatch(1).await();
    }
}
