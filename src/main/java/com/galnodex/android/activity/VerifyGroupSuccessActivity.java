/*
 * Confirmation screen shown after the group photo check is submitted; it reuses the card success
 * layout. Back closes it, and the profile button brings MainActivity forward on its profile tab,
 * passing the tab under "index". With CLEAR_TOP and SINGLE_TOP, an existing MainActivity in the
 * task is reused and the activities above it, this one included, are closed.
 */
package com.galnodex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.galnodex.android.R;

public class VerifyGroupSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_card_success);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        Button btnProfile = (Button) findViewById(R.id.btn_profile);
        btnProfile.setOnClickListener(mBtnProfileOnClickListener);
    }

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

    private View.OnClickListener mBtnProfileOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(VerifyGroupSuccessActivity.this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.putExtra("index", MainActivity.TAB_PROFILE);
            startActivity(intent);
        }
    };

}
