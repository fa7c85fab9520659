/*
 * Collects a real name, id card number, province and city, and sends them to saveAuth. The screen
 * works as a chain of asynchronous requests. initEdit prefills the two text fields and then asks
 * for the province list. Picking a province clears the city and asks for that province's cities.
 * Submit checks the fields, then saves. A single loading dialog is shown before each request and
 * hidden in that request's listener. mProvinceCode and mCityCode hold the codes of the current
 * picks, and submit reads them there instead of from the labels.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Area;
import com.galnodex.android.api.Function;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.VerifyName;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.SrcType;
import com.galnodex.android.constant.SuccessType;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.CommonManager;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Real-name verification (opens the custody account): real name, id card number, province and
 * city. The form is prefilled from initEdit; provinces load after it, and the cities of a province
 * load when that province is picked. On success the success page opens with the functions the
 * server offers and leads on from there, whatever srcType the user came with.
 */
public class VerifyNameActivity extends BaseActivity {

    /** Gate the user came from (SrcType, id); the success page does not take them. */
    private int mSrcType;
    private long mId;

    private EditText mEditName;
    private EditText mEditIdCard;
    private TextView mTxtProvince;
    private TextView mTxtCity;
    private Dialog mProgressDialog;

    /**
     * These start empty rather than null so the click handlers can test isEmpty() before any load.
     * An empty list is what makes a tap request the list again.
     */
    private List<Area> mProvinceList = new ArrayList<>();
    private List<Area> mCityList = new ArrayList<>();
    /**
     * Both are null until an area is picked, and mCityCode goes back to null whenever the province
     * changes. Submit refuses to send while either is empty.
     */
    private String mProvinceCode;
    private String mCityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_verify_name);

        Intent intent = getIntent();
        // Without extras these fall back to SRC_NORMAL and 0.
        mSrcType = intent.getIntExtra("srcType", SrcType.SRC_NORMAL);
        mId = intent.getLongExtra("id", 0);

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mEditName = (EditText) findViewById(R.id.edit_name);
        mEditIdCard = (EditText) findViewById(R.id.edit_id_card);

        View btnProvince = findViewById(R.id.btn_province);
        btnProvince.setOnClickListener(mBtnProvinceOnClickListener);
        mTxtProvince = (TextView) findViewById(R.id.txt_province);

        View btnCity = findViewById(R.id.btn_city);
        btnCity.setOnClickListener(mBtnCityOnClickListener);
        mTxtCity = (TextView) findViewById(R.id.txt_city);

        //提交
        Button btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(mBtnSubmitOnClickListener);

        // One loading dialog serves every request. It is hidden, not dismissed, between requests,
        // and dismissed only in onDestroy.
        mProgressDialog = AppUtils.createLoadingDialog(this);

        // The dialog stays up through both requests: the province list is asked for when the
        // form data has come back, and its listener hides the dialog.
        mProgressDialog.show();
        GalnoDexApplication.getUserManager().initEdit(mOnInitEditFinishedListener);
    }

    @Override
    protected void onDestroy() {
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<>();
        viewList.add(mEditName);
        viewList.add(mEditIdCard);
        // Hands the touch point and the two input fields to AppUtils to decide about the soft
        // keyboard. The event is still dispatched unchanged.
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Names keep the order of areaList, so an index chosen in the dialog is also an index into
     * areaList.
     */
    private List<String> getAreaNameList(List<Area> areaList) {
        List<String> nameList = new ArrayList<>();
        for (int i = 0; i < areaList.size(); i++) {
            nameList.add(areaList.get(i).getName());
        }

        return nameList;
    }

    /**
     * The dialog sits at the bottom of the window with selectedName passed as the current choice.
     * The listener gets the chosen index into areaList.
     */
    private void showAreaDialog(List<Area> areaList, String selectedName,
            SingleChoiceDialog.OnCompletedListener listener) {
        SingleChoiceDialog dialog = new SingleChoiceDialog(this, R.style.custom_animation_dialog);
        dialog.setSingleChoiceItems(getAreaNameList(areaList), selectedName);
        dialog.setOnCompletedListener(listener);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
    }

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private UserManager.OnInitEditFinishedListener mOnInitEditFinishedListener = new UserManager.OnInitEditFinishedListener() {
        @Override
        public void onInitEditFinished(Response response, VerifyName verifyName) {
            if (response.isSuccess()) {
                mEditName.setText(verifyName.getRealName());
                mEditIdCard.setText(verifyName.getIdCardNo());
            } else {
                AppUtils.handleErrorResponse(VerifyNameActivity.this, response);
            }

            // The province list is requested whether initEdit succeeded or not, so a failed
            // prefill still leaves the pickers usable.
            GalnoDexApplication.getCommonManager().getProvinceList(mOnGetProvinceListFinishedListener);
        }
    };

    private CommonManager.OnGetProvinceListFinishedListener mOnGetProvinceListFinishedListener = new CommonManager.OnGetProvinceListFinishedListener() {
        @Override
        public void onGetProvinceListFinished(Response response, List<Area> provinceList) {
            if (response.isSuccess()) {
                // On failure the previous list stays. On the first load that list is empty, so the
                // province button will retry.
                mProvinceList = provinceList;
            } else {
                AppUtils.handleErrorResponse(VerifyNameActivity.this, response);
            }
            // This ends the dialog shown in onCreate or by a province-button retry.
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnProvinceOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A failed first load is retried here; the user taps again once the list is in.
            if (mProvinceList.isEmpty()) {
                mProgressDialog.show();
                GalnoDexApplication.getCommonManager().getProvinceList(mOnGetProvinceListFinishedListener);
                return;
            }

            showAreaDialog(mProvinceList, mTxtProvince.getText().toString(), new SingleChoiceDialog.OnCompletedListener() {
                @Override
                public void onCompletedFinished(int index) {
                    // An index at or past the end, for example 5 in a list of 5 provinces, leaves
                    // the current pick unchanged.
                    if (index >= mProvinceList.size()) {
                        return;
                    }

                    Area province = mProvinceList.get(index);
                    mTxtProvince.setText(province.getName());
                    mProvinceCode = province.getCode();

                    // The city belongs to the old province, so it is cleared until the new
                    // province's cities arrive and one is picked.
                    mTxtCity.setText("");
                    mCityCode = null;
                    mCityList = new ArrayList<>();

                    // The cities of the new province are requested at once, so the city button
                    // usually finds its list ready.
                    Map<String, Object> datas = new HashMap<>();
                    datas.put("provinceCode", mProvinceCode);
                    mProgressDialog.show();
                    GalnoDexApplication.getCommonManager().getCityList(datas, mOnGetCityListFinishedListener);
                }
            });
        }
    };

    private CommonManager.OnGetCityListFinishedListener mOnGetCityListFinishedListener = new CommonManager.OnGetCityListFinishedListener() {
        @Override
        public void onGetCityListFinished(Response response, List<Area> cityList) {
            if (response.isSuccess()) {
                mCityList = cityList;
            } else {
                AppUtils.handleErrorResponse(VerifyNameActivity.this, response);
            }
            mProgressDialog.hide();
        }
    };

    private View.OnClickListener mBtnCityOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cities are looked up by province code, so without a picked province the user is sent
            // back to pick one.
            if (TextUtils.isEmpty(mProvinceCode)) {
                AppUtils.showToast(VerifyNameActivity.this, R.string.province_empty);
                return;
            }

            // A failed city load is retried here.
            if (mCityList.isEmpty()) {
                Map<String, Object> datas = new HashMap<>();
                datas.put("provinceCode", mProvinceCode);
                mProgressDialog.show();
                GalnoDexApplication.getCommonManager().getCityList(datas, mOnGetCityListFinishedListener);
                return;
            }

            showAreaDialog(mCityList, mTxtCity.getText().toString(), new SingleChoiceDialog.OnCompletedListener() {
                @Override
                public void onCompletedFinished(int index) {
                    // The same bounds guard as for provinces: an out-of-range index changes
                    // nothing.
                    if (index >= mCityList.size()) {
                        return;
                    }

                    Area city = mCityList.get(index);
                    mTxtCity.setText(city.getName());
                    mCityCode = city.getCode();
                }
            });
        }
    };

    private View.OnClickListener mBtnSubmitOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Fields are checked in screen order and only the first empty one is reported. Because
            // of trim(), a name of only spaces counts as empty.
            String realName = mEditName.getText().toString().trim();
            if (TextUtils.isEmpty(realName)) {
                AppUtils.showToast(VerifyNameActivity.this, R.string.real_name_empty);
                return;
            }

            String idCardNo = mEditIdCard.getText().toString().trim();
            if (TextUtils.isEmpty(idCardNo)) {
                AppUtils.showToast(VerifyNameActivity.this, R.string.id_card_empty);
                return;
            }

            if (TextUtils.isEmpty(mProvinceCode)) {
                AppUtils.showToast(VerifyNameActivity.this, R.string.province_empty);
                return;
            }

            if (TextUtils.isEmpty(mCityCode)) {
                AppUtils.showToast(VerifyNameActivity.this, R.string.city_empty);
                return;
            }

            // Only codes are sent for the areas; the names in the labels are display text.
            Map<String, Object> datas = new HashMap<>();
            datas.put("realName", realName);
            datas.put("idCardNo", idCardNo);
            datas.put("provinceCode", mProvinceCode);
            datas.put("cityCode", mCityCode);

            mProgressDialog.show();
            GalnoDexApplication.getUserManager().saveAuth(datas, mOnSaveAuthFinishedListener);
        }
    };

    private UserManager.OnSaveAuthFinishedListener mOnSaveAuthFinishedListener = new UserManager.OnSaveAuthFinishedListener() {
        @Override
        public void onSaveAuthFinished(Response response, List<Function> functionList) {
            if (response.isSuccess()) {
                // The success page calls size() on this list without a null check, so an
                // ArrayList (Serializable) is always passed.
                ArrayList<Function> functions = new ArrayList<>();
                if (functionList != null) {
                    functions.addAll(functionList);
                }

                Intent intent = new Intent(VerifyNameActivity.this, OperateSuccessActivity.class);
                intent.putExtra("successType", SuccessType.VERIFY_NAME);
                intent.putExtra("functions", functions);
                startActivity(intent);

                // The form closes, so backing out of the success page does not land here again.
                // The still-shown dialog is dismissed in onDestroy.
                finish();
            } else {
                AppUtils.handleErrorResponse(VerifyNameActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };
}
