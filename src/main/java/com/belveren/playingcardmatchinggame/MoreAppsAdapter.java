/*
 * Binds MoreAppItem entries to grid cells. Each cell is inflated once from the given layout, and
 * its title and image views are cached in a ViewHolder stored as the view's tag; recycled cells
 * reuse that holder. The adapter keeps the list object it is given, so items added to that list
 * later appear after notifyDataSetChanged. Each image comes either from a drawable resource looked
 * up by name or from a remote URL.
 */
package com.belveren.playingcardmatchinggame;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;
import java.util.List;

public class MoreAppsAdapter extends ArrayAdapter<MoreAppItem> {

    private int layoutResId;
    private Context context;
    private List<MoreAppItem> items = new ArrayList<MoreAppItem>();
    private Resources resources;
    
    /**
     * Constructor For The Adapter
     * 
     * @param context
     * @param layoutResourceId
     * @param items
     */
    public MoreAppsAdapter(Context context, int layoutResourceId, List<MoreAppItem> items) {
        super(context, layoutResourceId, items);
        layoutResId = layoutResourceId;
        this.context = context;
        this.items = items;
        resources = context.getResources();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.widget.ArrayAdapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ViewHolder holder = null;

        if (row == null) {
            // Casting context to Activity requires that the adapter be built with an activity.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResId, parent, false);

            holder = new ViewHolder();
            holder.titleView = (TextView) row.findViewById(R.id.MoreAppName);
            holder.imageView = (ImageView) row.findViewById(R.id.MoreAppScreen);
            
            row.setTag(holder);
        } else {
            holder = (ViewHolder) row.getTag();
        }

        // Fill Item
        MoreAppItem item = items.get(position);
        holder.titleView.setText(item.getTitle());
        
        if (item.isLocalImage())
        {
           // Load Image From Local Drawable Directory
           int resID = resources.getIdentifier(item.getImageUrl(), "drawable", context.getPackageName());
           // getIdentifier returns 0 when no drawable has the stored name.
           holder.imageView.setImageDrawable(resources.getDrawable(resID));
        }
        else
        {
           // Load Image From External Server Without Cache
           RequestCreator request = Picasso.with(getContext()).load(item.getImageUrl());
           // NO_CACHE keeps this image out of Picasso's memory cache, so each bind requests it
           // again.
           request.memoryPolicy(MemoryPolicy.NO_CACHE);           
           request.into(holder.imageView);   
        }

        return row;
    }

    /**
     * A Holder For The Adapter Views
     */
    static class ViewHolder {
        TextView titleView;
        ImageView imageView;
    }
}
