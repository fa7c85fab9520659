/*
 * Shows the screen after a successful order save and routes the user onward with three buttons.
 * Back just closes it; the profile button brings an existing MainActivity to the front on its
 * profile tab; the continue button opens the order tab of MyWithfundActivity and closes this
 * screen.
 */
package com.galnodex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galnodex.android.R;

public class WithfundSuccessActivity extends BaseActivity {

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /**
     * CLEAR_TOP with SINGLE_TOP removes the activities above an existing MainActivity and passes
     * it this intent instead of creating a new instance, so the "index" extra selects the profile
     * tab there.
     */
    private View.OnClickListener mBtnProfileOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WithfundSuccessActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("index", MainActivity.TAB_PROFILE);
            startActivity(intent);
        }
    };

    /**
     * Finishing after the start keeps this success screen out of the back stack.
     */
    private View.OnClickListener mBtnContinueOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(WithfundSuccessActivity.this, MyWithfundActivity.class);
            intent.putExtra("index", MyWithfundActivity.TAB_ORDER);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withfund_success);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        Button btnProfile = (Button) findViewById(R.id.btn_profile);
        btnProfile.setOnClickListener(mBtnProfileOnClickListener);

        Button btnContinue = (Button) findViewById(R.id.btn_continue);
        btnContinue.setOnClickListener(mBtnContinueOnClickListener);
    }

}
