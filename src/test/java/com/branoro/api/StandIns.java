package com.branoro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;

import com.branoro.MyApplication;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;
import com.example.mideaoem.api.BaseAPI;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.net.ServerSocket;
import java.time.Clock;
import java.time.Duration;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import standin.appliance.AirConditioner;
import standin.appliance.ApplianceStandIn;
import standin.cloud.BusinessStandIn;
import standin.cloud.CloudStandIn;
import standin.cloud.XpgStandIn;

/**
 * The app from its start against the stand-ins, for the business-layer tests: the settings the
 * Application reads, the stand-ins (cloud with its business services and the older API, linked to
 * the appliances), a user who signed up and logged in, bound appliances, and waits that run the
 * main looper.
 */
public final class StandIns {
    public static int port;
    public static CloudStandIn cloud;
    public static BusinessStandIn business;
    public static XpgStandIn xpg;
    public static ApplianceStandIn appliances;
    /** The business services' and the AC's clock; a test moves it on to let the appliances run for hours. */
    public static final MovableClock clock = new MovableClock(Instant.parse("2026-03-10T06:00:00Z"));
    private static final AtomicInteger accounts = new AtomicInteger();

    private StandIns() {
    }

    /** A clock that stands still until moved on. */
    public static final class MovableClock extends Clock {
        private volatile long millis;

        MovableClock(Instant start) {
            millis = start.toEpochMilli();
        }

        public void advance(Duration d) {
            millis += d.toMillis();
        }

        @Override
        public ZoneId getZone() {
            return ZoneOffset.UTC;
        }

        @Override
        public Clock withZone(ZoneId zone) {
            return this;
        }

        @Override
        public long millis() {
            return millis;
        }

        @Override
        public Instant instant() {
            return Instant.ofEpochMilli(millis);
        }
    }

    /** In @BeforeClass, before the Application starts: the SDK and the older API go to this machine. */
    public static void pointTheAppHere() throws Exception {
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        System.setProperty("msmart.server", "localhost:" + port);
        System.setProperty("xpg.server", "https://localhost:" + port + XpgStandIn.PREFIX.replaceAll("/$", ""));
        System.setProperty("msmart.broadcast", "127.0.0.1");
    }

    /** In @Before (inside the sandbox): starts the stand-ins once; the phone is on Wi-Fi, discovery goes here. */
    public static void start() throws Exception {
        if (cloud == null) {
            cloud = new CloudStandIn(MyApplication.APPKEY).start(port);
            business = BusinessStandIn.install(cloud, clock);
            xpg = XpgStandIn.install(cloud, business, BaseAPI.appKey);
            appliances = ApplianceStandIn.standard().start();
            appliances.first(AirConditioner.class).clock = clock;
            cloud.setApplianceLink(appliances);
        }
        Context context = RuntimeEnvironment.getApplication();
        ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(true);
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Each test starts the app anew in one class loader, and each start makes new SDK managers;
        // the business layer's TransportManager (made once in a process) must use this start's.
        java.lang.reflect.Field manager = TransportManager.class.getDeclaredField("mSmartTransportManager");
        manager.setAccessible(true);
        manager.set(TransportManager.getInstance(), MSmartSDK.getInstance().getTransportManager());
    }

    /** In @AfterClass. */
    public static void stop() {
        if (appliances != null) appliances.stop();
        if (cloud != null) cloud.stop();
        appliances = null;
        cloud = null;
    }

    /** Runs the main looper until done holds (callbacks of the app land there). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 25000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    public static <T> T await(AtomicReference<T> box) throws InterruptedException {
        waitFor("an answer", () -> box.get() != null);
        return box.get();
    }

    public static String call(java.util.function.Consumer<MSmartListener> call) throws InterruptedException {
        AtomicReference<String> box = new AtomicReference<>();
        call.accept(new MSmartListener() {
            public void onComplete() { box.set("ok"); }
            public void onError(int code, String msg) { box.set("error " + code + " " + msg); }
        });
        return await(box);
    }

    /** Signs a new user up and logs in through the SDK, as SignInActivity does; returns the session id. */
    public static String logIn() throws InterruptedException {
        MSmartUserManager users = MSmartSDK.getInstance().getUserManager();
        String email = "biz" + accounts.incrementAndGet() + "@example.com";
        assertEquals("ok", call(l -> users.registerWithEmail(email, "secret12", "Ann", l)));
        assertEquals("ok", call(l -> users.loginWithAccount(email, "secret12", l)));
        return users.getSessionId();
    }

    /** Binds an appliance to the user (bindUserDeviceBySn); returns its id in the cloud. */
    public static String bind(String sn, String type) throws InterruptedException {
        assertEquals("ok", call(l -> MSmartSDK.getInstance().getDeviceManager().bindUserDeviceBySn(sn, "Room", type, l)));
        String userId = MSmartSDK.getInstance().getUserManager().getUserId();
        for (CloudStandIn.Appliance a : cloud.appliances.values()) {
            if (a.sn.equals(sn) && userId.equals(a.ownerId)) return a.id;
        }
        throw new AssertionError("not bound: " + sn);
    }

    /** Binds a stand-in appliance and waits until the SDK holds a LAN channel to it. */
    public static String bindOnLan(String sn, String type) throws InterruptedException {
        String id = bind(sn, type);
        waitFor("the LAN channel to " + sn, () -> appliances.appliance(sn).connectionCount() > 0);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return id;
    }
}
