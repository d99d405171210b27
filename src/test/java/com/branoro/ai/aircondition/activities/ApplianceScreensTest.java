package com.branoro.ai.aircondition.activities;

import static com.branoro.ai.aircondition.activities.ScreensTest.click;
import static com.branoro.ai.aircondition.activities.ScreensTest.go;
import static com.branoro.ai.aircondition.activities.ScreensTest.home;
import static com.branoro.ai.aircondition.activities.ScreensTest.open;
import static com.branoro.ai.aircondition.activities.ScreensTest.pick;
import static com.branoro.ai.aircondition.activities.ScreensTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.branoro.aircondition.R;
import com.branoro.api.StandIns;
import com.example.mideatest.network.Content;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import standin.appliance.AirConditioner;
import standin.appliance.ApplianceStandIn;
import standin.appliance.Dehumidifier;
import standin.appliance.Humidifier;

/**
 * The appliance screens, from the launcher: each tap shows the appliance's new state at once, and
 * the appliance stand-in holds it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApplianceScreensTest {
    @BeforeClass
    public static void pointTheAppHere() throws Exception {
        // Runs once, before any test of the class builds a screen.
        StandIns.pointTheAppHere();
    }

    @Before
    public void startStandIns() throws Exception {
        StandIns.start();
        // Robolectric's MediaPlayer shadow needs info for each source; this gives every source a
        // 300 ms length and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(300, 0));
    }

    @AfterClass
    public static void stopStandIns() {
        StandIns.stop();
    }

    /** Taps, then waits until the view shows the text and the appliance holds the change. */
    private static void tap(Activity screen, int button, int view, int text, BooleanSupplier held) throws Exception {
        // click waits for the button's listener before tapping.
        click(button).accept(screen);
        String want = screen.getString(text);
        waitFor(want, () -> want.equals(((TextView) screen.findViewById(view)).getText().toString()) && held.getAsBoolean());
    }

    @Test
    public void dehumidifier() throws Exception {
        Dehumidifier dh = StandIns.appliances.first(Dehumidifier.class);
        // Set before the screen opens, so the status the screen reads reports swing on, and the
        // power check below can see it sent back.
        dh.swing = true;
        Activity screen = go(home("dehumidifier@example.com", ApplianceStandIn.DEHUMIDIFIER_SN, "0xA1"), pick("0xA1"), DehumidifierActivity.class);
        waitFor("the status", () -> Content.currdeHumi != null);
        // The screen has no swing button, so each command sends the swing back as the status gave it.
        tap(screen, R.id.iv_power, R.id.tv_running, R.string.Running, () -> dh.power && dh.swing);
        tap(screen, R.id.iv_continued, R.id.tv_running, R.string.Continuous_Mode, () -> dh.mode == Dehumidifier.MODE_CONTINUOUS);
        // A touch on the dial's ring at 45 %: 90 degrees (clockwise from 3 o'clock) plus 3.6 per percent.
        View dial = screen.findViewById(R.id.circularSeekBar1);
        // The angle is 90 + 3.6 × 45 = 252 degrees. For a 400-pixel dial, c = 200 and r = 160, so
        // the touch lands near (150.6, 47.8): upper left, since screen y grows downward.
        double at = Math.toRadians(90 + 3.6 * 45), r = dial.getWidth() * 0.4, c = dial.getWidth() / 2.0;
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down then an up at the same point make one tap on the ring, with no drag between
            // them.
            dial.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, (float) (c + r * Math.cos(at)), (float) (c + r * Math.sin(at)), 0));
        }
        waitFor("45 %", () -> dh.targetHumidity == 45 && Content.currdeHumi.setMode == Dehumidifier.MODE_SET
                && screen.getString(R.string.Running).equals(((TextView) screen.findViewById(R.id.tv_running)).getText().toString()));
        assertEquals("45%", ((TextView) screen.findViewById(R.id.tv_seekbar_result)).getText().toString());
        tap(screen, R.id.iv_comfort, R.id.tv_running, R.string.Smart_Mode, () -> dh.mode == Dehumidifier.MODE_SMART);
        tap(screen, R.id.iv_wind, R.id.tv_Wind_speed_value, R.string.High, () -> dh.windSpeed == 80);
    }

    @Test
    public void humidifier() throws Exception {
        Activity screen = go(home("humidifier@example.com", ApplianceStandIn.HUMIDIFIER_SN, "0xFD"), pick("0xFD"), HumidifierActivity.class);
        Humidifier hu = StandIns.appliances.first(Humidifier.class);
        TextView target = screen.findViewById(R.id.tv_result);
        ImageView light = screen.findViewById(R.id.iv_light);
        waitFor("the status", () -> Content.currHumi != null);
        // Turning on also shows the stored target, 50 %, in the result view.
        tap(screen, R.id.iv_power, R.id.tv_running, R.string.Running, () -> hu.power && "50%".equals(target.getText().toString()));
        click(R.id.iv_jiashi).accept(screen);
        // One tap raises the target by ten, from 50 to 60.
        waitFor("60 %", () -> hu.targetHumidity == 60 && "60%".equals(target.getText().toString()));
        // Drawables loaded separately are different objects, so the shared constant state is what
        // identifies the resource.
        Object off = screen.getDrawable(R.drawable.ac_button_light).getConstantState();
        // With the light on, the view must not yet show the off drawable.
        assertNotEquals(off, light.getDrawable().getConstantState());
        click(R.id.iv_light).accept(screen);
        waitFor("the light off", () -> !hu.display && off.equals(light.getDrawable().getConstantState()));
    }

    @Test
    public void acFilterPrompt() throws Exception {
        Activity home = home("filter@example.com", ApplianceStandIn.AC_SN, "0xAC");
        Activity control = go(home, pick("0xAC"), DeviceControlActivity.class);
        AirConditioner ac = StandIns.appliances.first(AirConditioner.class);
        waitFor("the AC's status", () -> Content.currstatus != null);
        click(R.id.close_device).accept(control);
        // The AC must be on before the clock moves.
        waitFor("the AC on", () -> ac.power);
        StandIns.clock.advance(Duration.ofHours(AirConditioner.FILTER_HOURS));
        // Back later: the panel asks the AC and prompts to clean the filter.
        home = go(control, click(R.id.layout_top_left), HomeActivity.class);
        control = go(home, pick("0xAC"), DeviceControlActivity.class);
        AlertDialog[] prompt = new AlertDialog[1];
        // The one-slot array lets the lambda hand the dialog it found back to the test.
        waitFor("the filter prompt", () -> (prompt[0] = ShadowAlertDialog.getLatestAlertDialog()) != null && prompt[0].isShowing());
        assertEquals(control.getString(R.string.pleasecleanthefilter), shadowOf(prompt[0]).getMessage().toString());
        prompt[0].getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the clean to reach the AC", () -> ac.filterMillis == 0 && Content.currstatus.dusFull == 0);
    }
}
