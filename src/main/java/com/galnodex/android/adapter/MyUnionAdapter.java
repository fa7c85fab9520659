/*
 * Fills list rows with union members, showing each member's mobile number, registration IP and
 * registration time. Rows alternate between two background colours. A row is inflated only when no
 * recycled view is given, and each bind rewrites all three texts and the background.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.MyUnion;

import java.util.List;

public class MyUnionAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyUnion> mMyUnionList;

    public MyUnionAdapter(Context context, List<MyUnion> list) {
        mContext = context;
        mMyUnionList = list;
    }

    @Override
    public int getCount() {
        return mMyUnionList.size();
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
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.layout_union_user_item, viewGroup, false);
        }
        TextView txtMobile = (TextView) view.findViewById(R.id.txt_mobile);
        TextView txtRegisterIp = (TextView) view.findViewById(R.id.txt_register_ip);
        TextView txtTime = (TextView) view.findViewById(R.id.txt_time);

        MyUnion myUnion = mMyUnionList.get(position);
        txtMobile.setText(myUnion.getMobile());
        txtRegisterIp.setText(myUnion.getRegIp());
        txtTime.setText(myUnion.getGmtReg());
        // Rows are striped by position parity: positions 0 and 2 get white_gray, positions 1 and 3
        // get white. The background is set on every bind because a recycled view keeps the colour
        // of its previous position.
        view.setBackgroundResource(position % 2 == 0 ? R.color.white_gray : R.color.white);
        return view;
    }
}
