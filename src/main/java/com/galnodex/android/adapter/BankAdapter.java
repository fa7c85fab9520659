/*
 * Feeds a list view with one row per Bank, showing the bank's logo and its name. The logo is
 * loaded from the bank's logo path through the application's image manager. A row is inflated only
 * when no recycled view is offered, and is then refilled for the current position.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.Bank;
import com.galnodex.android.base.GalnoDexApplication;

import java.util.List;

public class BankAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held as passed in, not copied, so getCount and getView read the caller's list on every call.
     */
    private List<Bank> mBankList;

    public BankAdapter(Context context, List<Bank> bankList) {
        this.mContext = context;
        this.mBankList = bankList;
    }

    @Override
    public int getCount() {
        return mBankList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_bank_item, parent, false);
        }
        Bank bank = mBankList.get(position);
        ImageView imgBankLogo = (ImageView) convertView.findViewById(R.id.img_bank_logo);
        TextView txtBankName = (TextView) convertView.findViewById(R.id.txt_bank_name);
        String imageUrl = bank.getLogoPath();
        // The logo is requested again on every bind, so a recycled row is pointed at the current
        // bank's image rather than keeping the previous one.
        GalnoDexApplication.getImageManager().setImage(imgBankLogo, imageUrl);
        txtBankName.setText(bank.getBankName());

        return convertView;
    }
}
