package com.branoro.msmartsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.branoro.api.StandIns;
import com.branoro.msmartsdk.openapi.MSmartListListener;
import com.branoro.msmartsdk.openapi.MSmartListener;
import com.branoro.msmartsdk.openapi.MSmartMapListener;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.branoro.msmartsdk.openapi.device.MSmartDeviceManager;
import com.branoro.msmartsdk.openapi.user.MSmartUserManager;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import standin.cloud.CloudStandIn;

/** The SDK's account, appliance and app-to-base calls, from the Application's start, against the cloud stand-in. */
@RunWith(RobolectricTestRunner.class)
public class CloudCallsTest {
    /**
     * Refreshed from StandIns before each test, so the tests can read the server's users, sessions
     * and appliances directly.
     */
    static CloudStandIn cloud;

    @BeforeClass
    public static void pointTheAppAtTheStandIn() throws Exception {
        StandIns.pointTheAppHere();
    }

    @Before
    public void startCloud() throws Exception {
        StandIns.start();
        cloud = StandIns.cloud;
    }

    @AfterClass
    public static void stopCloud() {
        StandIns.stop();
    }

    static String call(java.util.function.Consumer<MSmartListener> call) throws InterruptedException {
        return StandIns.call(call);
    }

    /**
     * Registering the same email again fails with 3201, a wrong password with 3007 and an unknown
     * account with 3102. A correct login creates the user on the server, modifyUserInfo changes
     * the stored nickname, and logout ends every session of that user.
     */
    @Test
    public void accountCalls() throws Exception {
        MSmartUserManager users = MSmartSDK.getInstance().getUserManager();
        assertEquals("ok", call(l -> users.registerWithEmail("ann@example.com", "secret12", "Ann", l)));
        // startsWith compares just the code, because call() appends the server's message after it.
        assertTrue(call(l -> users.registerWithEmail("ann@example.com", "other123", "Ann", l)).startsWith("error 3201"));
        assertTrue(call(l -> users.loginWithAccount("ann@example.com", "wrong123", l)).startsWith("error 3007"));
        assertTrue(call(l -> users.loginWithAccount("bob@example.com", "secret12", l)).startsWith("error 3102"));

        assertEquals("ok", call(l -> users.loginWithAccount("ann@example.com", "secret12", l)));
        String userId = users.getUserId();
        assertNotNull(cloud.users.get(userId));
        assertNotNull(MSmartSDK.getInstance().getTransportManager());

        assertEquals("ok", call(l -> MSmartSDK.getInstance().getServerManager()
                .modifyUserInfo("Annie", false, "30", "Here", "123", "hi", l)));
        assertEquals("Annie", cloud.users.get(userId).nickname);

        assertEquals("ok", call(users::logout));
        assertTrue(cloud.sessions.values().stream().noneMatch(s -> s.userId.equals(userId)));
    }

    /**
     * Binds, renames and unbinds one device; a second unbind of the same id must then fail.
     */
    @Test
    public void applianceCalls() throws Exception {
        StandIns.logIn();
        MSmartDeviceManager devices = MSmartSDK.getInstance().getDeviceManager();

        assertEquals("ok", call(l -> devices.bindUserDeviceBySn("000000P0000000Q1B88C29C963BC0000", "Living room", "0xAC", l)));
        List<Map<String, Object>> list = list(devices);
        assertEquals(1, list.size());
        assertEquals("Living room", list.get(0).get("deviceName"));
        // String.valueOf accepts whatever type the map holds for deviceID.
        String id = String.valueOf(list.get(0).get("deviceID"));

        assertEquals("ok", call(l -> devices.modifyDeviceInfo(id, "Bedroom", null, l)));
        assertEquals("Bedroom", list(devices).get(0).get("deviceName"));

        assertEquals("ok", call(l -> devices.unbindUserDevice(id, l)));
        assertTrue(list(devices).isEmpty());
        assertTrue(call(l -> devices.unbindUserDevice(id, l)).startsWith("error"));
    }

    /**
     * Fetches the device list once; onError throws instead of storing, so only a completed list
     * fills the box.
     */
    static List<Map<String, Object>> list(MSmartDeviceManager devices) throws InterruptedException {
        AtomicReference<List<Map<String, Object>>> box = new AtomicReference<>();
        devices.getAllDeviceList(new MSmartListListener() {
            public void onComplete(List<Map<String, Object>> list) { box.set(list); }
            public void onError(int code, String msg) { throw new AssertionError(code + " " + msg); }
        });
        return StandIns.await(box);
    }

    /**
     * Registers a /echo handler that returns the session's user and the raw request, then checks
     * that the body arrived unchanged under the logged-in user's session.
     */
    @Test
    public void appToBaseReachesTheCloud() throws Exception {
        cloud.business("/echo", (session, request) -> new JSONObject(Map.of("user", session.userId, "got", request)).toString());
        StandIns.logIn();

        AtomicReference<Object> box = new AtomicReference<>();
        // The serviceUrl in the header JSON selects the handler registered above, and the body is
        // passed through as text.
        MSmartSDK.getInstance().getTransportManager().sendDataMessageAppToBase("0x01", "{\"serviceUrl\":\"/echo\"}", "{\"a\":1}",
                new MSmartMapListener() {
                    public void onComplete(Map<String, Object> result) { box.set(result.get("appToBaseReturn")); }
                    public void onError(int code, String msg) { box.set("error " + code); }
                });
        JSONObject reply = new JSONObject(String.valueOf(StandIns.await(box)));
        assertEquals("{\"a\":1}", reply.getString("got"));
        assertEquals(MSmartSDK.getInstance().getUserManager().getUserId(), reply.getString("user"));
    }
}
