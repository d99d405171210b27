package com.branoro.ai.aircondition.activities;

/**
 * Device information of the air conditioner, opened by the settings icon of the function screen:
 * name and serial number, rename, delete. AboutDHActivity does this for any appliance type
 * (Content.currDevice), so this is that screen under the name the function screen starts.
 */
public class InformationActivity extends AboutDHActivity {
}
