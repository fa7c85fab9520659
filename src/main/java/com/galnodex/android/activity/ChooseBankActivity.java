/*
 * Shows the Bank list received in the serializable "banklist" extra through a BankAdapter and
 * hands the tapped Bank back to the caller. A missing extra gives an empty list, so the screen
 * opens with no rows rather than failing. Back closes the screen without calling setResult, so the
 * caller receives RESULT_CANCELED and no data.
 */
package com.galnodex.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import com.galnodex.android.R;
import com.galnodex.android.adapter.BankAdapter;
import com.galnodex.android.api.Bank;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the banks passed in as "banklist". Tapping one returns it as "bank" with RESULT_OK.
 */
public class ChooseBankActivity extends BaseActivity {

    /**
     * Shared by the adapter and the click listener. No header view is added here, so a click
     * position indexes this list directly.
     */
    private List<Bank> mBankList;

    private View.OnClickListener mBtnBackOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            finish();
        }
    };

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent();
            // The Bank goes back as an extra, the same way the list arrived.
            intent.putExtra("bank", mBankList.get(position));
            setResult(RESULT_OK, intent);
            finish();
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_choose_bank);

        // Unchecked cast of the extra. Null is replaced below so that neither the adapter nor the
        // click listener ever sees a null list.
        mBankList = (List<Bank>) getIntent().getSerializableExtra("banklist");
        if (mBankList == null) {
            mBankList = new ArrayList<Bank>();
        }

        //返回
        ImageView btnBack = (ImageView) findViewById(R.id.btn_back);
        btnBack.setOnClickListener(mBtnBackOnClickListener);

        ListView listView = (ListView) findViewById(R.id.list_view);
        listView.setAdapter(new BankAdapter(this, mBankList));
        listView.setOnItemClickListener(mOnItemClickListener);
    }
}
