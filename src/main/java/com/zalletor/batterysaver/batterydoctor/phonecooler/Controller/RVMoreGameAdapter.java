/*
 * Lists MoreGame entries, each either an app card or a native ad. Ad entries carry their own ad
 * view, which the bind step moves into the card after clearing it. App entries get an icon, name,
 * developer and fixed rating and price text, and a click handler that launches the app if it can
 * be launched, otherwise opens its link. Both kinds inflate the same layout; getItemViewType only
 * keeps their holders apart when views are recycled.
 */
package com.zalletor.batterysaver.batterydoctor.phonecooler.Controller;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.NativeExpressAdView;
import com.zalletor.batterysaver.batterydoctor.phonecooler.Model.MoreGame;
import com.zalletor.batterysaver.batterydoctor.phonecooler.R;

import java.util.ArrayList;

public class RVMoreGameAdapter extends RecyclerView.Adapter<RVMoreGameAdapter.ContentViewHolder> {
    private Context context;
    private ArrayList<MoreGame> list;

    public RVMoreGameAdapter(Context context, ArrayList<MoreGame> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Ad rows empty their card, so they get holders of their own and an app row never reuses one.
     */
    @Override
    public int getItemViewType(int position) {
        return list.get(position).getAdView() != null ? 1 : 0;
    }

    @Override
    public ContentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is not used here; both kinds start from the same layout and differ only in
        // how they are bound.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rv_more_game_layout, viewGroup, false);
        return new ContentViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, final int position) {
        if (list.get(position).getAdView() != null) {
            try {
                holder.cvApp.removeAllViews();
                NativeExpressAdView ad = list.get(position).getAdView();
                LinearLayout.LayoutParams params =
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

                params.gravity = Gravity.CENTER;
                // Wraps the ad in a centered wrap_content box inside the card.
                ad.setLayoutParams(params);
                // Android throws IllegalStateException if the ad view still has another parent;
                // the catch logs it, and the card is left empty.
                holder.cvApp.addView(ad);
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {
            holder.ivIcon.setImageResource(list.get(position).getIcon());
            holder.tvName.setText(list.get(position).getName());
            holder.tvDev.setText(list.get(position).getDev());
            holder.tvRate.setText(context.getString(R.string.five_stars));
            holder.tvFree.setText(context.getString(R.string.free));
            // The listener captures the position at bind time and reads the entry again from the
            // list when clicked.
            holder.cvApp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getLaunchIntentForPackage returns null when the package has no launchable
                    // activity on this device, including when it is not installed.
                    Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(list.get(position).getPackageName());
                    if (launchIntent != null) {
                        context.startActivity(launchIntent);//null pointer check in case package name was not found
                    } else {
                        try {
                            // Opens the entry's web link with whatever app handles it.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getLink())));
                        } catch (ActivityNotFoundException anfe) {
                            // No app opens the web link: the same listing in the store app.
                            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(list.get(position).getLink().replace("https://play.google.com/store/apps/", "market://"))));
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Static, so a holder keeps no reference to the adapter; the same fields serve both app and ad
     * rows.
     */
    public static class ContentViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivIcon;
        public TextView tvName;
        public TextView tvDev;
        public TextView tvRate;
        public TextView tvFree;
        public CardView cvApp;

        public ContentViewHolder(View v) {
            super(v);
            ivIcon = (ImageView) v.findViewById(R.id.ivIcon);
            tvName = (TextView) v.findViewById(R.id.tvName);
            tvDev = (TextView) v.findViewById(R.id.tvDev);
            tvRate = (TextView) v.findViewById(R.id.tvRate);
            tvFree = (TextView) v.findViewById(R.id.tvFree);
            cvApp = (CardView) v.findViewById(R.id.cvApp);
        }
    }
}
