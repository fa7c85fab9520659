/*
 * Builds the daily-financing product screen: it loads the product's limits from the server, lets
 * the user type an amount, pick a cycle and pick a leverage level, and shows the derived totals
 * and a rate. A successful product load seeds the shared fields mProductDay, mAmount, mWithCycle,
 * mWithLevel and mSelectedIndex. Every later edit (amount field losing focus, cycle dialog, level
 * cell click) updates those fields first. It then redraws the affected views and sends a fresh
 * rate request. Confirming checks login and the amount, then submits an order and opens the
 * confirmation screen on success.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.ProductDay;
import com.galnodex.android.api.ProductOrder;
import com.galnodex.android.api.Response;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.ProductType;
import com.galnodex.android.dialog.SingleChoiceDialog;
import com.galnodex.android.manager.WithfundManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProductDayActivity extends BaseActivity {
    /**
     * Holds the product limits; replaced wholesale by the server result, so reads before that
     * happen against a freshly constructed object.
     */
    private ProductDay mProductDay;
    /**
     * Selectable leverage levels, always 1..maxWithLevel in order, so a level equals its index
     * plus one.
     */
    private List<Integer> mLevelList;
    /**
     * Amount as typed by the user, in units 100 times larger than the server's min and max amounts
     * (see checkAmount).
     */
    private long mAmount;
    private int mWithCycle;
    private int mWithLevel;
    /**
     * Index into mLevelList of the highlighted level cell; mWithLevel must stay equal to the level
     * at this index.
     */
    private int mSelectedIndex;
    private EditText mEditAmount;
    private TextView mTxtDesc;
    private LinearLayout mLayoutDeposit;
    private TextView mTxtCycle;
    private TextView mTxtRate;
    private TextView mTxtTotalAmount;
    private TextView mTxtWarningAmount;
    private TextView mTxtCloseAmount;
    private TextView mTxtTradeDay;
    private TextView mTxtNotice;
    private Button mBtnConfirm;
    private Dialog mProgressDialog;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_day);

        // Gives getCycleList and checkAmount an object to read if they run before the server
        // response replaces it.
        mProductDay = new ProductDay();
        mLevelList = new ArrayList<Integer>();

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        LinearLayout btnCycle = (LinearLayout) findViewById(R.id.btn_cycle);
        btnCycle.setOnClickListener(mBtnCycleOnClickListener);

        TextView btnLimit = (TextView) findViewById(R.id.btn_limit);
        btnLimit.setOnClickListener(mBtnLimitOnClickListener);

        mBtnConfirm = (Button) findViewById(R.id.btn_confirm);
        mBtnConfirm.setOnClickListener(mBtnConfirmOnClickListener);

        mEditAmount = (EditText) findViewById(R.id.edit_amount);
        mEditAmount.setOnFocusChangeListener(mOnFocusChangeListener);
        mEditAmount.setOnEditorActionListener(mOnEditorActionListener);

        mTxtDesc = (TextView) findViewById(R.id.txt_desc);
        mLayoutDeposit = (LinearLayout) findViewById(R.id.layout_deposit);
        mTxtCycle = (TextView) findViewById(R.id.txt_cycle);
        mTxtRate = (TextView) findViewById(R.id.txt_rate);
        mTxtTotalAmount = (TextView) findViewById(R.id.txt_total_amount);
        mTxtWarningAmount = (TextView) findViewById(R.id.txt_warning_amount);
        mTxtCloseAmount = (TextView) findViewById(R.id.txt_close_amount);
        mTxtTradeDay = (TextView) findViewById(R.id.txt_trade_day);
        mTxtNotice = (TextView) findViewById(R.id.txt_notice);

        // Placeholder description with zeros until the product limits arrive in the load callback.
        mTxtDesc.setText(Html.fromHtml(getString(R.string.product_input_desc, "0", "0", "0")));

        mProgressDialog = AppUtils.createLoadingDialog(this);

        getProductDay();
    }

    protected void onDestroy() {
        // Dismissing here keeps the loading dialog from outliving the activity's window.
        mProgressDialog.dismiss();

        super.onDestroy();
    }

    /**
     * Before normal dispatch, hands the touch position and the amount field to AppUtils so it can
     * decide whether to hide the soft keyboard.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        List<View> viewList = new ArrayList<View>();
        viewList.add(mEditAmount);

        AppUtils.checkNeedHideSoftInput(this, (int) event.getX(), (int) event.getY(), viewList);

        return super.dispatchTouchEvent(event);
    }

    /**
     * Produces one label per day from the product's minimum to maximum cycle inclusive, so list
     * position i means cycle min + i. For example, min 2 and max 5 give four entries.
     */
    private List<String> getCycleList() {
        List<String> cycleList = new ArrayList<String>();
        int withCycleMin = mProductDay.getWithCycleMin();
        int withCycleMax = mProductDay.getWithCycleMax();

        for (int i = withCycleMin; i <= withCycleMax; i++) {
            cycleList.add(getString(R.string.day_number, i));
        }

        return cycleList;
    }

    /**
     * Validates the typed amount against the product limits and commits it to mAmount only when
     * valid. A rejected value leaves the previous mAmount in place. Server min and max are divided
     * by 100 before comparing. For example, a min of 200000 and max of 5000000 allow 2000 to
     * 50000, and the value must also be a multiple of the buy unit.
     */
    private boolean checkAmount() {
        long minAmount = mProductDay.getMinAmount()/100;
        long maxAmount = mProductDay.getMaxAmount()/100;
        long amount = Utils.stringToLong(mEditAmount.getText().toString().trim());
        boolean result = false;

        if (amount >= minAmount && amount <= maxAmount && amount % mProductDay.getBuyUnit() == 0) {
            mAmount = amount;
            result = true;
        }

        return result;
    }

    /**
     * Rebuilds levels 1..maxWithLevel and resets the selection to the first one. A max of zero or
     * less leaves the list empty and mWithLevel at 0, which the amount math treats as no leverage
     * share.
     */
    private void updateLevelList() {
        int maxWithLevel = mProductDay.getMaxWithLevel();

        mLevelList.clear();

        for (int i = 0; i < maxWithLevel; i++) {
            mLevelList.add(i+1);
        }

        mSelectedIndex = 0;
        mWithLevel = mSelectedIndex < mLevelList.size() ? mLevelList.get(mSelectedIndex) : 0;
    }

    /**
     * Inflates the level grid from scratch, three cells per row. Row count is the ceiling of
     * size/3. For example, 7 levels give 3 rows, and cells 7 and 8 of the last row are INVISIBLE
     * so the row keeps its spacing. Each cell shows mAmount divided by its level. The row layout
     * must contain at least three item children.
     */
    private void updateLevelLayout() {
        mLayoutDeposit.removeAllViews();

        int numColumns = 3;
        int rowCount = (mLevelList.size() + numColumns - 1) / numColumns;

        for (int i = 0; i < rowCount; i++) {
            LinearLayout layoutRow = (LinearLayout) getLayoutInflater().inflate(R.layout.layout_product_amount_row, mLayoutDeposit, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layoutRow.getLayoutParams();

            layoutParams.topMargin = AppUtils.dip2px(this, 5);

            for (int j = 0; j < numColumns; j++) {
                int index = i * numColumns + j;
                int level = index < mLevelList.size() ? mLevelList.get(index) : 0;
                long amount = level == 0 ? 0 : mAmount / level;

                LinearLayout layoutItem = (LinearLayout) layoutRow.getChildAt(j);
                TextView txtMultiple = (TextView) layoutItem.findViewById(R.id.txt_multiple);
                TextView txtAmount = (TextView) layoutItem.findViewById(R.id.txt_amount);

                txtMultiple.setText(getString(R.string.times_number, level));
                txtAmount.setText(DataUtils.convertNumberFormat(amount));
                layoutItem.setSelected(mSelectedIndex == index);
                // Each cell gets its own listener carrying its flat index, so clicks map back to
                // mLevelList positions.
                layoutItem.setOnClickListener(new BtnItemOnClickListener(index));
                layoutItem.setVisibility(index < mLevelList.size() ? View.VISIBLE : View.INVISIBLE);
            }

            mLayoutDeposit.addView(layoutRow);
        }
    }

    /**
     * Only toggles the selected state on the existing cells, without re-inflating. The flat index
     * is rebuilt from row and column and matches updateLevelLayout's numbering while each row
     * holds three cells.
     */
    private void updateLevelView() {
        LinearLayout layoutRow;
        LinearLayout layoutItem;
        int index;

        for (int i = 0; i < mLayoutDeposit.getChildCount(); i++) {
            layoutRow = (LinearLayout) mLayoutDeposit.getChildAt(i);

            for (int j = 0; j < layoutRow.getChildCount(); j++) {
                index = layoutRow.getChildCount() * i + j;
                layoutItem = (LinearLayout) layoutRow.getChildAt(j);

                layoutItem.setSelected(mSelectedIndex == index);
            }
        }
    }

    /**
     * Derives the displayed figures from mAmount and the chosen level. Example: mAmount 10000 at
     * level 2 gives a share of 5000, and the total (10000+5000)*100 = 1500000 is scaled back to
     * server units. Warning and close lines are mAmount times the product's warn and close
     * factors.
     */
    private void updateAmountView() {
        long withAmount = mWithLevel == 0 ? 0 : mAmount / mWithLevel;
        long totalAmount = (mAmount + withAmount) * 100;
        long warning = mAmount * mProductDay.getWarn();
        long close = mAmount * mProductDay.getClose();

        mTxtTotalAmount.setText(DataUtils.convertCurrencyFormat(this, totalAmount));
        mTxtWarningAmount.setText(DataUtils.convertCurrencyFormat(this, warning));
        mTxtCloseAmount.setText(DataUtils.convertCurrencyFormat(this, close));
    }

    private void getProductDay() {
        mProgressDialog.show();
        GalnoDexApplication.getWithfundManager()
                .getProductDay(mOnGetProductDayFinishedListener);
    }

    /**
     * Sends the current cycle, level and amount for a rate quote. The rate text reads as loading
     * until the callback replaces it.
     */
    private void getProductRate() {
        Map<String, Object> datas = new HashMap<String, Object>();
        datas.put("productId", ProductType.DAY);
        datas.put("withCycle", mWithCycle);
        datas.put("withLevel", mWithLevel);
        datas.put("amount", mAmount);

        mTxtRate.setText(R.string.loading);

        GalnoDexApplication.getWithfundManager()
                .getProductRate(datas, mOnGetProductRateFinishedListener);
    }

    //region btn back listener
    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            finish();
        }
    };
    //endregion

    //region btn cycle listener
    private View.OnClickListener mBtnCycleOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            // The list is captured final so the completion callback maps the chosen index against
            // the same labels.
            final List<String> cycleList = getCycleList();
            SingleChoiceDialog dialog = new SingleChoiceDialog(ProductDayActivity.this, R.style.custom_animation_dialog);

            dialog.setSingleChoiceItems(cycleList);
            dialog.setOnCompletedListener(new SingleChoiceDialog.OnCompletedListener() {
                public void onCompletedFinished(int index) {
                    // Ignores indices past the list. Example: min cycle 2 and index 3 set
                    // mWithCycle to 5, then request a new rate.
                    if (index < cycleList.size()) {
                        mWithCycle = mProductDay.getWithCycleMin() + index;
                        mTxtCycle.setText(cycleList.get(index));

                        getProductRate();
                    }
                }
            });

            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.show();
        }
    };
    //endregion

    //region btn limit listener
    private View.OnClickListener mBtnLimitOnClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            Intent intent = new Intent(ProductDayActivity.this, LimitStockActivity.class);
            startActivity(intent);
        }
    };
    //endregion

    //region btn confirm listener
    private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
        // Login is checked first so an unauthenticated user never triggers validation. checkAmount
        // also refreshes mAmount, so the payload below carries the validated value.
        public void onClick(View v) {
            if (!GalnoDexApplication.getConfigManager().isLogined()) {
                Intent intent = new Intent(ProductDayActivity.this, LoginActivity.class);
                startActivity(intent);
            } else if (!checkAmount()) {
                AppUtils.showToast(ProductDayActivity.this, R.string.input_amount_tip);
            } else {
                Map<String, Object> datas = new HashMap<String, Object>();
                datas.put("productId", ProductType.DAY);
                datas.put("withCycle", mWithCycle);
                datas.put("withLever", mWithLevel);
                datas.put("applyAmountStr", mAmount);

                // Stays visible until the confirm callback hides it on either outcome.
                mProgressDialog.show();
                GalnoDexApplication.getWithfundManager()
                        .confirmProductOrder(datas, mOnConfirmProductOrderFinishedListener);
            }
        }
    };
    //endregion

    //region confirm product order listener
    private WithfundManager.OnConfirmProductOrderFinishedListener mOnConfirmProductOrderFinishedListener =
            new WithfundManager.OnConfirmProductOrderFinishedListener() {
                public void onConfirmProductOrderFinished(Response response, ProductOrder result) {
                    if (response.isSuccess()) {
                        // The order is stored as the application param "productOrder" before the
                        // confirmation screen starts.
                        GalnoDexApplication.getInstance().setParam("productOrder", result);

                        Intent intent = new Intent(ProductDayActivity.this, WithfundConfirmActivity.class);
                        startActivity(intent);
                    } else {
                        AppUtils.handleErrorResponse(ProductDayActivity.this, response);
                    }

                    mProgressDialog.hide();
                }
            };
    //endregion

    //region edit focus change listener
    private View.OnFocusChangeListener mOnFocusChangeListener = new View.OnFocusChangeListener() {
        // Validation runs only when the field loses focus. A valid amount rebuilds the levels,
        // which resets selection to level 1, then redraws the grid and totals and requests a rate,
        // in that order because each step reads the state the previous one set.
        public void onFocusChange(View v, boolean hasFocus) {
            if (!hasFocus) {
                if (!checkAmount()) {
                    AppUtils.showToast(ProductDayActivity.this, R.string.input_amount_tip);
                } else {
                    updateLevelList();
                    updateLevelLayout();
                    updateAmountView();
                    getProductRate();
                }
            }
        }
    };
    //endregion

    //region edit editor action listener
    private TextView.OnEditorActionListener mOnEditorActionListener = new TextView.OnEditorActionListener() {
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Any editor action hides the keyboard and clears focus. Clearing focus fires the
            // focus listener above, which performs the validation. Returning true consumes the
            // action.
            AppUtils.hideSoftInput(ProductDayActivity.this);
            mEditAmount.clearFocus();
            return true;
        }
    };
    //endregion

    //region item btn on click listener
    private class BtnItemOnClickListener implements View.OnClickListener {
        private int mPosition;

        public BtnItemOnClickListener(int position) {
            mPosition = position;
        }

        public void onClick(View v) {
            // A click on the already-selected cell does nothing, avoiding a redundant rate
            // request.
            if(mSelectedIndex != mPosition) {
                mSelectedIndex = mPosition;
                mWithLevel = mLevelList.get(mSelectedIndex);

                updateLevelView();
                updateAmountView();
                getProductRate();
            }
        }
    }
    //endregion

    //region product day service listener
    private WithfundManager.OnGetProductDayFinishedListener mOnGetProductDayFinishedListener =
            new WithfundManager.OnGetProductDayFinishedListener() {
                public void onGetProductDayFinished(Response response, ProductDay result) {
                    if (response.isSuccess()) {
                        mProductDay = result;
                        // Starting amount is 10000 typed units and the cycle starts at the product
                        // minimum. These must be set before the update calls below, which read
                        // them.
                        mAmount = 10000L;
                        mWithCycle = result.getWithCycleMin();

                        updateLevelList();
                        updateLevelLayout();
                        updateAmountView();
                        getProductRate();

                        // Programmatic text does not fire the focus listener, so the field is
                        // filled without re-running validation.
                        mEditAmount.setText(String.valueOf(mAmount));
                        mTxtCycle.setText(getString(R.string.day_number, mWithCycle));

                        String buyUnit = DataUtils.convertNumberFormat(mProductDay.getBuyUnit());
                        // The description shows the server's raw min and max through the
                        // context-free formatter, not the /100 values checkAmount compares with.
                        String minAmount = DataUtils.convertCurrencyFormat(result.getMinAmount());
                        String maxAmount = DataUtils.convertCurrencyFormat(result.getMaxAmount());
                        mTxtDesc.setText(Html.fromHtml(getString(R.string.product_input_desc,
                                buyUnit, minAmount, maxAmount)));

                        mTxtTradeDay.setText(result.isTradeDay() ? R.string.product_trade_same_day : R.string.product_trade_next_day);
                        // The notice is hidden when empty but its text is still set.
                        mTxtNotice.setVisibility(TextUtils.isEmpty(result.getNotice()) ? View.GONE : View.VISIBLE);
                        mTxtNotice.setText(Html.fromHtml(result.getNotice()));

                        // The confirm button follows the server's isCanWithfund flag.
                        mBtnConfirm.setEnabled(result.isCanWithfund());
                    } else {
                        AppUtils.handleErrorResponse(ProductDayActivity.this, response);
                    }

                    // Hidden on both success and failure so the loading dialog never stays up
                    // after the response.
                    mProgressDialog.hide();
                }
            };
    //endregion

    //region product rate service listener
    private WithfundManager.OnGetProductRateFinishedListener mOnGetProductRateFinishedListener =
            new WithfundManager.OnGetProductRateFinishedListener() {
                public void onGetProductRateFinished(Response response, String result) {
                    // Rate is the returned number times the current mAmount divided by 1000,
                    // truncated. For example, "1.5" with 10000 gives 15. mAmount is read when the
                    // reply arrives, not when the request was sent. On failure the text is
                    // cleared.
                    long rate = (long) (Utils.stringToDouble(result) * mAmount / 1000);

                    mTxtRate.setText(response.isSuccess() ?
                            getString(R.string.day_rate_number, String.valueOf(rate)) : "");
                }
            };
    //endregion
}
