/*
 * Turns a list of NewItem entries into rows that each show the item's URL; tapping the URL opens
 * it in a FinestWebView started from the given activity. Rows are recycled through a ViewHolder
 * kept as the view tag, and count and item lookups read the same list that was passed to
 * ArrayAdapter.
 */
package com.apps.btcminer.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.apps.btcminer.R;
import com.apps.btcminer.model.NewItem;
import com.thefinestartist.finestwebview.FinestWebView;

import java.util.List;

public class NewAdapter extends ArrayAdapter<NewItem> {
    public List<NewItem> newItemList;
    Activity activity;

    public NewAdapter(Activity activity, List<NewItem> newItemList) {
        super(activity, R.layout.new_item, newItemList);
        this.newItemList = newItemList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        // Inflates a new row only when the ListView has none to recycle; otherwise the holder
        // saved in the tag spares another findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.new_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.tvUrl = convertView.findViewById(R.id.tvUrl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final NewItem newItem = newItemList.get(position);
        viewHolder.tvUrl.setText(newItem.getUrl());
        // A new listener is set on each bind, so a recycled row opens the URL of its current item,
        // not of the one it first showed.
        viewHolder.tvUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new FinestWebView.Builder(activity)
                        .show(newItem.getUrl());
            }
        });

        return convertView;
    }

    @Nullable
    @Override
    public NewItem getItem(int position) {
        return newItemList.get(position);
    }

    @Override
    public int getCount() {
        return newItemList.size();
    }

    public static class ViewHolder {
        TextView tvUrl;

    }
}
