package com.branoro.ai.aircondition.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.branoro.aircondition.R;
import com.branoro.api.BusinessApi;
import com.branoro.api.StandIns;
import com.branoro.api.model.DeviceAppoint;
import com.branoro.api.model.ApplianceInfo;
import com.branoro.msmartsdk.openapi.MSmartSDK;
import com.example.mideatest.network.Content;
import com.zbar.lib.CaptureActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.Predicate;

import standin.appliance.ApplianceStandIn;

/**
 * Every screen opens as a user reaches it: the Application starts, the launcher entry opens, and
 * each further screen opens from the Intent its caller starts (after the click, or the cloud or
 * appliance answer, that makes the caller start it), against the cloud and appliance stand-ins.
 * Each screen must come up (created, started, resumed) with its layout and views.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

    @BeforeClass
    public static void pointTheAppHere() throws Exception {
        StandIns.pointTheAppHere();
    }

    @Before
    public void startStandIns() throws Exception {
        StandIns.start();
        // The phone's decoder reads the beep of the dehumidifier and humidifier screens (res/raw).
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /** The app, from its launcher entry: account screens, the device list and every device screen. */
    @Test
    public void appScreens() throws Exception {
        String email = "screens@example.com";
        Activity signIn = launch(SignInActivity.class);

        Activity signUp = go(signIn, click(R.id.create_account), SignUpActivity.class);
        go(signUp, click(R.id.textView1), TermsAndPrivacyActivity.class);
        type(signUp, R.id.sign_up_mail, email);
        type(signUp, R.id.sign_up_password, "secret12");
        click(R.id.sign_up).accept(signUp);
        waitFor("the sign-up", () -> StandIns.cloud.users.values().stream().anyMatch(u -> email.equals(u.account)));
        go(signIn, click(R.id.forgot_password), RetrievePasswordActivity.class);

        type(signIn, R.id.login_text, email);
        type(signIn, R.id.password_text, "secret12");
        Intent toHome = next(signIn, click(R.id.sign_in), HomeActivity.class);
        // The appliances this account added earlier (the add-device flow ends with these binds).
        StandIns.bindOnLan(ApplianceStandIn.AC_SN, "0xAC");
        StandIns.bindOnLan(ApplianceStandIn.DEHUMIDIFIER_SN, "0xA1");
        StandIns.bindOnLan(ApplianceStandIn.HUMIDIFIER_SN, "0xFD");
        Activity home = open(HomeActivity.class, toHome);

        Activity setting = go(home, click(R.id.layout_top_right_icon), SettingActivity.class);
        Activity about = go(setting, click(R.id.about), AboutActivity.class);
        go(about, click(R.id.to_terms_and_privacy), TermsAndPrivacyActivity.class);
        go(setting, click(R.id.layout_intruduction), IntroductionActivity.class);
        home = go(setting, click(R.id.layout_top_left), HomeActivity.class);
        Activity me = go(home, click(R.id.Host), AboutMeActivity.class);
        go(me, click(R.id.layout_pwd), ResetPasswordActivity.class);

        // Add a device: the phone sees the appliance's hotspot; the user picks it and goes on.
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<>(List.of(hotspot("net_ac_AC01")))); // a phone's list is an ArrayList
        Activity connecting = go(home, click(R.id.layout_adddevice), ConnectingDeviceActivity.class);
        ListView hotspots = connecting.findViewById(R.id.listview_ap);
        waitFor("the hotspot list", () -> hotspots.getAdapter() != null && hotspots.getAdapter().getCount() > 0);
        hotspots.performItemClick(null, 0, 0);
        go(connecting, click(R.id.layout_top_right_text), WifiActivity.class);
        // The QR scanner, which the device list starts under the other product names.
        open(CaptureActivity.class, new Intent(home, CaptureActivity.class));

        // The air conditioner: its panel, then the function menu and what it opens.
        Activity control = go(home, pick("0xAC"), DeviceControlActivity.class);
        waitFor("the AC's status", () -> Content.currstatus != null);
        Activity function = go(control, click(R.id.layout_top_right_icon), FunctionActivity.class);
        Activity timer = go(function, click(R.id.relativeLayout1), TimerActivity.class);
        go(timer, click(R.id.time_rl), TimerRepeatActivity.class);
        function = go(timer, click(R.id.layout_top_left), FunctionActivity.class);
        Activity timerOff = go(function, click(R.id.relativeLayout2), TimerOffActivity.class);
        go(timerOff, click(R.id.time_rl), TimerRepeatOffActivity.class);
        function = go(timerOff, click(R.id.layout_top_left), FunctionActivity.class);
        Activity sleep = go(function, click(R.id.imageView33), SleepCurveActivity.class);
        function = go(sleep, click(R.id.layout_top_left), FunctionActivity.class);
        go(function, click(R.id.relativeLayout5), EnergyActivity.class);
        Activity check = go(function, click(R.id.relativeLayout4), DeviceCheckActivity.class);
        go(check, click(R.id.layout_top_right_text), DeviceCheckDetailsActivity.class);
        go(function, click(R.id.layout_top_right_icon), InformationActivity.class);
        // Screens no other screen starts: they open on the state the AC's screens left.
        for (Class<? extends Activity> unreached : List.of(AboutDHActivity.class, DeviceOffActivity.class,
                ElectricityPriceCountActivity.class, SleepCurveNamingActivity.class)) {
            open(unreached, new Intent(RuntimeEnvironment.getApplication(), unreached));
        }
        control = go(function, click(R.id.layout_top_left), DeviceControlActivity.class);
        home = go(control, click(R.id.layout_top_left), HomeActivity.class);

        Activity dehumidifier = go(home, pick("0xA1"), DehumidifierActivity.class);
        go(dehumidifier, click(R.id.layout_top_right_icon), MoreDHActivity.class);
        home = go(dehumidifier, click(R.id.layout_top_left), HomeActivity.class);
        Activity humidifier = go(home, pick("0xFD"), HumidifierActivity.class);
        go(humidifier, click(R.id.layout_top_right_icon), MoreDHActivity.class);
        home = go(humidifier, click(R.id.layout_top_left), HomeActivity.class);

        setting = go(home, click(R.id.layout_top_right_icon), SettingActivity.class);
        go(setting, click(com.branoro.R.id.logout), SignInActivity.class);
        assertAllOpened(name -> !name.startsWith("com.example.") && !name.equals(com.branoro.MainActivity.class.getName()));
    }

    /** After a new start, saving a loaded repeating timer with only its time changed keeps its days. */
    @Test
    public void loadedTimerKeepsItsRepeatDays() throws Exception {
        Content.on_appoint = null; // a new process: no timer loaded, no repeat-day screen run
        Content.set_on_week_is_repeat = false;
        Activity home = home("timer@example.com", ApplianceStandIn.AC_SN, "0xAC");
        DeviceAppoint on = new DeviceAppoint(); // the timer the user set before this start
        on.init(StandIns.cloud.appliances.values().stream().filter(a -> a.sn.equals(ApplianceStandIn.AC_SN)
                && MSmartSDK.getInstance().getUserManager().getUserId().equals(a.ownerId)).findFirst().get().id,
                true, "07:30", "135", true, true, false);
        AtomicReference<String> added = new AtomicReference<>();
        BusinessApi.getInstance().addDeviceAppoint(on, added::set);
        StandIns.await(added);

        Activity control = go(home, pick("0xAC"), DeviceControlActivity.class);
        Activity function = go(control, click(R.id.layout_top_right_icon), FunctionActivity.class);
        waitFor("the loaded timer", () -> Content.on_appoint != null);
        Activity timer = go(function, click(R.id.relativeLayout1), TimerActivity.class);
        function = go(timer, click(R.id.layout_top_right_text), FunctionActivity.class);
        TextView days = function.findViewById(R.id.textView1);
        waitFor("the saved timer's days", () -> days.getText().length() > 0);
    }

    /** The test harness and the SDK demo, each from its own launcher entry. */
    @Test
    public void harnessAndDemoScreens() throws Exception {
        Activity harness = launch(com.example.mideaoem.MainActivity.class);
        go(harness, click(com.example.mideaoem.R.id.sendcmdhumi), com.example.mideaoem.activities.HumiCommandTest.class);
        go(harness, click(com.example.mideaoem.R.id.sendcmddehumi), com.example.mideaoem.activities.DeHumiCommandTest.class);
        go(harness, click(com.example.mideaoem.R.id.eeprom), com.example.mideaoem.WriteEEPROM.class);
        go(harness, click(com.example.mideaoem.R.id.sendcommand), com.example.mideaoem.CommandTest.class);
        go(harness, click(com.example.mideaoem.R.id.testpost), com.example.mideaoem.NetWorkTest.class);
        go(harness, click(com.example.mideaoem.R.id.testbtn), com.example.mideaoem.Activity41.class);
        // The command builder: an off timer of 135 minutes is 2 h and quarter 1, remainder 0.
        type(harness, com.example.mideaoem.R.id.timeroff, "135");
        click(com.example.mideaoem.R.id.createcmd).accept(harness);
        String[] frame = ((EditText) harness.findViewById(com.example.mideaoem.R.id.edit_send)).getText().toString().split(",");
        assertEquals("89", frame[10 + 5]);
        assertEquals('0', frame[10 + 6].charAt(1));
        launch(com.branoro.MainActivity.class);
        assertAllOpened(name -> name.startsWith("com.example.") || name.equals(com.branoro.MainActivity.class.getName()));
    }

    /** A new user with this appliance bound signs in from the launcher: the device list. */
    static Activity home(String email, String sn, String type) throws Exception {
        assertEquals("ok", StandIns.call(l -> MSmartSDK.getInstance().getUserManager().registerWithEmail(email, "secret12", "Ann", l)));
        Activity signIn = launch(SignInActivity.class);
        type(signIn, R.id.login_text, email);
        type(signIn, R.id.password_text, "secret12");
        Intent toHome = next(signIn, click(R.id.sign_in), HomeActivity.class);
        StandIns.bindOnLan(sn, type);
        return open(HomeActivity.class, toHome);
    }

    /** The screens opened so far, by class name. */
    static final Set<String> opened = new HashSet<>();

    /** Every screen of the manifest that the filter selects has been opened. */
    static void assertAllOpened(Predicate<String> which) throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        Set<String> declared = new TreeSet<>(), missed = new TreeSet<>();
        for (ActivityInfo screen : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_ACTIVITIES).activities) {
            if (which.test(screen.name)) declared.add(screen.name);
        }
        for (String name : declared) if (!opened.contains(name)) missed.add(name);
        assertTrue("the manifest declares them: " + declared, declared.size() > 5);
        assertTrue("not opened: " + missed, missed.isEmpty());
    }

    /** Opens a screen from its launcher entry in the manifest. */
    static <T extends Activity> T launch(Class<T> screen) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<String> launchers = new ArrayList<>();
        for (ResolveInfo info : RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0)) {
            launchers.add(info.activityInfo.name);
        }
        assertTrue(screen.getName() + " is a launcher entry: " + launchers, launchers.contains(screen.getName()));
        return open(screen, main.setClassName(RuntimeEnvironment.getApplication(), screen.getName()));
    }

    /** Brings a screen up with the Intent it was started with; it must reach RESUMED. */
    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        T activity;
        try {
            activity = Robolectric.buildActivity(screen, intent).setup().get();
        } catch (RuntimeException | Error e) {
            throw new AssertionError(screen.getSimpleName() + " does not open: " + e, e);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.getSimpleName() + " is not resumed", activity.isResumed());
        opened.add(screen.getName());
        return activity;
    }

    /** On the screen from, the user does act; the screen must start `to`, which then opens. */
    static <T extends Activity> T go(Activity from, Consumer<Activity> act, Class<T> to) throws InterruptedException {
        return open(to, next(from, act, to));
    }

    /** The Intent that from starts after act (waiting for the answers the screen waits for). */
    static Intent next(Activity from, Consumer<Activity> act, Class<? extends Activity> to) throws InterruptedException {
        while (shadowOf(from).getNextStartedActivity() != null) {
            // drops the Intents of earlier steps
        }
        act.accept(from);
        Intent[] started = new Intent[1];
        waitFor(from.getClass().getSimpleName() + " to start " + to.getSimpleName(),
                () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertNotNull(started[0].getComponent());
        assertEquals(to.getName(), started[0].getComponent().getClassName());
        return started[0];
    }

    /** Taps a view once the screen listens to it (some do only after an answer came). */
    static Consumer<Activity> click(int id) {
        return screen -> {
            View view = screen.findViewById(id);
            assertNotNull(screen.getClass().getSimpleName() + " has no view " + id, view);
            try {
                waitFor("a listener on " + screen.getResources().getResourceEntryName(id), view::hasOnClickListeners);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            assertTrue(view.performClick());
        };
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * In the device list, taps the appliance of this type once the list shows it; an air
     * conditioner without stored functions first asks for its kind (cool and heat).
     */
    static Consumer<Activity> pick(String type) {
        return home -> {
            ListView list = home.findViewById(R.id.device_listview);
            int[] at = {-1};
            try {
                waitFor("the " + type + " in the device list", () -> {
                    for (int i = 0; i < list.getCount(); i++) {
                        Object item = list.getItemAtPosition(i);
                        if (item instanceof ApplianceInfo && type.equals(((ApplianceInfo) item).getApplianceType())) {
                            at[0] = i;
                            return true;
                        }
                    }
                    return false;
                });
                list.performItemClick(null, at[0], at[0]);
                if (type.equals("0xAC")) {
                    waitFor("the AC's answer", () -> shadowOf(home).peekNextStartedActivity() != null
                            || ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                            && ShadowDialog.getLatestDialog().findViewById(R.id.fuction_bt_ok) != null);
                    Dialog kind = ShadowDialog.getLatestDialog();
                    if (shadowOf(home).peekNextStartedActivity() == null) {
                        assertTrue(kind.findViewById(R.id.fuction_cool_heat).performClick());
                        assertTrue(kind.findViewById(R.id.fuction_bt_ok).performClick());
                    }
                }
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        };
    }

    static ScanResult hotspot(String ssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:5a:00:00:00:01";
        result.capabilities = "[ESS]";
        result.level = -40;
        result.frequency = 2437;
        return result;
    }

    static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        StandIns.waitFor(what, done);
    }
}
