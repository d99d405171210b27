package com.zbar.lib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Small replacement for the ZBar QR-scan library's CaptureActivity, written from its caller
 * (HomeActivity opens it with startActivity to add a device). There is no camera or decoder
 * here, so nothing is scanned: the screen takes the code's text from an EditText instead and,
 * on "OK", returns it as the scan result (RESULT_OK with the text in the extra
 * {@link #EXTRA_RESULT}) and closes. Back closes it with RESULT_CANCELED. The caller does not
 * read a result at present.
 */
public class CaptureActivity extends Activity {

    /** Intent extra that holds the scanned (typed) text. */
    public static final String EXTRA_RESULT = "result";

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);

        TextView hint = new TextView(this);
        hint.setText("No camera scanner here: type the QR code text.");
        root.addView(hint);

        input = new EditText(this);
        input.setSingleLine(false);
        root.addView(input, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleDecode(input.getText().toString());
            }
        });
        root.addView(ok);

        setContentView(root);
    }

    /**
     * Returns the text as the scan result and closes the screen. Empty text is refused with a
     * toast.
     */
    public void handleDecode(String text) {
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, "Empty code", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_RESULT, text);
        setResult(RESULT_OK, data);
        finish();
    }
}
