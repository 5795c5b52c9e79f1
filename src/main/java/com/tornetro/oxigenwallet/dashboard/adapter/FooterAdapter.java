/*
 * Builds the dashboard's footer bar. Each footer_item is a fifth of the screen wide and shows a
 * Footer entry's icon and label. The exception is the "Jump Menu" entry: it is an unlabeled 40 dp
 * icon that turns 45 degrees on each tap and asks DashboardActivity to open the jump menu. Tapping
 * any other entry turns its icon, closes the jump menu, rebinds every row, and asks the parent
 * DashboardRecyclerViewDataAdapter to open the entry's screen. One rotation angle is shared by all
 * rows, and rotateAgain replays a turn on the next bind.
 */
package com.tornetro.oxigenwallet.dashboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class FooterAdapter extends RecyclerView.Adapter<FooterAdapter.MyViewHolder> {
    private Context mContext;
    /**
     * Width in pixels of each footer cell, fixed at construction.
     */
    private int width;
    private ArrayList<DashboardLayoutModel.Footer> itemsList;
    /**
     * Angle in degrees at which the last animation ended. It is shared by every row and listener,
     * and reset to 0 only when a non-jump entry closes the jump menu.
     */
    private int mCurrRotation = 0;
    /**
     * Set by rotateAgain and cleared after one Jump Menu bind plays its animation.
     */
    private boolean rotate = false;
    private DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter;

    public FooterAdapter(Context mContext, ArrayList<DashboardLayoutModel.Footer> itemsList, int screenWidth, int intentType,
                         DashboardRecyclerViewDataAdapter dashboardRecyclerViewDataAdapter) {
        this.itemsList = itemsList;
        this.mContext = mContext;
        // Five cells per screen width using integer division, e.g. 1080 px gives 216 px each. A
        // screenWidth below 5 gives 0.
        this.width = screenWidth / 5;
        this.dashboardRecyclerViewDataAdapter = dashboardRecyclerViewDataAdapter;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        ImageView itemImage;
        TextView title;
        LinearLayout lnrFooter;

        MyViewHolder(View view) {
            super(view);
            itemImage = view.findViewById(R.id.itemImage);
            title = view.findViewById(R.id.tvTitle);
            lnrFooter = view.findViewById(R.id.lnrFooter);
        }
    }


    @Override
    public FooterAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.footer_item, parent, false);

        return new FooterAdapter.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(FooterAdapter.MyViewHolder holder, int position) {
        final DashboardLayoutModel.Footer singleItem = itemsList.get(position);

        // Changing the existing params in place only takes effect after requestLayout.
        holder.lnrFooter.getLayoutParams().width = width;
        holder.lnrFooter.requestLayout();
        try {
            if (!TextUtils.isEmpty(singleItem.getImage_url())) {
                Picasso.with(mContext)
                        .load(singleItem.getImage_url())
                        .into(holder.itemImage);
            }
            // The first position shows its on-click image instead of the normal one when it has
            // one. Otherwise the image loaded just above stays.
            if (holder.getAdapterPosition() == 0) {
                if (!TextUtils.isEmpty(singleItem.getImage_url_on_click())) {
                    Picasso.with(mContext)
                            .load(singleItem.getImage_url_on_click())
                            .into(holder.itemImage);
                }

            } else if (!TextUtils.isEmpty(singleItem.getImage_url())) {
                Picasso.with(mContext)
                        .load(singleItem.getImage_url())
                        .into(holder.itemImage);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure clears the icon rather than leaving a recycled row's old picture.
            holder.itemImage.setImageDrawable(null);
        }
        // Concatenation turns a null label into the text null.
        holder.title.setText("" + singleItem.getLabel());
        try {
            // A string Color.parseColor rejects throws, leaving the previous text color. No color
            // at all makes the label transparent.
            if (!TextUtils.isEmpty(singleItem.getLabel_text_color())) {
                holder.title.setTextColor(Color.parseColor(singleItem.getLabel_text_color()));
            } else {
                holder.title.setTextColor(ContextCompat.getColor(mContext, R.color.transparent));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // getCategory() must not be null here, and the match is exact and case-sensitive.
        if (singleItem.getCategory().equals("Jump Menu")) {
            holder.title.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams =
                    new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Converts 40 dp into pixels for this display, e.g. 120 px at a density of 3.
            int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());
            int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, mContext.getResources().getDisplayMetrics());

            layoutParams.width = width;
            layoutParams.height = height;
            // The top margin is 17 raw pixels, not dp.
            layoutParams.setMargins(0, Math.round(17f), 0, 0);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            holder.itemImage.setLayoutParams(layoutParams);
            // Plays one turn on the rebind after rotateAgain. Because the flag is cleared here,
            // only the first Jump Menu row bound afterwards turns.
            if (rotate) {
                // Wrapping keeps the start angle under 360 while the end angle may pass it. From
                // 350, the turn goes from 350 to 395, and the next one from 35 to 80.
                mCurrRotation = mCurrRotation % 360;
                final float ROTATE_FROM = mCurrRotation;
                mCurrRotation += 45;
                // The pivot is half the view's current size in pixels. Before layout that size is
                // 0, so the turn pivots on the top-left corner.
                final RotateAnimation rotation = new RotateAnimation(
                        ROTATE_FROM, mCurrRotation,
                        holder.itemImage.getWidth() / 2, holder.itemImage.getHeight() / 2);
                rotation.setDuration(100);
                // fillAfter keeps the icon at the end angle after the 100 ms animation.
                rotation.setFillAfter(true);
                holder.itemImage.startAnimation(rotation);
                rotate = false;
            }
            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mCurrRotation = mCurrRotation % 360;
                    final float ROTATE_FROM = mCurrRotation;
                    mCurrRotation += 45;
                    final RotateAnimation rotate = new RotateAnimation(
                            ROTATE_FROM, mCurrRotation,
                            holder.itemImage.getWidth() / 2, holder.itemImage.getHeight() / 2);
                    rotate.setDuration(100);
                    rotate.setFillAfter(true);
                    holder.itemImage.startAnimation(rotate);

                    // Lollipop and later call openJumpmenu, and older versions call
                    // openByTrasnlating. Any context other than DashboardActivity gets only the
                    // animation.
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (mContext instanceof DashboardActivity) {
                            ((DashboardActivity) mContext).openJumpmenu();
                        }
                    } else {
                        if (mContext instanceof DashboardActivity) {
                            ((DashboardActivity) mContext).openByTrasnlating();
                        }

                    }
                }
            });
        } else {
            holder.title.setVisibility(View.VISIBLE);

            holder.itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    mCurrRotation = mCurrRotation % 360;
                    final float ROTATE_FROM = mCurrRotation;
                    mCurrRotation += 45;
                    final RotateAnimation rotate = new RotateAnimation(
                            ROTATE_FROM, mCurrRotation,
                            holder.itemImage.getWidth() / 2, holder.itemImage.getHeight() / 2);
                    rotate.setDuration(100);
                    rotate.setFillAfter(true);
                    holder.itemImage.startAnimation(rotate);

                    if (mContext instanceof DashboardActivity) {
                        // Resetting to 0 makes the next Jump Menu turn start from 0 degrees.
                        mCurrRotation = 0;
                        ((DashboardActivity) mContext).closeJump();
                    }

                    // Rebinds every row before navigating, which also plays a turn still pending
                    // from rotateAgain.
                    notifyDataSetChanged();
                    dashboardRecyclerViewDataAdapter.getIntentScreen(singleItem.getScreen_id(), singleItem.getCategory_id(),
                            singleItem.getCategory_sub_id(), singleItem.getLabel());
                }
            });

        }


    }

    @Override
    public int getItemCount() {
        return itemsList != null ? itemsList.size() : 0;
    }

    /**
     * Call this to make the Jump Menu icon turn another 45 degrees. The flag is read during the
     * rebind that notifyDataSetChanged triggers.
     */
    public void rotateAgain() {
        rotate = true;
        notifyDataSetChanged();
    }
}
