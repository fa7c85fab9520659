/*
 * Builds four fragments for a ViewPager: two TradeFragment instances that differ only in their
 * "bs" argument, then a PositionFragment and a WithdrawFragment. A SegmentBar tap moves the pager,
 * and the adapter's finishUpdate moves the bar back to the current page, so the two stay in step.
 * The fragments read the match id through getMatchId. buyStock and sellStock switch to a trade
 * page and fill in its code. In TradeFragment, a complete code leads to a quote request, showStock
 * fills in the quote, and confirm checks the inputs and opens ConfirmEntrustDialog.
 */
package com.galnodex.android.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.ConfirmEntrust;
import com.galnodex.android.api.Response;
import com.galnodex.android.api.Stock;
import com.galnodex.android.base.GalnoDexApplication;
import com.galnodex.android.constant.EntrustBS;
import com.galnodex.android.dialog.ConfirmEntrustDialog;
import com.galnodex.android.fragment.BaseFragment;
import com.galnodex.android.fragment.PositionFragment;
import com.galnodex.android.fragment.WithdrawFragment;
import com.galnodex.android.manager.UserManager;
import com.galnodex.android.util.AppUtils;
import com.galnodex.android.util.DataUtils;
import com.galnodex.android.widget.SegmentBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Trading screen of one stock match ("id" extra): buy, sell, positions and cancelable orders,
 * four pages of a ViewPager switched by the SegmentBar.
 */
public class EntrustActivity extends BaseFragmentActivity {

    /**
     * Pager positions, in the order the fragments are added to mFragmentList.
     */
    private static final int BUY_PAGE = 0;
    /**
     * Index of mSellFragment in mFragmentList.
     */
    private static final int SELL_PAGE = 1;

    /**
     * 0 when the "id" extra is absent.
     */
    private long mMatchId;
    private ViewPager mViewPager;
    private SegmentBar mSegmentBar;
    /**
     * Kept so buyStock and sellStock reach the same instances the adapter hands to the pager.
     */
    private TradeFragment mBuyFragment;
    private TradeFragment mSellFragment;
    /**
     * List index equals pager position and segment index.
     */
    private ArrayList<BaseFragment> mFragmentList;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };
    private SegmentBar.OnTabSelectionChanged mOnTabSelectionChanged = new SegmentBar.OnTabSelectionChanged() {
        @Override
        public void onTabSelectionChanged(int index) {
            // Scrolls smoothly; the adapter's finishUpdate then sets the bar to the same index
            // again.
            mViewPager.setCurrentItem(index, true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_entrust);

        // Defaults to 0 when the extra is missing.
        mMatchId = getIntent().getLongExtra("id", 0);

        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        mSegmentBar = (SegmentBar) findViewById(R.id.segment_bar);
        mSegmentBar.setTabSelectionListener(mOnTabSelectionChanged);

        mBuyFragment = createTradeFragment(EntrustBS.BUY);
        mSellFragment = createTradeFragment(EntrustBS.SELL);
        mFragmentList = new ArrayList<BaseFragment>();
        mFragmentList.add(mBuyFragment);
        mFragmentList.add(mSellFragment);
        mFragmentList.add(new PositionFragment());
        mFragmentList.add(new WithdrawFragment());

        mViewPager = (ViewPager) findViewById(R.id.viewpager);
        // All four pages are created with the first layout. The position and cancel pages load
        // in setUserVisibleHint, which must not come before they are attached to this activity.
        mViewPager.setOffscreenPageLimit(mFragmentList.size() - 1);
        // With 4 fragments the limit is 3, so no page is ever destroyed while swiping.
        mViewPager.setAdapter(new EntrustPagerAdapter(getSupportFragmentManager()));
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The visible page gets every touch first (the trade pages hide the soft keyboard).
        mFragmentList.get(mViewPager.getCurrentItem()).dispatchTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    public long getMatchId() {
        return mMatchId;
    }

    /**
     * Opens the buy page with the stock code filled in, which asks for its quote.
     */
    public void buyStock(String stockCode) {
        // Needs the fragment's view to exist already; setStockCode writes into its EditText.
        mViewPager.setCurrentItem(BUY_PAGE, true);
        mBuyFragment.setStockCode(stockCode);
    }

    public void sellStock(String stockCode) {
        // Same as buyStock, for the sell page.
        mViewPager.setCurrentItem(SELL_PAGE, true);
        mSellFragment.setStockCode(stockCode);
    }

    /**
     * The side travels in the arguments and is read back in TradeFragment.onCreate.
     */
    private TradeFragment createTradeFragment(String entrustBS) {
        TradeFragment fragment = new TradeFragment();
        Bundle args = new Bundle();
        args.putString("bs", entrustBS);
        fragment.setArguments(args);
        return fragment;
    }

    class EntrustPagerAdapter extends FragmentPagerAdapter {
        public EntrustPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instances instead of creating new ones.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }

        /**
         * Keeps the segment bar on the current page after swipes too.
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            // Runs after every pager update, including swipes, so the bar follows the page.
            mSegmentBar.setCurrentTab(mViewPager.getCurrentItem());
        }
    }

    /**
     * Buy or sell page (argument "bs" = EntrustBS.BUY / SELL). A 6-digit stock code asks for the
     * quote; the order is confirmed and sent by ConfirmEntrustDialog.
     */
    public static class TradeFragment extends BaseFragment {
        /**
         * Only a trimmed code of exactly this length starts a quote request.
         */
        private static final int STOCK_CODE_LENGTH = 6;

        /**
         * EntrustBS.BUY selects buy behaviour; any other value is handled as sell.
         */
        private String mEntrustBS;
        /**
         * Quote of the code in the field; null until it has arrived.
         */
        private Stock mStock;
        /**
         * Code of the last quote asked for, so a late reply for an older code is dropped.
         */
        private String mQuoteCode;
        private Dialog mProgressDialog;
        private EditText mEditStockCode;
        private EditText mEditPrice;
        private EditText mEditAmount;
        private TextView mTxtStockName;
        private TextView mTxtLastPrice;
        private TextView mTxtEnableAmount;

        private TextWatcher mStockCodeTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change drops the old quote; a complete code asks for the new one.
                mStock = null;
                mQuoteCode = null;
                mTxtStockName.setText("");
                mTxtLastPrice.setText("");
                mTxtEnableAmount.setText("");
                // The price is cleared so that the previous quote's price can never be sent with a
                // new code.
                mEditPrice.setText("");
                String stockCode = s.toString().trim();
                // For example, "12345" asks for nothing, and typing a sixth digit to make "123456"
                // asks for its quote.
                if (stockCode.length() == STOCK_CODE_LENGTH) {
                    getStock(stockCode);
                }
            }
        };

        private View.OnClickListener mBtnConfirmOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String stockCode = mEditStockCode.getText().toString().trim();
                // mStock is null while the quote is pending, after a failed reply, or after the
                // code was edited.
                if (mStock == null || TextUtils.isEmpty(stockCode)) {
                    AppUtils.showToast(getActivity(), R.string.stock_code_empty);
                    return;
                }
                String price = mEditPrice.getText().toString().trim();
                // Written as !(x > 0) so that unparsable text and NaN are refused too.
                if (!(parseDouble(price) > 0)) {
                    AppUtils.showToast(getActivity(), R.string.stock_price_empty);
                    return;
                }
                String amount = mEditAmount.getText().toString().trim();
                // Empty text or a decimal such as "1.5" parses to 0, which the next check refuses.
                long transAmount = parseLong(amount);
                // The upper bound comes from the quote. For example, with a maximum of 500, "600"
                // is refused and "500" passes.
                if (transAmount <= 0 || transAmount > mStock.getMaxAmount()) {
                    AppUtils.showToast(getActivity(), R.string.stock_amount_error);
                    return;
                }

                EntrustActivity entrustActivity = (EntrustActivity) getActivity();
                ConfirmEntrust confirmEntrust = new ConfirmEntrust();
                confirmEntrust.setMatchId(entrustActivity.getMatchId());
                confirmEntrust.setStockName(mStock.getStockName());
                confirmEntrust.setStockCode(stockCode);
                confirmEntrust.setExchangeType(mStock.getExchangeType());
                // Amount and price are passed on as the trimmed text, not as the parsed numbers.
                confirmEntrust.setTransAmount(amount);
                confirmEntrust.setStockPrice(price);
                confirmEntrust.setEntrustBS(mEntrustBS);
                ConfirmEntrustDialog dialog = new ConfirmEntrustDialog(getActivity(), confirmEntrust);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.show();
            }
        };

        private UserManager.OnGetBuyStockFinishedListener mOnGetBuyStockFinishedListener = new UserManager.OnGetBuyStockFinishedListener() {
            @Override
            public void OnGetBuyStockFinished(Response response, Stock stock) {
                // Both sides share one handler; only the request differs.
                showStock(response, stock);
            }
        };

        private UserManager.OnGetSellStockFinishedListener mOnGetSellStockFinishedListener = new UserManager.OnGetSellStockFinishedListener() {
            @Override
            public void OnGetSellStockFinished(Response response, Stock stock) {
                showStock(response, stock);
            }
        };

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Non-null because every instance is built by createTradeFragment.
            mEntrustBS = getArguments().getString("bs");
            // Created once per fragment and reused for every quote request; dismissed in
            // onDestroy.
            mProgressDialog = AppUtils.createLoadingDialog(getActivity());
        }

        @Override
        public View onInitView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.fragment_trade, container, false);

            mEditStockCode = (EditText) view.findViewById(R.id.edit_stock_code);
            mEditPrice = (EditText) view.findViewById(R.id.edit_price);
            mEditAmount = (EditText) view.findViewById(R.id.edit_amount);
            mTxtStockName = (TextView) view.findViewById(R.id.txt_stock_name);
            mTxtLastPrice = (TextView) view.findViewById(R.id.txt_last_price);
            mTxtEnableAmount = (TextView) view.findViewById(R.id.txt_enable_amount);
            mEditStockCode.addTextChangedListener(mStockCodeTextWatcher);

            Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);
            btnConfirm.setOnClickListener(mBtnConfirmOnClickListener);
            // Any value other than BUY gets the sell label and colour.
            if (EntrustBS.BUY.equals(mEntrustBS)) {
                btnConfirm.setText(R.string.buy);
                btnConfirm.setBackgroundResource(R.drawable.btn_orange_solid_bg);
            } else {
                btnConfirm.setText(R.string.sell);
                btnConfirm.setBackgroundResource(R.drawable.btn_blue_solid_bg);
            }
            return view;
        }

        @Override
        public void onDestroy() {
            // Dismissed so the dialog's window does not outlive the fragment.
            mProgressDialog.dismiss();
            super.onDestroy();
        }

        @Override
        public void dispatchTouchEvent(MotionEvent ev) {
            List<View> inputs = new ArrayList<View>();
            inputs.add(mEditStockCode);
            inputs.add(mEditPrice);
            inputs.add(mEditAmount);
            // All three inputs of the page are passed, with the touch point rounded to whole
            // pixels.
            AppUtils.checkNeedHideSoftInput(getActivity(), (int) ev.getX(), (int) ev.getY(), inputs);
        }

        /**
         * Fills in the code (from the position list); the text watcher then asks for the quote.
         */
        public void setStockCode(String stockCode) {
            // Setting the text runs the watcher, which clears the old quote and, for a 6-character
            // code, requests a new one.
            mEditStockCode.setText(stockCode);
            // Puts the cursor after the filled-in code.
            mEditStockCode.setSelection(mEditStockCode.length());
        }

        private void getStock(String stockCode) {
            EntrustActivity entrustActivity = (EntrustActivity) getActivity();
            Map<String, Object> datas = new HashMap<String, Object>();
            datas.put("stockMatchId", entrustActivity.getMatchId());
            datas.put("stockCode", stockCode);
            // Recorded before the request so that showStock can tell whether the reply still
            // matches the field.
            mQuoteCode = stockCode;
            mProgressDialog.show();
            if (EntrustBS.BUY.equals(mEntrustBS)) {
                GalnoDexApplication.getUserManager().getBuyStock(datas, mOnGetBuyStockFinishedListener);
            } else {
                GalnoDexApplication.getUserManager().getSellStock(datas, mOnGetSellStockFinishedListener);
            }
        }

        private void showStock(Response response, Stock stock) {
            // Hidden first, so a dropped or failed reply still clears the dialog.
            mProgressDialog.hide();
            String stockCode = mEditStockCode.getText().toString().trim();
            // Example: the user enters "111111", then changes it to "222222" before the reply
            // arrives. mQuoteCode is now "222222", so the reply for "111111" is dropped.
            if (mQuoteCode == null || !TextUtils.equals(mQuoteCode, stockCode)) {
                return;
            }
            if (response.isSuccess()) {
                mStock = stock;
                String lastPrice = DataUtils.convertTwoDecimal(stock.getLastPrice());
                mTxtStockName.setText(stock.getStockName());
                mTxtLastPrice.setText(lastPrice);
                mTxtEnableAmount.setText(String.valueOf(stock.getMaxAmount()));
                // The last price becomes the default order price, which the user may change.
                mEditPrice.setText(lastPrice);
            } else {
                AppUtils.handleErrorResponse(getActivity(), response);
            }
        }

        /**
         * 0 for empty or unparsable text.
         */
        private static double parseDouble(String text) {
            try {
                // Accepts forms such as "NaN" or "Infinity", which the caller's !(x > 0) check
                // handles.
                return Double.parseDouble(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private static long parseLong(String text) {
            try {
                // Text beyond the long range also throws and yields 0.
                return Long.parseLong(text);
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
