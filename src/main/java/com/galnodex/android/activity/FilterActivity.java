package com.galnodex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Generic filter screen. The caller passes parallel arrays, one entry per group: "titles" (string
 * resource ids), "names" (each also the key of that group's StringArrayList of options) and
 * "indexs" (current choice per group, -1 = none), plus an optional "hint" and "keyword" for a
 * free-text field. Tapping an option selects it, tapping the selected one again clears the group.
 * Confirm returns RESULT_OK with "indexs" (same order) and "keyword".
 */
public class FilterActivity extends BaseActivity {

    private int[] mIndexs;
    private List<List<TextView>> mOptionViewList = new ArrayList<List<TextView>>();
    private EditText mEditKeyword;
    private String mKeyword;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The keyword field exists only when a hint was passed; otherwise the keyword passed in
            // goes back unchanged.
            String keyword = mKeyword;
            if (mEditKeyword.getVisibility() == View.VISIBLE) {
                keyword = mEditKeyword.getText().toString().trim();
            }

            Intent intent = new Intent();
            intent.putExtra("indexs", mIndexs);
            intent.putExtra("keyword", keyword);
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_filter);

        Intent intent = getIntent();
        int[] titles = intent.getIntArrayExtra("titles");
        String[] names = intent.getStringArrayExtra("names");
        int[] indexs = intent.getIntArrayExtra("indexs");
        String hint = intent.getStringExtra("hint");
        mKeyword = intent.getStringExtra("keyword");

        int groupCount = (names == null) ? 0 : names.length;
        // One index per group; groups the caller gave no index for start with none selected.
        mIndexs = new int[groupCount];
        for (int group = 0; group < groupCount; group++) {
            mIndexs[group] = (indexs != null && group < indexs.length) ? indexs[group] : -1;
        }

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mEditKeyword = (EditText) findViewById(R.id.edit_keyword);
        if (TextUtils.isEmpty(hint)) {
            mEditKeyword.setVisibility(View.GONE);
        } else {
            mEditKeyword.setVisibility(View.VISIBLE);
            mEditKeyword.setHint(hint);
            mEditKeyword.setText(mKeyword);
        }

        LinearLayout layoutFilter = (LinearLayout) findViewById(R.id.layout_filter);
        for (int group = 0; group < groupCount; group++) {
            int title = (titles != null && group < titles.length) ? titles[group] : 0;
            List<String> optionList = intent.getStringArrayListExtra(names[group]);
            if (optionList == null) {
                optionList = new ArrayList<String>();
            }
            initGroupView(layoutFilter, group, title, optionList);
        }

        //确认
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditKeyword);
        // A touch outside the keyword field may hide the soft keyboard.
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

    private void initGroupView(LinearLayout layout, int group, int title, List<String> optionList) {
        int padding = AppUtils.dip2px(this, 12);

        TextView txtTitle = new TextView(this);
        if (title != 0) {
            txtTitle.setText(title);
        }
        txtTitle.setTextColor(getResources().getColor(R.color.gray));
        txtTitle.setTextSize(14);
        txtTitle.setPadding(padding, padding, padding, AppUtils.dip2px(this, 6));
        layout.addView(txtTitle);

        LinearLayout layoutOptions = new LinearLayout(this);
        layoutOptions.setOrientation(LinearLayout.VERTICAL);
        layoutOptions.setBackgroundColor(getResources().getColor(R.color.white));

        List<TextView> optionViewList = new ArrayList<TextView>();
        for (int option = 0; option < optionList.size(); option++) {
            if (option > 0) {
                View separator = new View(this);
                separator.setBackgroundColor(getResources().getColor(R.color.separator));
                layoutOptions.addView(separator, new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1));
            }

            TextView txtOption = new TextView(this);
            txtOption.setText(optionList.get(option));
            txtOption.setTextSize(15);
            txtOption.setPadding(padding, padding, padding, padding);
            txtOption.setOnClickListener(new OptionOnClickListener(group, option));
            layoutOptions.addView(txtOption, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            optionViewList.add(txtOption);
        }
        layout.addView(layoutOptions);

        mOptionViewList.add(optionViewList);
        refreshGroupView(group);
    }

    // The selected option is orange and marked selected, the others dark gray.
    private void refreshGroupView(int group) {
        List<TextView> optionViewList = mOptionViewList.get(group);
        for (int option = 0; option < optionViewList.size(); option++) {
            boolean selected = (option == mIndexs[group]);
            TextView txtOption = optionViewList.get(option);
            txtOption.setSelected(selected);
            txtOption.setTextColor(getResources().getColor(selected ? R.color.orange : R.color.dark_gray));
        }
    }

    private class OptionOnClickListener implements View.OnClickListener {
        private int mGroup;
        private int mOption;

        public OptionOnClickListener(int group, int option) {
            mGroup = group;
            mOption = option;
        }

        @Override
        public void onClick(View v) {
            // Tapping the selected option again clears the group's choice.
            mIndexs[mGroup] = (mIndexs[mGroup] == mOption) ? -1 : mOption;
            refreshGroupView(mGroup);
        }
    }
}
