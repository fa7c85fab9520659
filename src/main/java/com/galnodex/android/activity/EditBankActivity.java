/*
 * Loads the card in a chain: initBankEdit brings the bank list, the current codes and the card
 * number; its reply asks for the provinces; and when a province code is set, that reply asks for
 * the cities. One loading dialog stays up across the chain. The step that ends the chain hides it,
 * and so does any failure. The three pickers change only the code fields, and the text views just
 * show the matching names. Saving checks and sends those codes, the trimmed card number and mId
 * through TradeManager.saveBank.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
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
import com.galnodex.android.api.Bank;
import com.galnodex.android.api.BankDetail;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.CommonManager;
import com.galnodex.android.manager.TradeManager;
import com.galnodex.android.util.AppUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Adds (id "") or edits a withdraw bank card: bank, card number, province and city. The edit data
 * (current values and the bank list) is loaded first, then the provinces and the current
 * province's cities. Saving reports RESULT_OK.
 */
public class EditBankActivity extends BaseActivity {

    /**
     * Sent as "id" both when the edit data is loaded and when the card is saved.
     */
    private String mId;
    /**
     * Empty until the edit data arrives, so the bank picker offers no rows before then. The reply
     * replaces this list.
     */
    private List<Bank> mBankList = new ArrayList<Bank>();
    private List<Area> mProvinceList = new ArrayList<Area>();
    private List<Area> mCityList = new ArrayList<Area>();
    /**
     * The three codes are what saving sends. "" means nothing is chosen yet, and the confirm
     * checks test for exactly that.
     */
    private String mBankCode = "";
    private String mProvinceCode = "";
    private String mCityCode = "";

    private TextView mTxtBank;
    private EditText mEditBankCardNo;
    private TextView mTxtProvince;
    private TextView mTxtCity;
    /**
     * Shown before each request and hidden by the handler that ends a chain or fails; dismissed in
     * onDestroy.
     */
    private Dialog mProgressDialog;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private View.OnClickListener mTxtBankOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Names are kept in list order, so the index the dialog returns also indexes
            // mBankList.
            List<String> bankNameList = new ArrayList<String>();
            for (Bank bank : mBankList) {
                bankNameList.add(bank.getBankName());
            }

            SingleChoiceDialog dialog = new SingleChoiceDialog(EditBankActivity.this, R.style.custom_animation_dialog);
            dialog.setSingleChoiceItems(bankNameList, mTxtBank.getText().toString());
            dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
                @Override
                public void onCompletedFinished(int index) {
                    // An index at or past the list's end leaves the current bank unchanged.
                    if (index < mBankList.size()) {
                        mBankCode = mBankList.get(index).getBankCode();
                        mTxtBank.setText(mBankList.get(index).getBankName());
                    }
                }
            });
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    };

    private View.OnClickListener mTxtProvinceOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Provinces are loaded after the edit data; a failed load is retried here.
            if (mProvinceList.isEmpty()) {
                mProgressDialog.show();
                GalnoDexApplication.getCommonManager().getProvinceList(mOnGetProvinceListFinishedListener);
                return;
            }

            SingleChoiceDialog dialog = new SingleChoiceDialog(EditBankActivity.this, R.style.custom_animation_dialog);
            dialog.setSingleChoiceItems(getAreaNameList(mProvinceList), mTxtProvince.getText().toString());
            dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
                @Override
                public void onCompletedFinished(int index) {
                    if (index < mProvinceList.size()) {
                        Area province = mProvinceList.get(index);
                        // Picking the province that is already set keeps the chosen city and its
                        // list.
                        if (!TextUtils.equals(province.getCode(), mProvinceCode)) {
                            mProvinceCode = province.getCode();
                            mTxtProvince.setText(province.getName());
                            // A new province invalidates the chosen city.
                            mCityCode = "";
                            mTxtCity.setText("");
                            mCityList.clear();
                            // The reply refills mCityList and hides the dialog; the user then taps
                            // the city field again to pick.
                            getCityList();
                        }
                    }
                }
            });
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    };

    private View.OnClickListener mTxtCityOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Cities are loaded per province, so there is nothing to offer without one.
            if (TextUtils.isEmpty(mProvinceCode)) {
                AppUtils.showToast(EditBankActivity.this, R.string.province_empty);
                return;
            }
            // An empty list means the cities were never loaded or the load failed. This starts a
            // load instead of opening an empty picker.
            if (mCityList.isEmpty()) {
                getCityList();
                return;
            }

            SingleChoiceDialog dialog = new SingleChoiceDialog(EditBankActivity.this, R.style.custom_animation_dialog);
            dialog.setSingleChoiceItems(getAreaNameList(mCityList), mTxtCity.getText().toString());
            dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
                @Override
                public void onCompletedFinished(int index) {
                    if (index < mCityList.size()) {
                        mCityCode = mCityList.get(index).getCode();
                        mTxtCity.setText(mCityList.get(index).getName());
                    }
                }
            });
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    };

    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Checks run in order (bank, card number, province, city), and only the first failure
            // shows a toast.
            if (TextUtils.isEmpty(mBankCode)) {
                AppUtils.showToast(EditBankActivity.this, R.string.error_bank_name);
                return;
            }

            // Same length rule as the fast pay card: 15 to 25 characters after trimming.
            String cardNo = mEditBankCardNo.getText().toString().trim();
            // For example, a 16-character number passes, while 14 or 26 characters are refused.
            if (cardNo.length() < 15 || cardNo.length() > 25) {
                AppUtils.showToast(EditBankActivity.this, R.string.error_bank_card_no);
                return;
            }

            if (TextUtils.isEmpty(mProvinceCode)) {
                AppUtils.showToast(EditBankActivity.this, R.string.province_empty);
                return;
            }

            if (TextUtils.isEmpty(mCityCode)) {
                AppUtils.showToast(EditBankActivity.this, R.string.city_empty);
                return;
            }

            Map<String, Object> datas = new HashMap<String, Object>();
            // "" asks for a new card; an existing id updates that card.
            datas.put("id", mId);
            datas.put("bankCode", mBankCode);
            datas.put("cardNo", cardNo);
            datas.put("provinceCode", mProvinceCode);
            datas.put("cityCode", mCityCode);
            mProgressDialog.show();
            GalnoDexApplication.getTradeManager().saveBank(datas, mOnSaveBankFinishedListener);
        }
    };

    private TradeManager.OnInitBankEditFinishedListener mOnInitBankEditFinishedListener = new TradeManager.OnInitBankEditFinishedListener() {
        @Override
        public void onInitBankEditFinished(Response response, BankDetail bankDetail) {
            if (response.isSuccess()) {
                // The reply supplies both the bank list and the current codes. For a new card the
                // codes may match nothing, and the fields then stay blank.
                mBankList = bankDetail.getBankList();
                mBankCode = bankDetail.getBankCode();
                mProvinceCode = bankDetail.getProvinceCode();
                mCityCode = bankDetail.getCityCode();

                mEditBankCardNo.setText(bankDetail.getCardNo());
                // Only the first bank with the matching code names the field. With no match the
                // bank text stays as it was.
                for (Bank bank : mBankList) {
                    if (TextUtils.equals(bank.getBankCode(), mBankCode)) {
                        mTxtBank.setText(bank.getBankName());
                        break;
                    }
                }

                // The dialog stays up while the provinces load.
                GalnoDexApplication.getCommonManager().getProvinceList(mOnGetProvinceListFinishedListener);
            } else {
                AppUtils.handleErrorResponse(EditBankActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    private CommonManager.OnGetProvinceListFinishedListener mOnGetProvinceListFinishedListener = new CommonManager.OnGetProvinceListFinishedListener() {
        @Override
        public void onGetProvinceListFinished(Response response, List<Area> provinceList) {
            if (response.isSuccess()) {
                // Replaces the list the province picker reads.
                mProvinceList = provinceList;
                // getAreaName gives "" when no province has this code, so an empty code shows a
                // blank field.
                mTxtProvince.setText(getAreaName(mProvinceList, mProvinceCode));

                // With no province code there are no cities to show yet, so the chain ends here
                // and the dialog is hidden below.
                if (!TextUtils.isEmpty(mProvinceCode)) {
                    // The dialog stays up while the current province's cities load.
                    GalnoDexApplication.getCommonManager().getCityList(getCityParams(), mOnGetCityListFinishedListener);
                    return;
                }
            } else {
                AppUtils.handleErrorResponse(EditBankActivity.this, response);
            }
            // Reached on failure, or on success when no province code is set.
            mProgressDialog.hide();
        }
    };

    private CommonManager.OnGetCityListFinishedListener mOnGetCityListFinishedListener = new CommonManager.OnGetCityListFinishedListener() {
        @Override
        public void onGetCityListFinished(Response response, List<Area> cityList) {
            if (response.isSuccess()) {
                // Replaces the list the city picker reads.
                mCityList = cityList;
                // Shows the name for mCityCode, or "" when the new list has no such city, as
                // happens right after a province change clears the code.
                mTxtCity.setText(getAreaName(mCityList, mCityCode));
            } else {
                AppUtils.handleErrorResponse(EditBankActivity.this, response);
            }
            // Ends either the load chain or a single city load.
            mProgressDialog.hide();
        }
    };

    private TradeManager.OnSaveBankFinishedListener mOnSaveBankFinishedListener = new TradeManager.OnSaveBankFinishedListener() {
        @Override
        public void onSaveBankFinished(Response response) {
            if (response.isSuccess()) {
                AppUtils.showToast(EditBankActivity.this, response.getMessage());
                // The caller learns of the save only through RESULT_OK; no data goes with it.
                setResult(RESULT_OK);
                finish();
            } else {
                AppUtils.handleErrorResponse(EditBankActivity.this, response);
                mProgressDialog.hide();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_bank);

        // "" for a new card, the card's id for an existing one.
        mId = getIntent().getStringExtra("id");
        // A missing extra is treated as a new card.
        if (mId == null) {
            mId = "";
        }

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mTxtBank = (TextView) findViewById(R.id.txt_bank);
        mTxtBank.setOnClickListener(mTxtBankOnClickListener);
        mEditBankCardNo = (EditText) findViewById(R.id.edit_bank_card_no);
        mTxtProvince = (TextView) findViewById(R.id.txt_province);
        mTxtProvince.setOnClickListener(mTxtProvinceOnClickListener);
        mTxtCity = (TextView) findViewById(R.id.txt_city);
        mTxtCity.setOnClickListener(mTxtCityOnClickListener);

        //确认
        Button btnConfirm = (Button) findViewById(R.id.btn_confirm);
        btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

        // Created before initBankEdit, which shows it.
        mProgressDialog = AppUtils.createLoadingDialog(this);

        initBankEdit();
    }

    @Override
    protected void onDestroy() {
        // Dismissed so the dialog's window does not outlive the activity.
        mProgressDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditBankCardNo);
        // The card number field is the only input passed, together with the touch point rounded to
        // whole pixels.
        AppUtils.checkNeedHideSoftInput(this, (int) ev.getX(), (int) ev.getY(), viewList);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * First step of the load chain; its reply starts the province load.
     */
    private void initBankEdit() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("id", mId);
        mProgressDialog.show();
        GalnoDexApplication.getTradeManager().initBankEdit(datas, mOnInitBankEditFinishedListener);
    }

    /**
     * Used after a province change and when the city field is tapped with no cities loaded.
     */
    private void getCityList() {
        mProgressDialog.show();
        GalnoDexApplication.getCommonManager().getCityList(getCityParams(), mOnGetCityListFinishedListener);
    }

    /**
     * Reads mProvinceCode at call time, so the province must already be set.
     */
    private Map<String, Object> getCityParams() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("provinceCode", mProvinceCode);
        return datas;
    }

    /**
     * Keeps the order of areaList, so a picker index maps straight back to the area.
     */
    private List<String> getAreaNameList(List<Area> areaList) {
        List<String> nameList = new ArrayList<String>();
        for (Area area : areaList) {
            nameList.add(area.getName());
        }
        return nameList;
    }

    // The name of the area with this code, or "" when none matches.
    private String getAreaName(List<Area> areaList, String code) {
        // Linear scan in which the first match wins. A null code matches only an area whose code
        // is null, since TextUtils.equals treats two nulls as equal.
        for (Area area : areaList) {
            if (TextUtils.equals(area.getCode(), code)) {
                return area.getName();
            }
        }
        return "";
    }
}
