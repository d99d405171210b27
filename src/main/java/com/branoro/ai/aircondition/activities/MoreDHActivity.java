package com.branoro.ai.aircondition.activities;

/**
 * The "more" screen of the dehumidifier and humidifier screens (their top-right icon): the device
 * screen of AboutDHActivity (name and serial number, rename, delete), under the name those screens
 * start.
 */
public class MoreDHActivity extends AboutDHActivity {
}
