/*
 * Runs two account and device jobs through the real screens under Robolectric against StandIns,
 * and asserts on what StandIns.cloud records: users, sessions, appliances and the mail outbox.
 * StandIns is pointed at once per class, started before each test and stopped after all tests. The
 * tests step between screens with the ScreensTest helpers and poll with waitFor until a screen or
 * the cloud shows the result. The device test also drives the shadow Wi-Fi itself through
 * waitOnWifi and driveWifi, publishing scan results and switching the connected network.
 */
package com.branoro.ai.aircondition.activities;

import static com.branoro.ai.aircondition.activities.ScreensTest.click;
import static com.branoro.ai.aircondition.activities.ScreensTest.go;
import static com.branoro.ai.aircondition.activities.ScreensTest.home;
import static com.branoro.ai.aircondition.activities.ScreensTest.hotspot;
import static com.branoro.ai.aircondition.activities.ScreensTest.next;
import static com.branoro.ai.aircondition.activities.ScreensTest.open;
import static com.branoro.ai.aircondition.activities.ScreensTest.pick;
import static com.branoro.ai.aircondition.activities.ScreensTest.type;
import static com.branoro.ai.aircondition.activities.ScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.branoro.aircondition.R;
import com.branoro.api.StandIns;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.msmartsdk.common.configure.WifiConnectivityManager;
import com.branoro.msmartsdk.common.net.network.NetworkMonitor;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import standin.appliance.AirConditioner;
import standin.appliance.ApplianceStandIn;
import standin.cloud.CloudStandIn;

/**
 * The account and device jobs that end at the cloud, from the launcher through the screens as a
 * user does them: retrieve and change the password, pick an avatar, sign in again with an
 * appliance bound; add a device through the screens, rename and delete it from its more screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountScreensTest {

    @BeforeClass
    public static void pointTheAppHere() throws Exception {
        // Runs once for the class, before any StandIns.start.
        StandIns.pointTheAppHere();
    }

    @Before
    public void startStandIns() throws Exception {
        StandIns.start();
        // The SDK's process-wide Wi-Fi monitor belongs to an earlier test's Application: a new start makes its own.
        java.lang.reflect.Field monitor = NetworkMonitor.class.getDeclaredField("instance");
        // setAccessible lets the test write the static field whatever its declared access; setting
        // it to null makes the next start build a fresh monitor.
        monitor.setAccessible(true);
        monitor.set(null, null);
        // The Wi-Fi connectivity singleton is released for the same reason, but only when an
        // earlier test left one.
        if (WifiConnectivityManager.getInstance() != null) WifiConnectivityManager.getInstance().release();
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    static String toast() {
        // String.valueOf turns "no toast yet" into the text "null", so equality checks inside
        // waitFor never throw.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void retrieveAndChangePasswordAvatarAndSignInAgain() throws Exception {
        String email = "again@example.com";
        Activity home = home(email, ApplianceStandIn.AC_SN, "0xAC");

        // The avatar: the camera takes a picture, the profile uploads it.
        Activity me = go(home, click(R.id.Host), AboutMeActivity.class);
        click(R.id.userIcon).accept(me);
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.Take_picture).performClick());
        // The camera intent is captured so that a result can be delivered for it after the picture
        // file exists.
        Intent camera = shadowOf(me).getNextStartedActivityForResult().intent;
        File midea = new File(Environment.getExternalStorageDirectory(), "midea");
        midea.mkdirs();
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(midea, "takePhoto.jpg"));
        // The result carries no data, so the app has to read the picture from the takePhoto.jpg
        // file written just before.
        shadowOf(me).receiveResult(camera, Activity.RESULT_OK, null);
        // Finds the cloud user by account; get() throws if the sign-in above did not register it.
        CloudStandIn.User user = StandIns.cloud.users.values().stream().filter(u -> email.equals(u.account)).findFirst().get();
        waitFor("the avatar upload", () -> !user.profilePicUrl.isEmpty());

        type(me, R.id.et_nicheng, "Annie"); // a new nickname: Home shows it
        click(R.id.layout_top_right_text).accept(me);
        // Both must hold: the cloud stores the new nickname and the latest toast reports success.
        waitFor("the nickname saved", () -> "Annie".equals(user.nickname) && toast().equals(me.getString(R.string.UpdateSuccess)));

        Activity change = go(me, click(R.id.layout_pwd), ResetPasswordActivity.class);
        type(change, R.id.old_password, "secret12");
        type(change, R.id.new_password, "newpass34");
        type(change, R.id.confirm_password, "newpass34");
        click(R.id.layout_top_right_text).accept(change);
        // The change screen finishing is the sign that it succeeded; the success toast is then
        // checked exactly.
        waitFor("the password change", change::isFinishing);
        assertEquals(change.getString(R.string.UpdateSuccess), toast());

        home = go(me, click(R.id.layout_top_left), HomeActivity.class);
        TextView name = home.findViewById(com.branoro.R.id.username);
        waitFor("the nickname on Home", () -> "Annie".equals(name.getText().toString()));
        Activity setting = go(home, click(R.id.layout_top_right_icon), SettingActivity.class);
        Activity signIn = go(setting, click(com.branoro.R.id.logout), SignInActivity.class);
        // Logout has to remove every cloud session of this user, not only return to the sign-in
        // screen.
        waitFor("the logout", () -> StandIns.cloud.sessions.values().stream().noneMatch(s -> s.userId.equals(user.id)));

        Activity retrieve = go(signIn, click(R.id.forgot_password), RetrievePasswordActivity.class);
        type(retrieve, R.id.retrieve_mail, email);
        click(R.id.layout_top_right_text).accept(retrieve);
        waitFor("the reset mail", retrieve::isFinishing);
        assertEquals(retrieve.getString(R.string.reset_email_sent), toast());
        // The newest outbox entry must be addressed to this account; on failure the whole outbox
        // is printed.
        assertTrue(StandIns.cloud.outbox.toString(), StandIns.cloud.outbox.get(StandIns.cloud.outbox.size() - 1).startsWith("to " + email));

        type(signIn, R.id.login_text, email);
        type(signIn, R.id.password_text, "secret12");
        click(R.id.sign_in).accept(signIn);
        // After the change, the old password must be refused with exactly this message.
        waitFor("the old password's refusal", () -> toast().equals("Account or password error"));

        // The folder exists because the camera step created it, so listFiles returns an array
        // here.
        for (File f : midea.listFiles()) f.delete(); // Home shows the picture it downloads
        type(signIn, R.id.password_text, "newpass34");
        home = go(signIn, click(R.id.sign_in), HomeActivity.class);
        ListView list = home.findViewById(R.id.device_listview);
        waitFor("the appliance on Home", () -> names(list).contains("Room"));
        ImageView host = home.findViewById(R.id.Host);
        // This passes only once the Home avatar is a bitmap 320 pixels wide, which can only be the
        // downloaded copy because the local files were just deleted.
        waitFor("the avatar on Home", () -> host.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) host.getDrawable()).getBitmap().getWidth() == 320);
    }

    /**
     * The networks driveWifi publishes as scan results; the test must set it before driveWifi
     * first runs, since it is copied into the shadow.
     */
    static List<ScanResult> visible;

    /** Waits while the phone's Wi-Fi does what it does by itself: scans, and joins the network configured last. */
    static void waitOnWifi(String what, BooleanSupplier done) throws InterruptedException {
        // Checks every 300 ms for up to 90 seconds. Each round pushes Wi-Fi events, then runs the
        // main looper's queued work so the broadcasts reach their receivers.
        for (long end = System.currentTimeMillis() + 90000; !done.getAsBoolean(); Thread.sleep(300)) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            driveWifi();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void driveWifi() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new ArrayList<>(visible));
        context.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        WifiConfiguration newest = null;
        // The configured network with the highest networkId counts as the one joined last.
        for (WifiConfiguration c : wifi.getConfiguredNetworks()) {
            if (newest == null || c.networkId > newest.networkId) newest = c;
        }
        // With nothing configured yet, the phone is on HomeNet. Quotes are stripped because
        // Android stores SSIDs quoted.
        String ssid = newest == null ? "HomeNet" : newest.SSID.replace("\"", "");
        // The network is switched and CONNECTIVITY_ACTION sent only when the SSID changes, so
        // repeated rounds do not fire connectivity broadcasts.
        if (!ssid.equals(wifi.getConnectionInfo().getSSID().replace("\"", ""))) {
            WifiInfo info = ShadowWifiInfo.newInstance();
            shadowOf(info).setSSID(ssid);
            shadowOf(info).setNetworkId(newest == null ? -1 : newest.networkId);
            // This is the same BSSID the test gives the HomeNet router.
            shadowOf(info).setBSSID("02:5a:00:00:00:fe");
            shadowOf(wifi).setConnectionInfo(info);
            context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Test
    public void deviceAddedOnTheScreensIsRenamedAndDeleted() throws Exception {
        String sn = "000000P0000000Q1AC5A000000NEW010";
        AirConditioner fresh = new AirConditioner(sn, "net_ac_5A10", ApplianceStandIn.mac(0x10), new byte[6], false);
        // The new appliance joins the list before any scan and is removed at the end, so later
        // tests do not see it.
        StandIns.appliances.add(fresh);
        ScanResult router = hotspot("HomeNet");
        router.BSSID = "02:5a:00:00:00:fe";
        router.capabilities = "[WPA2-PSK-CCMP][ESS]";
        // Two networks are visible: the router, and a hotspot whose name matches the new
        // AirConditioner's second argument.
        visible = List.of(router, hotspot("net_ac_5A10"));
        // One round before sign-in puts the phone on HomeNet, because no network is configured
        // yet.
        driveWifi();
        // The dehumidifier is named "Room": Home's list has loaded when it shows it.
        Activity home = home("adder@example.com", ApplianceStandIn.DEHUMIDIFIER_SN, "0xA1");

        Activity connecting = go(home, click(R.id.layout_adddevice), ConnectingDeviceActivity.class);
        ListView hotspots = connecting.findViewById(R.id.listview_ap);
        // Scanning continues until the hotspot list has a row; row 0 is then picked.
        waitOnWifi("the hotspot list", () -> hotspots.getAdapter() != null && hotspots.getAdapter().getCount() > 0);
        hotspots.performItemClick(null, 0, 0);
        Activity wifiScreen = go(connecting, click(R.id.layout_top_right_text), WifiActivity.class);
        ListView routers = wifiScreen.findViewById(R.id.wifi_listview);
        waitOnWifi("the router list", () -> routers.getAdapter() != null && routers.getAdapter().getCount() > 0);
        routers.performItemClick(routers.getAdapter().getView(0, null, routers), 0, 0);
        // A non-ASCII password shows that the text reaches the appliance unchanged, which
        // fresh.routerPassword() checks below.
        type(wifiScreen, R.id.password_edit, "pässwort1");
        click(R.id.layout_top_right_text).accept(wifiScreen); // asks for the location permission first
        // The first tap only asks for ACCESS_FINE_LOCATION. After the shadow application grants
        // it, the same tap starts provisioning.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(wifiScreen).getNextStartedActivity().getAction());
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, shadowOf(wifiScreen).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        click(R.id.layout_top_right_text).accept(wifiScreen);
        // peek leaves the started intent in place for getNextStartedActivity to take when Home is
        // opened.
        waitOnWifi("the device added", () -> shadowOf(wifiScreen).peekNextStartedActivity() != null);
        // The cloud keys appliances by the decimal id, so this lookup finds the device the
        // provisioning registered.
        CloudStandIn.Appliance added = StandIns.cloud.appliances.get(fresh.decimalId());
        assertEquals(sn, added.sn);
        assertEquals("pässwort1", fresh.routerPassword());

        home = open(HomeActivity.class, shadowOf(wifiScreen).getNextStartedActivity());
        // The new device is picked from Home by its type text, 0xAC.
        Activity control = go(home, pick("0xAC"), DeviceControlActivity.class);
        Activity function = go(control, click(R.id.layout_top_right_icon), FunctionActivity.class);
        Activity more = go(function, click(R.id.layout_top_right_icon), InformationActivity.class);
        type(more, R.id.about_dh_name, "Bedroom");
        click(R.id.layout_top_right_text).accept(more);
        // The rename is checked in the cloud record first, then on Home's list after navigating
        // back.
        waitFor("the new name", () -> "Bedroom".equals(added.name));
        control = go(function, click(R.id.layout_top_left), DeviceControlActivity.class);
        home = go(control, click(R.id.layout_top_left), HomeActivity.class);
        ListView list = home.findViewById(R.id.device_listview);
        waitFor("the new name on Home", () -> names(list).contains("Bedroom"));

        // The more screen is still alive after navigating away, so delete is tapped there and
        // confirmed in its dialog.
        click(R.id.deletedh).accept(more);
        home = open(HomeActivity.class, next(more, a -> assertTrue(ShadowDialog.getLatestDialog()
                .findViewById(R.id.Sure_to_delete).performClick()), HomeActivity.class));
        // Deletion unbinds the appliance by clearing its owner; the cloud record itself stays in
        // place.
        assertEquals(null, added.ownerId);
        ListView after = home.findViewById(R.id.device_listview);
        // The existing Room appliance must remain while Bedroom disappears.
        waitFor("Home without it", () -> names(after).contains("Room") && !names(after).contains("Bedroom"));
        StandIns.appliances.remove(fresh);
    }

    /**
     * Collects appliance names in list order, skipping any row that is not an ApplianceInfo; an
     * empty list gives an empty result.
     */
    static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof ApplianceInfo) names.add(((ApplianceInfo) item).getName());
        }
        return names;
    }
}
