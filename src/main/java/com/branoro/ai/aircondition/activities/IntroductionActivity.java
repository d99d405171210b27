/*
 * Sets up a static introduction screen from its layout with a back icon and a title; clicking the
 * top-left area closes it, and every other click is ignored.
 */
package com.branoro.ai.aircondition.activities;

import android.os.Bundle;
import android.view.View;

import com.branoro.aircondition.R;

/**
 * 产品介绍: a short introduction of what the app does, opened from the settings screen.
 */
public class IntroductionActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduction);
        initTopLeft(true, R.drawable.icon_back);
        initTitle(R.string.introduction);
        initTopRight(false, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_top_left:
                // finish() returns to the screen that started this one, with no result set.
                finish();
                break;
            default:
                break;
        }
    }
}
