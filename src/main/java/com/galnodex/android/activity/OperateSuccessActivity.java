/*
 * Shows a result screen after registration or real-name verification, chosen by the "successType"
 * extra, plus four recommended function tiles from the "functions" extra. setSuccessInfo sets the
 * title, message and "next" link for the success type. setFuncInfo maps each function number to an
 * icon and a click target. The next link, the tiles, the back button and the back key all leave
 * through setResultAndFinish, which sets RESULT_OK before finishing. The tile views must be looked
 * up in onCreate before setFuncInfo runs, because it writes through those arrays.
 */
package com.galnodex.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Function;
import com.galnodex.android.constant.FuncType;
import com.galnodex.android.constant.SuccessType;

import java.util.List;

/*
 * 操作成功Activity
 */
public class OperateSuccessActivity extends BaseActivity {

    /** 操作成功类型 */
    private int mSuccessType;
    /** 手机号码 */
    private String mPhoneNumber;
    
    /** 功能列表 */
    private List<Function> mFunctionList;

    /** 成功操作信息 */
    private TextView mTxtSuccessTitle;
    private TextView mTxtSuccessInfo;
    private TextView mTxtSuccessNext;

    /** 推荐功能信息 */
    private TextView[] mTxtFuncTitle = new TextView[4];
    /**
     * These four-slot arrays are parallel: index i of each holds the title, subtitle, icon or
     * clickable area of tile i.
     */
    private TextView[] mTxtFuncSubtitle = new TextView[4];
    private ImageView[] mImgFuncIcon = new ImageView[4];
    private RelativeLayout[] mLayoutFuncArea = new RelativeLayout[4];

    /** 推荐功能ID */
    private int[] mTitleId = {R.id.txt_func_title1, R.id.txt_func_title2, R.id.txt_func_title3, R.id.txt_func_title4};
    /**
     * Each id array lists its four resources in tile order, and the lookup loop in onCreate relies
     * on all of them having exactly four entries.
     */
    private int[] mSubtitleId = {R.id.txt_func_subtitle1, R.id.txt_func_subtitle2,
            R.id.txt_func_subtitle3, R.id.txt_func_subtitle4};
    private int[] mFuncIconId = {R.id.img_func_icon1, R.id.img_func_icon2, R.id.img_func_icon3, R.id.img_func_icon4};
    private int[] mFuncAreaId = {R.id.layout_func_area1, R.id.layout_func_area2, R.id.layout_func_area3, R.id.layout_func_area4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_operate_success);

        // 获取操作成功类型
        Intent intent = getIntent();
        // A missing type falls back to REGISTER, so the registration text and next step are shown.
        mSuccessType = intent.getIntExtra("successType", SuccessType.REGISTER);
        // 获取推荐功能列表
        mFunctionList = (List<Function>) intent.getSerializableExtra("functions");
        // 获取手机号码
        mPhoneNumber = intent.getStringExtra("PhoneNumber");

        // 返回按钮
        Button btnBack = (Button) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        // 成功信息
        mTxtSuccessTitle = (TextView) findViewById(R.id.txt_success_title);
        mTxtSuccessInfo = (TextView) findViewById(R.id.txt_success_info);
        mTxtSuccessNext = (TextView) findViewById(R.id.txt_success_next);
        
        // This only touches the three success views, which are already bound at this point, so it
        // can run before the tile lookup loop.
        setSuccessInfo();

        // 推荐功能信息
        for (int i = 0; i < 4; i++) {
            mTxtFuncTitle[i] = (TextView) findViewById(mTitleId[i]);
            mTxtFuncSubtitle[i] = (TextView) findViewById(mSubtitleId[i]);
            mImgFuncIcon[i] = (ImageView) findViewById(mFuncIconId[i]);
            mLayoutFuncArea[i] = (RelativeLayout) findViewById(mFuncAreaId[i]);
        }

        setFuncInfo();
    }
    
    /*
     * 应用成功信息
     */
    private void setSuccessInfo() {
        // A type other than the two handled leaves the success texts as the layout defines them,
        // and the next link has no click listener.
        switch (mSuccessType) {
        case SuccessType.REGISTER:
            // 注册成功
        	mTxtSuccessTitle.setText(getString(R.string.register_title));
            // The phone number fills the placeholder in the register_success format string.
            mTxtSuccessInfo.setText(getString(R.string.register_success, mPhoneNumber));
            mTxtSuccessNext.setText(getString(R.string.next_to_verify_name));
            // 下一步到验证实名信息
            mTxtSuccessNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 注册下一步
                    Intent intent = new Intent(OperateSuccessActivity.this, VerifyNameActivity.class);
                    startActivity(intent);

                    setResultAndFinish();
                }
            });
            break;
        case SuccessType.VERIFY_NAME:
            // 验证实名信息成功
        	mTxtSuccessTitle.setText(getString(R.string.verify_name));
            mTxtSuccessInfo.setText(getString(R.string.verify_name_success));
            mTxtSuccessNext.setText(getString(R.string.next_to_home));
         // 下一步到首页
            mTxtSuccessNext.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 进入首页
                    Intent intent = new Intent(OperateSuccessActivity.this, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task and
                    // removes the activities above it. The new intent, carrying index 0, is
                    // delivered to that instance instead of creating a new one.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.putExtra("index", 0);
                    startActivity(intent);

                    setResultAndFinish();
                }
            });
            break;
        }
    }

    /*
     * 设置推荐功能信息
     */
    private void setFuncInfo() {
        // 推荐功能为4个时才显示
        int funcSize = mFunctionList.size();
        // Tiles are filled only when exactly four functions arrive. For example, with three or
        // five entries none are filled: all four tiles keep their layout defaults and get no click
        // listeners.
        if (funcSize == 4) {
            for (int i = 0; i < funcSize; i++) {
                mTxtFuncTitle[i].setText(mFunctionList.get(i).getTitle());
                mTxtFuncSubtitle[i].setText(mFunctionList.get(i).getSubTitle());
                String funcNo = mFunctionList.get(i).getFuncNo();
                // TextUtils.equals also accepts a null function number. A number that matches none
                // of the four types still gets its title and subtitle, but no icon or click
                // listener.
                if (TextUtils.equals(FuncType.RECHARGE, funcNo)) {
                    // 手机充值
                    mImgFuncIcon[i].setImageResource(R.drawable.icon_charge);
                    mLayoutFuncArea[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The recharge tile depends on the success type. After registration it
                            // goes to name verification instead of recharge, since charging
                            // follows verification. A type other than the two handled only makes
                            // the tap do nothing.
                            switch (mSuccessType) {
                            case SuccessType.REGISTER:
                                // 注册完成界面
                                // 进入实名校验
                                Intent intent = new Intent(OperateSuccessActivity.this, VerifyNameActivity.class);
                                startActivity(intent);

                                setResultAndFinish();
                                break;
                            case SuccessType.VERIFY_NAME:
                                // 实名校验完成界面
                                // 进入手机充值页面
                                Intent chargeIntent = new Intent(OperateSuccessActivity.this, ChargeActivity.class);
                                startActivity(chargeIntent);

                                setResultAndFinish();
                                break;
                            }
                        }
                    });
                } else if (TextUtils.equals(FuncType.LOAN_PRODUCTS, funcNo)) {
                    // 理财产品
                    mImgFuncIcon[i].setImageResource(R.drawable.icon_loan_product);
                    mLayoutFuncArea[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入理财产品
                            Intent intent = new Intent(OperateSuccessActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Same reuse of MainActivity as the home link, but with index 2 for
                            // the loan products entry.
                            intent.putExtra("index", 2);
                            startActivity(intent);

                            setResultAndFinish();
                        }
                    });
                } else if (TextUtils.equals(FuncType.MY_GALNODEX, funcNo)) {
                    // 我的米牛
                    mImgFuncIcon[i].setImageResource(R.drawable.icon_my_galnodex);
                    mLayoutFuncArea[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // 进入我的米牛
                            Intent intent = new Intent(OperateSuccessActivity.this, MainActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            // Index 4 opens the My GalnoDex page.
                            intent.putExtra("index", MainActivity.TAB_PROFILE);
                            startActivity(intent);

                            setResultAndFinish();
                        }
                    });
                } else if (TextUtils.equals(FuncType.STOCK_MATCH, funcNo)) {
                    // 模拟炒股
                    mImgFuncIcon[i].setImageResource(R.drawable.icon_stock_match);
                    // The stock match tile only closes this screen, returning to whatever activity
                    // lies beneath it.
                    mLayoutFuncArea[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResultAndFinish();
                        }
                    });
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Checking for a repeat count of 0 means a held back key acts only once. Returning true
        // consumes the key, so the default back handling does not also finish the activity.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            setResultAndFinish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /*
     * 返回按钮监听器
     */
    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setResult(Activity.RESULT_OK);
            setResultAndFinish();
        }
    };
    
    /**
     * Every exit path reports RESULT_OK, so the calling activity cannot tell from the result which
     * link or button the user chose.
     */
    private void setResultAndFinish() {
        setResult(Activity.RESULT_OK);
        finish();
    }

}
