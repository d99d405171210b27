/*
 * Runs the SDK under Robolectric against appliance and cloud servers that StandIns starts in this
 * process. Each test logs in, and most bind the air conditioner, send it a 0x40 control frame and
 * read the 0xC0 status that comes back through a Received listener. The test thread does all the
 * driving: waitFor polls a condition while it idles the main looper and calls driveWifi. driveWifi
 * plays the phone's Wi-Fi by broadcasting scan results from visibleNetworks and joining the newest
 * configured network. visibleNetworks and lastScanBroadcast are static and outlive a test, so the
 * provisioning test puts visibleNetworks back when it ends.
 */
package standin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.branoro.api.StandIns;
import com.branoro.bean.AirBean;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.net.network.NetworkMonitor;
import com.branoro.msmartsdk.common.net.secsmarts.utils.SstSetting;
import com.branoro.msmartsdk.common.utils.SecurityUtils;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.MSmartTransportDataListener;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;
import com.branoro.msmartsdk.openapi.transport.MSmartTransportManager;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.appliance.AirConditioner;
import standin.appliance.Appliance;
import standin.appliance.ApplianceStandIn;
import standin.cloud.CloudStandIn;

/**
 * The SDK against the appliance stand-in (and the cloud stand-in it is linked to), from the
 * Application's start and a login: LAN discovery, sends over LAN and over the cloud with the reply
 * reaching the data listener, a report the appliance sends by itself, a send to an unknown
 * appliance, soft-AP provisioning of a new air conditioner. Discovery goes to 127.0.0.1
 * (SstSetting.setBroadcastAddress); the test plays the phone's Wi-Fi (scan results, joining the
 * network the SDK configured).
 */
@RunWith(RobolectricTestRunner.class)
public class ApplianceStandInSdkTest {
    /**
     * Copied from StandIns in wifiUp before each test, so the tests always see the servers of the
     * current start.
     */
    static CloudStandIn cloud;
    static ApplianceStandIn appliances;

    @BeforeClass
    public static void pointTheAppAtTheStandIns() throws Exception {
        // Runs once, before the first StandIns.start in wifiUp.
        StandIns.pointTheAppHere();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /** The phone is on a Wi-Fi network, and discovery goes to this machine. */
    @Before
    public void wifiUp() throws Exception {
        StandIns.start();
        cloud = StandIns.cloud;
        appliances = StandIns.appliances;
        // Boolean.getBoolean reads a system property and is true only for "true", so Robolectric's
        // log goes to standard output only when the run passes -Dstandin.verbose=true.
        if (Boolean.getBoolean("standin.verbose")) org.robolectric.shadows.ShadowLog.stream = System.out;
        // The SDK's process-wide Wi-Fi monitor and manager outlive Robolectric's Application of an
        // earlier test (their receivers and WifiManager belong to it): this test's login makes new
        // ones, as a new process would.
        java.lang.reflect.Field monitor = NetworkMonitor.class.getDeclaredField("instance");
        // getDeclaredField also finds non-public fields, and setAccessible lets the static write
        // below go through whatever the field's access.
        monitor.setAccessible(true);
        monitor.set(null, null);
        // release is called only when an instance exists, so a first test with no earlier login
        // skips it.
        if (WifiConnectivityManager.getInstance() != null) WifiConnectivityManager.getInstance().release();
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // A 25-second default, enough for login, discovery and the LAN handshake.
        waitFor(what, done, 25000);
    }

    static void waitFor(String what, BooleanSupplier done, long timeoutMs) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMs;
        // The condition is checked before any idling, so one that already holds returns at once
        // without touching the looper or Wi-Fi.
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            // Callbacks the SDK posts to the main thread run only when the test idles the looper.
            // The 20 ms sleep below lets socket and server threads make progress between rounds.
            shadowOf(Looper.getMainLooper()).idle();
            driveWifi();
            Thread.sleep(20);
        }
    }

    /**
     * What the phone's Wi-Fi does on its own: it joins the network that was configured last and
     * tells the apps (CONNECTIVITY_ACTION).
     */
    static void driveWifi() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration newest = null;
        List<WifiConfiguration> configured = wifi.getConfiguredNetworks();
        if (configured != null) {
            for (WifiConfiguration c : configured) {
                // The highest networkId is taken as the network configured last. When there are no
                // configured networks, newest stays null and only the scan broadcast below
                // happens.
                if (newest == null || c.networkId > newest.networkId) newest = c;
            }
        }
        long now = System.currentTimeMillis();
        // Scan results go out at most every 500 ms. lastScanBroadcast starts at 0, so the first
        // call in a run always broadcasts.
        if (now - lastScanBroadcast > 500) {
            lastScanBroadcast = now;
            // a fresh list each time, as the system hands out
            shadowOf(wifi).setScanResults(new java.util.ArrayList<>(visibleNetworks));
            context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        }
        if (newest == null || newest.SSID == null) return;
        // SSIDs may carry surrounding quotes, so both sides are unquoted before comparing;
        // "\"HomeNet\"" and "HomeNet" match.
        String ssid = newest.SSID.replace("\"", "");
        if (!ssid.equals(wifi.getConnectionInfo().getSSID().replace("\"", ""))) {
            // Joining only when the SSID differs keeps CONNECTIVITY_ACTION from going out on every
            // wait round.
            joinWifi(ssid, newest.networkId);
        }
    }

    static long lastScanBroadcast;
    /** The access points the phone's scans see. */
    static List<android.net.wifi.ScanResult> visibleNetworks = java.util.Collections.emptyList();

    static void joinWifi(String ssid, int networkId) {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The whole connection info is replaced each time. The BSSID is the same one the
        // provisioning test gives HomeNet in its scan results.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setNetworkId(networkId);
        shadowOf(info).setBSSID("02:5a:00:00:00:fe");
        shadowOf(wifi).setConnectionInfo(info);
        // Receivers registered by the SDK learn of the new network only through this broadcast.
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /** Replies, reports and failures the transport manager hands out. */
    static final class Received implements MSmartTransportDataListener {
        /**
         * Unbounded queues filled on whatever thread the SDK calls back on; next takes from them
         * one entry per round.
         */
        final BlockingQueue<Map<String, Object>> successes = new LinkedBlockingQueue<>();
        final BlockingQueue<Map<String, Object>> failures = new LinkedBlockingQueue<>();

        public void onSuccess(Map<String, Object> data) { successes.add(data); }

        public void onFailure(Map<String, Object> data) { failures.add(data); }
    }

    /** Logs in, binds the stand-in AC and waits until the SDK holds a LAN channel to it. */
    static String bindAirConditionerOnLan(Received received) throws InterruptedException {
        StandIns.logIn();
        MSmartDeviceManager devices = MSmartSDK.getInstance().getDeviceManager();
        // StandIns.call hands the lambda a listener and returns its outcome; anything but "ok"
        // fails the test here.
        assertEquals("ok", StandIns.call(l -> devices.bindUserDeviceBySn(ApplianceStandIn.AC_SN, "Living room", "0xAC", l)));
        MSmartSDK.getInstance().getTransportManager().registerDataResponseListener(received);
        AirConditioner ac = appliances.first(AirConditioner.class);
        // Counting only connections accepted after this point keeps a channel left from an earlier
        // test from satisfying the wait.
        int before = ac.acceptedCount();
        waitFor("this login's LAN channel to the AC", () -> ac.acceptedCount() > before && ac.connectionCount() > 0);
        // About half a second more of looper idling, so main-thread work that follows the new
        // connection runs before the test sends.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // The SDK addresses appliances by the cloud's id, so it is looked up by serial number. If
        // no entry matches, the test fails.
        for (CloudStandIn.Appliance a : cloud.appliances.values()) {
            if (a.sn.equals(ApplianceStandIn.AC_SN)) return a.id;
        }
        throw new AssertionError("the cloud has no AC");
    }

    /** A 0x40 control frame as the app builds it: Cmd40 beans, wrapped in the 0xAA header. */
    static byte[] controlFrame(boolean power, int mode, int temperature) {
        // 1 << 6 is 0x40, the same value as the control command byte.
        AirBean bean = new AirBean((byte) (1 << 6));
        bean.cmd40.switchBean.powerStatus = power;
        bean.cmd40.modeBean.mode = mode;
        bean.cmd40.modeBean.setTemperature = temperature;
        byte[] body = bean.toBytes();
        // A 10-byte header, the body, then one checksum byte.
        byte[] frame = new byte[10 + body.length + 1];
        frame[0] = (byte) 0xAA;
        // Holds body length plus 10, which counts every byte but the leading 0xAA; a 25-byte body
        // gives 35 in a 36-byte frame.
        frame[1] = (byte) (body.length + 10);
        frame[2] = (byte) 0xAC;
        frame[8] = 3;
        frame[9] = 0x02;
        System.arraycopy(body, 0, frame, 10, body.length);
        int sum = 0;
        // Bytes 1 through the second to last are summed as signed values, and the last byte is the
        // negated sum, so all of them add up to 0 modulo 256. A sum of 0x1F5 gives 0x0B, and 0xF5
        // + 0x0B = 0x100.
        for (int i = 1; i < frame.length - 1; i++) sum += frame[i];
        frame[frame.length - 1] = (byte) -sum;
        return frame;
    }

    static Map<String, Object> next(BlockingQueue<Map<String, Object>> queue, String what) throws InterruptedException {
        // The lambda cannot assign a local, so the polled entry travels out in this box.
        AtomicReference<Map<String, Object>> box = new AtomicReference<>();
        waitFor(what, () -> {
            // poll does not block; a null keeps waitFor looping until the deadline.
            box.set(queue.poll());
            return box.get() != null;
        });
        return box.get();
    }

    @Test
    public void lanScanListsTheStandIns() throws Exception {
        StandIns.logIn();
        Set<String> seen = new HashSet<>();
        MSmartDeviceManager devices = MSmartSDK.getInstance().getDeviceManager();
        devices.startScanDeviceInWifi(new MSmartListListener() {
            public void onComplete(List<Map<String, Object>> list) {
                // Entries join as "SN type port" strings, so the same appliance found in several
                // scan rounds counts once.
                for (Map<String, Object> device : list) seen.add(device.get("SN") + " " + device.get("deviceType") + " " + device.get("port"));
            }

            public void onError(int code, String msg) { throw new AssertionError(code + " " + msg); }
        });
        String ac = ApplianceStandIn.AC_SN + " 0xAC " + appliances.first(AirConditioner.class).port();
        // Waits for at least three entries and for the AC's exact entry, including the port its
        // server listens on.
        waitFor("the stand-ins in a scan", () -> seen.size() >= 3 && seen.contains(ac));
        devices.stopScanDeviceInWifi();
        Set<String> types = new HashSet<>();
        // The type is the second field of each entry.
        for (String s : seen) types.add(s.split(" ")[1]);
        assertEquals(Set.of("0xAC", "0xA1", "0xFD"), types);
    }

    @Test
    public void sendOverLanReachesTheAcAndItsReplyTheListener() throws Exception {
        Received received = new Received();
        String id = bindAirConditionerOnLan(received);
        MSmartTransportManager transport = MSmartSDK.getInstance().getTransportManager();
        AirConditioner ac = appliances.first(AirConditioner.class);
        int lan = ac.lanFrameCount(), wan = ac.wanFrameCount();
        // The last argument false keeps the send on the LAN, as the frame counters below confirm;
        // true in the next test routes it through the cloud.
        int messageId = transport.sendDataMessage(id, (short) 0, controlFrame(true, AirConditioner.HEAT, 22), false);
        assertTrue(messageId > 0);
        Map<String, Object> reply = next(received.successes, "the LAN reply");
        byte[] data = (byte[]) reply.get("data");
        // The reply's data is the whole frame, so body byte n sits at data[10 + n].
        assertEquals((byte) 0xC0, data[10]);
        assertEquals(1, data[11] & 0x01);
        // Body byte 2 holds the mode in bits 5 to 7 and temperature minus 16 in bits 0 to 3. HEAT
        // 4 at 22 degrees gives 0x86. As a signed byte, >> 5 yields -4, and & 0x07 turns that into
        // 4.
        assertEquals(AirConditioner.HEAT, (data[12] >> 5) & 0x07);
        assertEquals(22, (data[12] & 0x0F) + 16);
        assertEquals(id, reply.get("deviceID"));
        assertEquals(messageId, ((Number) reply.get("messageId")).intValue());
        assertEquals("over the LAN", lan + 1, ac.lanFrameCount());
        assertEquals(wan, ac.wanFrameCount());
        assertTrue(ac.power);
        assertEquals(22, ac.temperature);
    }

    @Test
    public void sendOverTheCloudReachesTheAc() throws Exception {
        Received received = new Received();
        String id = bindAirConditionerOnLan(received);
        AirConditioner ac = appliances.first(AirConditioner.class);
        // Recording sizes and counts first means the checks below look only at what this send
        // caused.
        int before = ac.handled().size(), lan = ac.lanFrameCount(), wan = ac.wanFrameCount();
        int messageId = MSmartSDK.getInstance().getTransportManager()
                .sendDataMessage(id, (short) 0, controlFrame(true, AirConditioner.COOL, 19), true);
        assertTrue(messageId > 0);
        Map<String, Object> reply = next(received.successes, "the cloud reply");
        byte[] data = (byte[]) reply.get("data");
        assertEquals((byte) 0xC0, data[10]);
        // 19 degrees is carried as 3 in the low nibble.
        assertEquals(19, (data[12] & 0x0F) + 16);
        assertEquals(19, ac.temperature);
        assertTrue(ac.handled().subList(before, ac.handled().size()).contains("0x40"));
        assertEquals("through the cloud", wan + 1, ac.wanFrameCount());
        assertEquals(lan, ac.lanFrameCount());
    }

    @Test
    public void reportTheAcSendsByItselfReachesTheListener() throws Exception {
        Received received = new Received();
        String id = bindAirConditionerOnLan(received);
        AirConditioner ac = appliances.first(AirConditioner.class);
        // Setting the field directly and having the AC report by itself shows the listener gets
        // frames nobody asked for; the report carries 28 as 12.
        ac.temperature = 28;
        assertTrue(ac.report(true) > 0);
        Map<String, Object> report = next(received.successes, "the report");
        byte[] data = (byte[]) report.get("data");
        assertEquals((byte) 0xC0, data[10]);
        assertEquals(28, (data[12] & 0x0F) + 16);
        assertEquals(id, report.get("deviceID"));
    }

    @Test
    public void aLanFrameChangedOnTheWayIsDropped() {
        SecurityUtils security = new SecurityUtils();
        byte[] frame = security.getLanEncrypt("123456789", (short) 0x20, (short) 1, controlFrame(true, AirConditioner.COOL, 24));
        // An untouched frame decrypts, which shows that the null below comes from the single
        // flipped bit.
        assertNotNull(security.getLanDecrypt(frame));
        frame[12] ^= 0x01; // one bit of the header's time stamp, which its MD5 covers
        assertNull(security.getLanDecrypt(frame));
    }

    @Test
    public void sendToAnUnknownApplianceFailsThroughTheListener() throws Exception {
        Received received = new Received();
        StandIns.logIn();
        MSmartSDK.getInstance().getTransportManager().registerDataResponseListener(received);
        // The send fails at once with -1, and the failure also reaches the listener.
        assertEquals(-1, MSmartSDK.getInstance().getTransportManager()
                .sendDataMessage("99999999999", (short) 0, controlFrame(true, AirConditioner.COOL, 24), false));
        Map<String, Object> failure = next(received.failures, "the failure");
        assertEquals(4063, failure.get("errorCode"));
        assertNotNull(failure.get("errorMsg"));
    }

    @Test
    public void softApProvisioningPutsANewAcOnTheRouterAndBindsIt() throws Exception {
        StandIns.logIn();
        String sn = "000000P0000000Q1AC5A000000NEW001";
        // The new AC starts off station mode, as an access point named net_ac_5A01. It is removed
        // in finally so later tests see the usual appliances.
        AirConditioner fresh = new AirConditioner(sn, "net_ac_5A01", ApplianceStandIn.mac(0x10), new byte[6], false);
        appliances.add(fresh);
        try {
            WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
            // Two networks the phone can see: the home router, whose BSSID matches the one
            // joinWifi sets, and the new AC's access point.
            visibleNetworks = java.util.Arrays.asList(
                    ShadowScanResult.newInstance("HomeNet", "02:5a:00:00:00:fe", "[WPA2-PSK-CCMP][ESS]", -50, 2437),
                    ShadowScanResult.newInstance("net_ac_5A01", "02:5a:00:00:00:10", "[WPA2-PSK-CCMP][ESS]", -40, 2412));
            // The phone starts on HomeNet with id -1. Any network the SDK configures has a higher
            // id, so driveWifi moves the phone to it.
            joinWifi("HomeNet", -1);
            AtomicReference<Map<String, Object>> done = new AtomicReference<>();
            AtomicReference<String> failed = new AtomicReference<>();
            MSmartSDK.getInstance().getDeviceManager().configureSoftApDevice("HomeNet", "02:5a:00:00:00:fe", "homepass1",
                    "[WPA2-PSK-CCMP][ESS]", "net_ac_5A01", new MSmartMapListener() {
                        public void onComplete(Map<String, Object> device) { done.set(device); }

                        public void onError(int code, String msg) { failed.set(code + " " + msg); }
                    }, (code, step) -> { });
            // Provisioning hops between networks, so it gets 90 seconds.
            waitFor("provisioning", () -> done.get() != null || failed.get() != null, 90000);
            assertEquals(null, failed.get());
            assertTrue(fresh.isStation());
            assertEquals("HomeNet", fresh.routerSsid());
            assertEquals("homepass1", fresh.routerPassword());
            List<String> handled = fresh.handled();
            // The expected id is derived from the serial number and type 0xAC, hex-encoded the way
            // the AC logs it.
            assertTrue(handled.toString(), handled.contains("assign id " + hex(Appliance.derivedId(sn, 0xAC))));
            assertTrue(handled.toString(), handled.contains("0xa0 information"));
            assertTrue(handled.toString(), handled.contains("wifi config HomeNet"));
            assertTrue(handled.toString(), handled.contains("switch to station"));
            assertEquals(fresh.decimalId(), String.valueOf(done.get().get("deviceID")));
            boolean bound = false;
            for (CloudStandIn.Appliance a : cloud.appliances.values()) {
                // Bound means the cloud has this serial number with an owner set.
                bound |= a.sn.equals(sn) && a.ownerId != null;
            }
            assertTrue("bound in the cloud", bound);
        } finally {
            // visibleNetworks is static, so it is emptied again even when an assertion fails.
            visibleNetworks = java.util.Collections.emptyList();
            appliances.remove(fresh);
        }
    }

    static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        // & 0xFF stops sign extension, so (byte) 0xAC prints as "ac" rather than a negative value.
        for (byte b : bytes) sb.append(String.format("%02x", b & 0xFF));
        return sb.toString();
    }
}
