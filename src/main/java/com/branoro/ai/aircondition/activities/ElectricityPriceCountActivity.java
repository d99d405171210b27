/*
 * Shows the electricity price layout with a back control and an OK button in the top bar.
 */
package com.branoro.ai.aircondition.activities;

import android.os.Bundle;
import android.view.View;

import com.branoro.aircondition.R;

public class ElectricityPriceCountActivity extends BaseActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_electricity_price_count);
        //顶部左侧按钮
        initTopLeft(true,R.drawable.icon_back);
        //标题
        initTitle(R.string.electricity_price);
        //顶部右侧按钮
        initTopRight(true,1,R.string.ok);
    }

    @Override
    public void onClick(View v) {
        // The back control and OK both only close the screen; nothing on it is read or saved here.
        switch (v.getId()){
            case R.id.layout_top_left:
                finish();
                break;
            case R.id.layout_top_right_text:
                finish();
                break;

        }
    }
}
