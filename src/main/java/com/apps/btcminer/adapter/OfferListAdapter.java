/*
 * Turns a list of offered apps into ListView rows, reusing row views through a holder kept as each
 * row's tag. A tap reads the saved link map from UserHolder, adds a processing entry keyed by
 * package and writes the map back. It then marks the App itself processing and redraws, so the row
 * shows Processing.
 */
package com.apps.btcminer.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.apps.btcminer.R;
import com.apps.btcminer.api.App;
import com.apps.btcminer.api.ImageUtils;
import com.apps.btcminer.custom.AppLink;
import com.apps.btcminer.custom.InstallStatus;
import com.apps.btcminer.custom.UserHolder;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Shows each offered App with its icon, name, reward and status. Tapping an offer that is not
 * processing yet opens its store page and saves it as processing.
 */
public class OfferListAdapter extends ArrayAdapter<App> {
    /**
     * This is the same list handed to the superclass, so get(position) here and the ArrayAdapter's
     * count refer to one list.
     */
    public List<App> appList;
    Activity activity;

    public OfferListAdapter(Activity activity, List<App> appList) {
        super(activity, R.layout.offer_item, appList);
        this.appList = appList;
        this.activity = activity;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // The holder is stored as the row's tag, so a recycled row reuses its looked-up views
            // instead of searching again.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.offer_item, null, false);
            viewHolder = new ViewHolder();
            viewHolder.ivIcon = convertView.findViewById(R.id.ivIcon);
            viewHolder.tvName = convertView.findViewById(R.id.tvName);
            viewHolder.tvScore = convertView.findViewById(R.id.tvScore);
            viewHolder.tvStatus = convertView.findViewById(R.id.tvStatus);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final App app = appList.get(position);
        // The status is compared to the PROCESSING name ignoring case. A null status counts as not
        // processing and shows Install.
        final boolean processing = InstallStatus.PROCESSING.toString().equalsIgnoreCase(app.getStatus());
        ImageUtils.loadImage(activity, app.getIcon(), viewHolder.ivIcon, false);
        viewHolder.tvName.setText(app.getName());
        // The score text is shown as given. For example, score "0.05" with the currency string
        // "BTC" gives "+0.05 BTC".
        viewHolder.tvScore.setText("+" + app.getScore() + " " + activity.getString(R.string.currency));
        viewHolder.tvStatus.setText(processing ? "Processing" : "Install");
        // A new listener is set on every bind and captures this position's app and processing
        // flag. A recycled row therefore never acts for the app it showed before.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (processing) {
                    return;
                }
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + app.getAppPackage())));
                Map<String, AppLink> appLinkList = UserHolder.getInstance().getAppLinkList(activity);
                // put replaces any earlier entry for this package, so each package keeps one link.
                // Its install time is the current time in milliseconds.
                appLinkList.put(app.getAppPackage(), new AppLink(app.getAppPackage(), InstallStatus.PROCESSING.toString(), new Date().getTime(), app.getScore()));
                UserHolder.getInstance().setAppLinkList(appLinkList, activity);
                // Setting the status on the App as well makes the redrawn row show Processing and
                // makes the next tap return early, without rereading the saved map.
                app.setStatus(InstallStatus.PROCESSING.toString());
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    /**
     * Holds one row's looked-up views; it is kept as that row's tag.
     */
    public static class ViewHolder {
        ImageView ivIcon;
        TextView tvName;
        TextView tvScore;
        TextView tvStatus;
    }
}
