package com.galnodex.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;

/**
 * Shows one of the detail fragments that read their product or match from the argument "id"
 * (borrower info, subscription records, prizes), opened from the detail screens. Extras:
 * fragment (class name), id (long), title (String).
 */
public class FragmentHostActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);
        TextView txtTitle = (TextView) findViewById(R.id.txt_title);
        txtTitle.setText(getIntent().getStringExtra("title"));

        if (savedInstanceState == null) {
            Bundle args = new Bundle();
            args.putLong("id", getIntent().getLongExtra("id", 0));
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra("fragment"), args);
            getSupportFragmentManager().beginTransaction().add(R.id.layout_content, fragment).commit();
        }
    }

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
        }
    };

}
