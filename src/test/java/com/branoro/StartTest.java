/*
 * Checks under Robolectric that the running Application is MyApplication and that it has already
 * set up the MSmartSDK singleton with the app id and its four managers. It then checks that
 * MainActivity starts with a transport manager and a test button that responds to a click.
 */
package com.branoro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branoro.msmartsdk.openapi.MSmartSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** The Application initialises the SDK; the SDK demo screen comes up and its button runs. */
    @Test
    public void applicationStartsTheSdkAndTheDemoScreenOpens() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof MyApplication);
        MSmartSDK sdk = MSmartSDK.getInstance();
        // A matching app id shows that the Application initialised the SDK before the test body
        // ran.
        assertEquals(MyApplication.APPID, sdk.getAppId());
        assertNotNull(sdk.getUserManager());
        assertNotNull(sdk.getDeviceManager());
        assertNotNull(sdk.getServerManager());
        assertNotNull(sdk.getPluginManager());

        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertNotNull(activity.mSmartTransportManager);
        View button = activity.findViewById(R.id.testbtn);
        // performClick returns true only when a click listener is set, so this also shows the
        // button is wired.
        assertTrue(button.performClick());
    }
}
