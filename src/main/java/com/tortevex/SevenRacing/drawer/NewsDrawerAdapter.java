/*
 * Feeds a list of news items to a drawer list, inflating a drawer row per position and showing a
 * fixed icon on the first five rows while later rows hide the icon.
 */
package com.tortevex.SevenRacing.drawer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.tortevex.SevenRacing.R;
import com.tortevex.SevenRacing.model.NewsItem;

import java.util.ArrayList;

public final class NewsDrawerAdapter extends BaseAdapter
{
    private ArrayList<NewsItem> items;
    private Context      context;
    
    /**
     * Keeps the caller's list itself, so changes to it show once notifyDataSetChanged is called.
     */
    public NewsDrawerAdapter(Context context, ArrayList<NewsItem> items)
    {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount()
    {
        return this.items.size();
    }

    @Override
    public Object getItem(int position)
    {
        return this.items.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }
    
    public View getView(int position, View convertView, ViewGroup parent) {

        // Recycled rows are reused, so the icon and its visibility are set on every call;
        // otherwise a reused row would keep the previous row's icon.
        if(convertView == null){
            LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null parent ignores the layout parameters declared on the row's
            // root.
            convertView = inflater.inflate(R.layout.drawer_list_item, null);
        }

        ImageView icon = (ImageView)convertView.findViewById(R.id.iv_news_icon);

        // Only the first five entries show an icon
        if (position < 5) {

            icon.setVisibility(View.VISIBLE);
            if (position == 0) {
                icon.setImageResource(R.drawable.yahoo7);
            } else if (position == 1) {
                icon.setImageResource(R.drawable.thewesternaustralian);
            } else if (position == 2) {
                icon.setImageResource(R.drawable.plus_cmyk_aw);
            } else if (position == 3) {
                icon.setImageResource(R.drawable.seven_sport);
            } else if (position == 4) {
                icon.setImageResource(R.drawable.presto_hero);
            }

        } else {

            icon.setVisibility(View.GONE);

        }

        return convertView;
    }
}
