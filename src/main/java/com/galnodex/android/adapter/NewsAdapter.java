package com.galnodex.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnodex.android.R;
import com.galnodex.android.api.News;
import com.galnodex.android.base.GalnoDexApplication;

import java.util.List;

/**
 * Lists news items: picture, title and introduction. The list is kept by reference, so changes to
 * it show after a notify call. Rows measure to their natural height with an UNSPECIFIED spec,
 * which the news fragments rely on when they add up row heights.
 */
public class NewsAdapter extends BaseAdapter {

    private Context mContext;
    private List<News> mNewsList;

    public NewsAdapter(Context context, List<News> newsList) {
        this.mContext = context;
        this.mNewsList = newsList;
    }

    @Override
    public int getCount() {
        return mNewsList.size();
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_news_item, parent, false);
            holder = new ViewHolder();
            holder.imgNews = (ImageView) convertView.findViewById(R.id.img_news);
            holder.txtTitle = (TextView) convertView.findViewById(R.id.txt_title);
            holder.txtDesc = (TextView) convertView.findViewById(R.id.txt_desc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        News news = mNewsList.get(position);
        holder.txtTitle.setText(news.getTitle());
        holder.txtDesc.setText(news.getIntroduction());
        GalnoDexApplication.getImageManager().setImage(holder.imgNews, news.getImageUrl());

        return convertView;
    }

    class ViewHolder {
        ImageView imgNews;
        TextView txtTitle;
        TextView txtDesc;
    }
}
