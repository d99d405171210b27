package standin.appliance;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One stand-in appliance: its Wi-Fi module (identity, soft-AP or station mode, the router it was
 * given, a TCP server for 0x5A5A frames on 127.0.0.1) and, in the subclasses, the appliance state
 * that the 0xAA frames of 0x20 messages read and change.
 *
 * <p>The module speaks the SDK's legacy (non-SST) LAN protocol: its discovery replies do not start
 * with the SST mark 0x83 0x70, so the SDK's SstPacketAnalyze marks it legacy and SstSocket/ChannelTcp
 * then carry plain 0x5A5A frames, which is the SDK's own SstSetting.SUPPORT_LEGACY path.</p>
 *
 * <p>Module messages answered (body layouts from common/datas): 0x7B heartbeat, 0x20 appliance
 * frame or A0 information request, 0x43 assign device id, 0x68 Wi-Fi configuration, 0x70
 * configure device (id, random code, router), 0x81 switch Wi-Fi mode, 0x82 reboot, 0x87 firmware
 * version; and 0x92 discovery through {@link ApplianceStandIn}.</p>
 */
public abstract class Appliance {

    /** Appliance type byte (0xAC, 0xA1, 0xFD). */
    public final byte type;
    /** The 32-character serial number. */
    public final String sn;
    /** The soft-AP SSID, e.g. net_ac_0001: its last 8 characters "_XX_YYYY" carry the type. */
    public final String ssid;
    private final byte[] mac;

    private volatile byte[] deviceId;
    /** Sub type (A0 information and discovery), protocol version (0xAA byte 8). */
    protected volatile int subType;
    protected final byte protocol = 3;
    /** Discovery's UDP service version, which the SDK uses as configure type (0/1: 0x43+0x68+0x81, 2: 0x70). */
    private volatile int configureType = 1;

    private volatile boolean station;
    private volatile String routerSsid, routerPassword, routerBssid;
    private volatile byte[] randomCode = new byte[16];

    private final AtomicInteger reportIds = new AtomicInteger(0x100);
    /** Connections accepted, frames that came over TCP, frames that came through the cloud. */
    private final AtomicInteger accepted = new AtomicInteger(), lanFrames = new AtomicInteger(),
            wanFrames = new AtomicInteger();
    private final Set<Socket> connections = new CopyOnWriteArraySet<>();
    private final List<String> handled = new CopyOnWriteArrayList<>();
    private volatile ServerSocket server;
    /** Told when the module has joined the router (ApplianceStandIn announces it to the cloud). */
    volatile java.util.function.Consumer<Appliance> joinedRouter;

    /**
     * @param deviceId 6 id bytes (as they stand in frame headers), or all zero for a new module
     * @param station  true when it has already joined the router, false when it waits in soft-AP mode
     */
    protected Appliance(int type, String sn, String ssid, byte[] mac, byte[] deviceId, boolean station) {
        if (sn.length() != 32) throw new IllegalArgumentException("serial numbers have 32 characters: " + sn);
        this.type = (byte) type;
        this.sn = sn;
        this.ssid = ssid;
        this.mac = mac.clone();
        this.deviceId = Arrays.copyOf(deviceId, 6);
        this.station = station;
        if (station) routerSsid = "";
    }

    /**
     * The id a module derives for itself from its SSID and serial, the same rule as the SDK's
     * Util.getDeviceId: the 4 little-endian bytes of sn.hashCode(), the type byte, 0xFF.
     */
    public static byte[] derivedId(String sn, int type) {
        int h = sn.hashCode();
        return new byte[]{(byte) h, (byte) (h >> 8), (byte) (h >> 16), (byte) (h >> 24), (byte) type, (byte) 0xFF};
    }

    // ------------------------------------------------------------------ appliance frames

    /**
     * Applies one valid appliance frame to the state and returns the reply body (command byte
     * first, last byte left for the CRC), or null for a command this appliance does not know.
     */
    protected abstract byte[] answer(ApplianceFrame request);

    /** The body of a status report (last byte left for the CRC). */
    protected abstract byte[] statusBody();

    /**
     * Handles an appliance frame as the appliance's main board does: a frame that is malformed,
     * for another appliance type or with a bad body CRC is dropped (null).
     */
    public synchronized byte[] applianceReply(byte[] aaFrame) {
        ApplianceFrame frame = ApplianceFrame.parse(aaFrame);
        if (frame == null || frame.applianceType != type || !frame.bodyCrcValid()) {
            note("dropped " + (aaFrame == null ? "null" : LanFrame.hex(aaFrame)));
            return null;
        }
        byte[] body = answer(frame);
        note(String.format("0x%02x", frame.command() & 0xFF));
        return body == null ? null : ApplianceFrame.build(type, protocol, frame.messageType, body);
    }

    /** The current status as a complete appliance frame, as sent in reports. */
    public synchronized byte[] statusFrame() {
        return ApplianceFrame.build(type, protocol, ApplianceFrame.REPORT, statusBody());
    }

    // ------------------------------------------------------------------ Wi-Fi module

    /** Answers one module message; null when there is nothing to answer. */
    LanFrame handle(LanFrame in) {
        switch (in.type) {
            case LanFrame.HEARTBEAT:
                return in.reply(deviceId, new byte[]{0});
            case LanFrame.APPLIANCE:
                if (in.body.length > 0 && in.body[0] == (byte) 0xAA) {
                    byte[] reply = applianceReply(in.body);
                    return reply == null ? null : in.reply(deviceId, reply);
                }
                if (in.body.length > 0 && in.body[0] == (byte) 0xA0) {
                    note("0xa0 information");
                    return in.reply(deviceId, new byte[]{(byte) 0xA0, type, (byte) subType, (byte) (subType >> 8)});
                }
                return null;
            case LanFrame.ASSIGN_ID:
                return assignId(in);
            case LanFrame.WIFI_CONFIG:
                return wifiConfig(in);
            case LanFrame.CONFIGURE:
                return configure(in);
            case LanFrame.SWITCH_MODE:
                return switchMode(in);
            case LanFrame.REBOOT:
                note("reboot");
                return in.reply(deviceId, new byte[]{0});
            case LanFrame.FIRMWARE_VERSION:
                note("firmware version");
                // BCD: function code, hardware/protocol (2 bytes), version, year, week
                return in.reply(deviceId, new byte[]{0x01, 0x01, 0x03, 0x10, 0x18, 0x22});
            default:
                note(String.format("unknown message 0x%04x", in.type));
                return null;
        }
    }

    /** 0x43: body = serial (32 bytes, zero padded) + new id (6); reply = error code (4) + serial + id. */
    private LanFrame assignId(LanFrame in) {
        byte[] reply = new byte[4 + 32 + 6];
        if (in.body.length < 38 || !serialMatches(Arrays.copyOfRange(in.body, 0, 32))) {
            note("assign id refused");
            reply[0] = 1;
            return in.reply(deviceId, reply);
        }
        deviceId = Arrays.copyOfRange(in.body, 32, 38);
        note("assign id " + LanFrame.hex(deviceId));
        System.arraycopy(sn.getBytes(StandardCharsets.US_ASCII), 0, reply, 4, 32);
        System.arraycopy(deviceId, 0, reply, 36, 6);
        return in.reply(deviceId, reply);
    }

    private boolean serialMatches(byte[] field) {
        String given = new String(field, StandardCharsets.US_ASCII).replace("\0", "");
        return given.isEmpty() || given.equals(sn);
    }

    /** 0x68: security mode, SSID length, password length, SSID, password; reply = result, reason. */
    private LanFrame wifiConfig(LanFrame in) {
        byte[] b = in.body;
        if (b.length < 3 || b.length < 3 + (b[1] & 0xFF) + (b[2] & 0xFF) || (b[1] & 0xFF) == 0) {
            note("wifi config refused");
            return in.reply(deviceId, new byte[]{1, 1});
        }
        int ssidLen = b[1] & 0xFF, passwordLen = b[2] & 0xFF;
        setRouter(new String(b, 3, ssidLen, StandardCharsets.UTF_8),
                new String(b, 3 + ssidLen, passwordLen, StandardCharsets.UTF_8), null);
        note("wifi config " + routerSsid);
        return in.reply(deviceId, new byte[]{0, 0});
    }

    /**
     * 0x70: device id (6), random code (16), SSID length + SSID, password length + password, BSSID
     * length + BSSID; reply = error code. The module then joins the router.
     */
    private LanFrame configure(LanFrame in) {
        byte[] b = in.body;
        try {
            int at = 22;
            int ssidLen = b[at++] & 0xFF;
            String ssid = new String(b, at, ssidLen, StandardCharsets.UTF_8);
            at += ssidLen;
            int passwordLen = b[at++] & 0xFF;
            String password = new String(b, at, passwordLen, StandardCharsets.UTF_8);
            at += passwordLen;
            int bssidLen = b[at++] & 0xFF;
            String bssid = bssidLen == 6 ? LanFrame.hex(Arrays.copyOfRange(b, at, at + 6)) : null;
            if (ssidLen == 0) throw new IndexOutOfBoundsException("no ssid");
            deviceId = Arrays.copyOfRange(b, 0, 6);
            randomCode = Arrays.copyOfRange(b, 6, 22);
            setRouter(ssid, password, bssid);
        } catch (IndexOutOfBoundsException e) {
            note("configure refused");
            return in.reply(deviceId, new byte[]{1});
        }
        note("configure " + routerSsid);
        LanFrame reply = in.reply(deviceId, new byte[]{0});
        joinRouterLater();
        return reply;
    }

    /** 0x81: body = wanted mode (2 = station); reply = the mode the module is in afterwards. */
    private LanFrame switchMode(LanFrame in) {
        int wanted = in.body.length > 0 ? in.body[0] : 0;
        if (wanted == 2 && routerSsid != null) {
            note("switch to station");
            joinRouterLater();
            return in.reply(deviceId, new byte[]{2});
        }
        note("switch refused");
        return in.reply(deviceId, new byte[]{(byte) (station ? 2 : 1)});
    }

    private synchronized void setRouter(String ssid, String password, String bssid) {
        routerSsid = ssid;
        routerPassword = password;
        routerBssid = bssid;
    }

    /** Leaves soft-AP mode once the current reply is out: the AP's connections drop. */
    private void joinRouterLater() {
        Thread t = new Thread(() -> {
            try {
                Thread.sleep(300);
            } catch (InterruptedException ignored) {
            }
            java.util.function.Consumer<Appliance> joined = joinedRouter;
            if (joined != null) joined.accept(this);
            station = true;
            closeConnections();
        }, "appliance-" + ssid + "-join");
        t.setDaemon(true);
        t.start();
    }

    /** Discovery reply body (DataBodyNetLanBroadcastResponse) for a module reachable at host:port. */
    byte[] discoveryBody(InetAddress host, int port) {
        byte[] ssidBytes = ssid.getBytes(StandardCharsets.US_ASCII);
        int n = ssidBytes.length;
        byte[] b = new byte[98 + n];
        byte[] ip = host.getAddress();
        for (int i = 0; i < 4; i++) b[i] = ip[3 - i];
        LanFrame.put32(b, 4, port);
        System.arraycopy(sn.getBytes(StandardCharsets.US_ASCII), 0, b, 8, 32);
        b[40] = (byte) n;
        System.arraycopy(ssidBytes, 0, b, 41, n);
        b[41 + n] = 0;                                   // identification: by device, no timeout
        LanFrame.put32(b, 45 + n, configureType);        // UDP service version = configure type
        b[49 + n] = 1;                                   // UDP protocol code
        LanFrame.put16(b, 53 + n, 0x0001);               // manufacturer
        b[56 + n] = type;                                // after the type reserve byte
        LanFrame.put16(b, 57 + n, subType);
        System.arraycopy(mac, 0, b, 63 + n, 6);
        byte[] version = {0x00, protocol, 0x00, 0x01, 0x00, 0x00};
        System.arraycopy(version, 0, b, 69 + n, 6);
        b[75 + n] = (byte) (station ? 1 : 0);            // connected to the cloud
        b[76 + n] = 4;                                   // TCP clients allowed
        b[77 + n] = (byte) connections.size();
        System.arraycopy(randomCode, 0, b, 78 + n, 16);
        return b;
    }

    // ------------------------------------------------------------------ TCP server

    /** Starts the module's TCP server on 127.0.0.1 (port 0 = any free port). */
    synchronized void start(int port) throws IOException {
        if (server != null) return;
        ServerSocket s = new ServerSocket();
        s.setReuseAddress(true);
        s.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        server = s;
        Thread accept = new Thread(() -> {
            while (!s.isClosed()) {
                try {
                    Socket c = s.accept();
                    connections.add(c);
                    accepted.incrementAndGet();
                    Thread reader = new Thread(() -> serve(c), "appliance-" + ssid + "-conn");
                    reader.setDaemon(true);
                    reader.start();
                } catch (IOException e) {
                    if (!s.isClosed()) log("accept failed: " + e);
                }
            }
        }, "appliance-" + ssid + "-accept");
        accept.setDaemon(true);
        accept.start();
    }

    synchronized void stop() {
        if (server != null) {
            try {
                server.close();
            } catch (IOException ignored) {
            }
            server = null;
        }
        closeConnections();
    }

    private void closeConnections() {
        for (Socket c : connections) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
        connections.clear();
    }

    private void serve(Socket c) {
        try (Socket socket = c) {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                byte[] frame = readFrame(in);
                LanFrame request = LanFrame.parseLan(frame);
                if (request == null) {
                    log("bad frame " + LanFrame.hex(frame));
                    continue;
                }
                if (request.type == LanFrame.APPLIANCE) lanFrames.incrementAndGet();
                LanFrame reply = handle(request);
                if (reply != null) write(socket, reply.toLanBytes());
            }
        } catch (IOException end) {
            // peer closed or module left the AP
        } finally {
            connections.remove(c);
        }
    }

    /** Reads one 0x5A5A frame: skips to the magic, then reads the length the header gives. */
    private static byte[] readFrame(DataInputStream in) throws IOException {
        int previous = -1;
        while (true) {
            int b = in.read();
            if (b < 0) throw new IOException("closed");
            if (previous == 0x5A && b == 0x5A) break;
            previous = b;
        }
        byte[] head = new byte[6];
        head[0] = 0x5A;
        head[1] = 0x5A;
        in.readFully(head, 2, 4);
        int length = LanFrame.u16(head, 4);
        if (length < LanFrame.HEADER || length > 4096) return head;
        byte[] frame = Arrays.copyOf(head, length);
        in.readFully(frame, 6, length - 6);
        return frame;
    }

    private static void write(Socket socket, byte[] bytes) throws IOException {
        OutputStream out = socket.getOutputStream();
        synchronized (socket) {
            out.write(bytes);
            out.flush();
        }
    }

    /**
     * Sends the current status by itself to every connected client, as message 0x40 (status
     * report) or 0x44 (status report that wants an answer). Returns the number of clients reached.
     */
    public int report(boolean needReply) {
        LanFrame report = new LanFrame(needReply ? LanFrame.REPORT_NEED_REPLY : LanFrame.REPORT,
                reportIds.incrementAndGet(), deviceId, statusFrame());
        byte[] bytes = report.toLanBytes();
        int sent = 0;
        for (Socket c : connections) {
            try {
                write(c, bytes);
                sent++;
            } catch (IOException e) {
                connections.remove(c);
            }
        }
        note("report to " + sent);
        return sent;
    }

    /** Answers a frame that reached it over the cloud (WAN form); null when there is no answer. */
    byte[] wanReply(byte[] frame) {
        LanFrame request = LanFrame.parseWan(frame);
        if (request == null || request.type != LanFrame.APPLIANCE) return null;
        wanFrames.incrementAndGet();
        LanFrame reply = handle(request);
        return reply == null ? null : reply.toWanBytes();
    }

    // ------------------------------------------------------------------ state for the test API

    public int port() {
        ServerSocket s = server;
        return s == null ? -1 : s.getLocalPort();
    }

    public byte[] deviceId() {
        return deviceId.clone();
    }

    /** The id as the SDK writes it in decimal (DataDevice.getDecDeviceId: little-endian). */
    public String decimalId() {
        long v = 0;
        for (int i = 5; i >= 0; i--) v = v << 8 | (deviceId[i] & 0xFF);
        return String.valueOf(v);
    }

    public boolean isStation() {
        return station;
    }

    public String routerSsid() {
        return routerSsid;
    }

    public String routerPassword() {
        return routerPassword;
    }

    public int connectionCount() {
        return connections.size();
    }

    /** TCP connections accepted so far. */
    public int acceptedCount() {
        return accepted.get();
    }

    /** 0x20 messages that came over the LAN (TCP) so far. */
    public int lanFrameCount() {
        return lanFrames.get();
    }

    /** 0x20 messages that came through the cloud so far. */
    public int wanFrameCount() {
        return wanFrames.get();
    }

    public void setConfigureType(int configureType) {
        this.configureType = configureType;
    }

    /** What the appliance handled so far, oldest first (command bytes and module messages). */
    public List<String> handled() {
        return new ArrayList<>(handled);
    }

    protected void note(String what) {
        if (handled.size() >= 1000) handled.remove(0);
        handled.add(what);
        log(what);
    }

    void log(String what) {
        if (Boolean.getBoolean("standin.verbose")) System.out.println("[appliance " + ssid + "] " + what);
    }

    static boolean bit(byte b, int bit) {
        return (b >> bit & 1) != 0;
    }

    static int flag(boolean value, int bit) {
        return value ? 1 << bit : 0;
    }
}
