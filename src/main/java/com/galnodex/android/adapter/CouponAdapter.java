/*
 * Binds a list of Gift coupons to rows that show the value, name, source, draw time and expiry
 * time, plus use-point sections and action buttons. Each bind reads the gift's open flag, its
 * use-point codes and its can-use flag to decide which icon, sections and buttons are visible, and
 * then attaches fresh click handlers. The experience, financial and transfer buttons start
 * activities directly. The charge button hands the gift's member id to an optional listener
 * registered through setOnCouponChargeListener.
 */
package com.galnodex.android.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.activity.MainActivity;
import com.galnodex.android.activity.ProductFreeActivity;
import com.galnodex.android.api.Gift;
import com.galnodex.android.api.GiftUsePoint;
import com.galnodex.android.constant.CouponType;
import com.galnodex.android.util.DataUtils;

import java.util.List;

public class CouponAdapter extends BaseAdapter {

    private Context mContext;
    private List<Gift> mGiftList;
    /**
     * Optional, and read only when the charge button is clicked, not when the row is bound, so it
     * may be set before or after the list is shown. While it is null, charge clicks do nothing.
     */
    private OnCouponChargeListener mOnCouponChargeListener;

    public CouponAdapter(Context context, List<Gift> giftList) {
        this.mContext = context;
        this.mGiftList = giftList;
    }

    @Override
    public int getCount() {
        return mGiftList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_coupon_item, parent, false);
        }

        // Views are looked up on every bind because the row may be recycled; every value below is
        // reassigned so nothing from an earlier gift shows through.
        TextView txtValue = (TextView) convertView.findViewById(R.id.txt_value);
        TextView txtName = (TextView) convertView.findViewById(R.id.txt_name);
        TextView txtSource = (TextView) convertView.findViewById(R.id.txt_source);
        TextView txtDrawTime = (TextView) convertView.findViewById(R.id.txt_draw_time);
        TextView txtExpireTime = (TextView) convertView.findViewById(R.id.txt_expire_time);
        ImageView imgOpen = (ImageView) convertView.findViewById(R.id.img_open);
        LinearLayout layoutPoint = (LinearLayout) convertView.findViewById(R.id.layout_point);
        FrameLayout layoutExperience = (FrameLayout) convertView.findViewById(R.id.layout_experience);
        FrameLayout layoutWithfund = (FrameLayout) convertView.findViewById(R.id.layout_withfund);
        FrameLayout layoutFinancial = (FrameLayout) convertView.findViewById(R.id.layout_financial);
        FrameLayout layoutTransfer = (FrameLayout) convertView.findViewById(R.id.layout_transfer);
        FrameLayout layoutCharge = (FrameLayout) convertView.findViewById(R.id.layout_charge);
        Button btnExperience = (Button) convertView.findViewById(R.id.btn_experience);
        Button btnWithfund = (Button) convertView.findViewById(R.id.btn_withfund);
        Button btnFinancial = (Button) convertView.findViewById(R.id.btn_financial);
        Button btnTransfer = (Button) convertView.findViewById(R.id.btn_transfer);
        Button btnCharge = (Button) convertView.findViewById(R.id.btn_charge);

        Gift gift = mGiftList.get(position);
        // Copied to a final local so the anonymous charge handler can capture this row's id.
        // Handlers are rebuilt on each bind, so a recycled row always charges the gift it
        // currently shows.
        final long memberGiftId = gift.getMemberGiftId();
        List<GiftUsePoint> giftUsePointList = gift.getGiftUsePointList();
        // The raw gift value is divided by 100 and then formatted by DataUtils before it is
        // inserted into the money_number string.
        String giftValue = DataUtils.convertNumberFormat(gift.getGiftValue() / 100L);
        txtValue.setText(mContext.getString(R.string.money_number, giftValue));
        txtName.setText(gift.getGiftName());
        txtSource.setText(gift.getSourceDesc());
        txtDrawTime.setText(gift.getGmtCreate());
        txtExpireTime.setText(gift.getGmtExpire());
        imgOpen.setImageResource(gift.isOpen() ? R.drawable.icon_small_open : R.drawable.icon_small_close);
        // The use-point block and the open/close icon both follow isOpen, so a closed gift shows
        // only its header fields.
        layoutPoint.setVisibility(gift.isOpen() ? View.VISIBLE : View.GONE);
        // Each section is shown only when the gift's use-point list contains the matching
        // CouponType code; for example, a gift whose list holds only CHARGE shows the charge
        // section alone.
        layoutExperience.setVisibility(checkGiftUsePoint(giftUsePointList, CouponType.EXPERIENCE) ? View.VISIBLE : View.GONE);
        layoutWithfund.setVisibility(checkGiftUsePoint(giftUsePointList, CouponType.COMM_WITH) ? View.VISIBLE : View.GONE);
        layoutFinancial.setVisibility(checkGiftUsePoint(giftUsePointList, CouponType.SUBSCRIBE) ? View.VISIBLE : View.GONE);
        layoutTransfer.setVisibility(checkGiftUsePoint(giftUsePointList, CouponType.TRANSFER) ? View.VISIBLE : View.GONE);
        layoutCharge.setVisibility(checkGiftUsePoint(giftUsePointList, CouponType.CHARGE) ? View.VISIBLE : View.GONE);
        // Action buttons depend only on isCanUse, except the with-fund button, which is hidden for
        // every gift.
        btnExperience.setVisibility(gift.isCanUse() ? View.VISIBLE : View.GONE);
        btnWithfund.setVisibility(View.GONE);
        btnFinancial.setVisibility(gift.isCanUse() ? View.VISIBLE : View.GONE);
        btnTransfer.setVisibility(gift.isCanUse() ? View.VISIBLE : View.GONE);
        btnCharge.setVisibility(gift.isCanUse() ? View.VISIBLE : View.GONE);
        btnExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ProductFreeActivity.class);
                mContext.startActivity(intent);
            }
        });
        btnWithfund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        btnFinancial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                // CLEAR_TOP together with SINGLE_TOP brings an existing MainActivity forward and
                // drops the activities above it instead of stacking a new instance. The index
                // extra of 2 travels with the intent.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("index", 2);
                mContext.startActivity(intent);
            }
        });
        btnTransfer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("index", 2);
                mContext.startActivity(intent);
            }
        });
        btnCharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCouponChargeListener != null) {
                    mOnCouponChargeListener.onCouponCharge(memberGiftId);
                }
            }
        });

        return convertView;
    }

    /**
     * Linear scan that returns true at the first use point whose code equals usePoint, and false
     * for an empty list. TextUtils.equals treats two nulls as equal, so a null code matches a null
     * usePoint. The list itself must not be null, or the loop throws.
     */
    private boolean checkGiftUsePoint(List<GiftUsePoint> giftUsePointList, String usePoint) {
        boolean flag = false;
        for (GiftUsePoint point : giftUsePointList) {
            if (TextUtils.equals(point.getCode(), usePoint)) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    /**
     * Implemented by the host to carry out the charge for the given member gift id.
     */
    public interface OnCouponChargeListener {
        void onCouponCharge(long memberGiftId);
    }

    public void setOnCouponChargeListener(OnCouponChargeListener onCouponChargeListener) {
        this.mOnCouponChargeListener = onCouponChargeListener;
    }
}
