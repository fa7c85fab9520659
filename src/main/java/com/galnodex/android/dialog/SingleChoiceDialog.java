package com.galnodex.android.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.galnodex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Lets the user pick one string from a list. Tapping an item reports its index to the listener
 * and closes the dialog; the cancel button closes it without calling the listener. The items must
 * be set before show().
 */
public class SingleChoiceDialog extends Dialog {
    private List<String> mItemList = new ArrayList<String>();
    private String mSelectedItem;
    private ListView mListView;
    private Button mBtnCancel;
    private OnCompletedListener mOnCompletedListener;

    private AdapterView.OnItemClickListener mOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mOnCompletedListener != null) {
                mOnCompletedListener.onCompletedFinished(position);
            }
            dismiss();
        }
    };

    private View.OnClickListener mBtnCancelOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    };

    public SingleChoiceDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_single_choice);
        // Full width, so the list spans the screen when callers pin the dialog to the bottom.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mListView = (ListView) findViewById(R.id.list_view);
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(new ArrayAdapter<String>(getContext(),
                android.R.layout.simple_list_item_single_choice, mItemList));
        // The item equal to mSelectedItem, if any, starts checked and scrolled into view.
        int selectedIndex = mItemList.indexOf(mSelectedItem);
        if (selectedIndex >= 0) {
            mListView.setItemChecked(selectedIndex, true);
            mListView.setSelection(selectedIndex);
        }
        mListView.setOnItemClickListener(mOnItemClickListener);

        mBtnCancel = (Button) findViewById(R.id.btn_cancel);
        mBtnCancel.setOnClickListener(mBtnCancelOnClickListener);
    }

    public void setSingleChoiceItems(List<String> items) {
        setSingleChoiceItems(items, null);
    }

    /**
     * @param selectedItem the item shown checked, or null for none
     */
    public void setSingleChoiceItems(List<String> items, String selectedItem) {
        mItemList.clear();
        mItemList.addAll(items);
        mSelectedItem = selectedItem;
    }

    public void setOnCompletedListener(OnCompletedListener listener) {
        mOnCompletedListener = listener;
    }

    public interface OnCompletedListener {
        void onCompletedFinished(int index);
    }
}
