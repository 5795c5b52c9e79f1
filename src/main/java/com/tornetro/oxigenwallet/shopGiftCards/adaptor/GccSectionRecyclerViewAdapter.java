/*
 * Builds the vertical list of gift-card categories. Each row shows the category name, a horizontal
 * RecyclerView of that category's products, and a "more" button that opens the see-all screen. For
 * every bind, onBindViewHolder creates a fresh GccProductRecyclerAdapter from the section's
 * products and attaches it with a horizontal LinearLayoutManager. A touch listener keeps the outer
 * list from taking over gestures that start on the inner strip.
 */
package com.tornetro.oxigenwallet.shopGiftCards.adaptor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCategorizationResponseModel;
import com.tornetro.oxigenwallet.shopGiftCards.activities.GccGiftCardSeeAllActivity;

import java.util.ArrayList;

public class GccSectionRecyclerViewAdapter extends RecyclerView.Adapter<GccSectionRecyclerViewAdapter.ItemRowHolder> {

    private ArrayList<GccCategorizationResponseModel.GccSectionDataModel> dataList;
    private Context mContext;

    public GccSectionRecyclerViewAdapter(Context context) {
        this.mContext = context;
    }

    /**
     * Stores the section list by reference; the caller must notify the adapter after changing it.
     */
    public void setListData(ArrayList<GccCategorizationResponseModel.GccSectionDataModel> arrayList) {
        this.dataList = arrayList;
    }

    @Override
    public ItemRowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.gcc_list_item, null);
        return new ItemRowHolder(v);
    }

    @Override
    public void onBindViewHolder(ItemRowHolder holder, final int index) {

        final String sectionName = dataList.get(index).getCategory_name();
        holder.itemTitle.setText(sectionName);
        // A new product adapter and layout manager are set on every bind, so a recycled row always
        // shows the products of the section now at index, never the previous one.
        GccProductRecyclerAdapter mProductAdapter = new GccProductRecyclerAdapter(mContext);
        mProductAdapter.setListData(dataList.get(index).getProducts());
        holder.recycler_view_list.setHasFixedSize(true);
        holder.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        holder.recycler_view_list.setAdapter(mProductAdapter);
        holder.recycler_view_list.setNestedScrollingEnabled(false);

        // On ACTION_DOWN the parent is told not to intercept, so the horizontal strip receives the
        // whole gesture instead of the vertical list scrolling. ACTION_UP lifts that request
        // again. The event is then passed to the strip's own onTouchEvent, and returning true
        // marks it consumed.
        holder.recycler_view_list.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                v.onTouchEvent(event);
                return true;
            }
        });


        // The button depends on product count: a section with 0 or 1 product hides it, and a
        // section with 2 or more shows it and gets a click listener.
        if (dataList.get(index).getProducts().size() < 2) {
            holder.btnMore.setVisibility(View.GONE);
        } else {
            holder.btnMore.setVisibility(View.VISIBLE);

            holder.btnMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent seeAll = new Intent(mContext, GccGiftCardSeeAllActivity.class);
                    seeAll.putExtra("index", index);
                    seeAll.putExtra("from_screen", "from_screen");
                    // The whole section list goes to GccGiftCardSeeAllActivity together with the
                    // tapped section's index, so that screen can pick out the section itself.
                    seeAll.putParcelableArrayListExtra("seeall_gift", dataList);
                    mContext.startActivity(seeAll);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        // A null section list yields no rows.
        return (dataList != null ? dataList.size() : 0);
    }

    public class ItemRowHolder extends RecyclerView.ViewHolder {

        protected TextView itemTitle;
        protected RecyclerView recycler_view_list;
        protected Button btnMore;

        public ItemRowHolder(View view) {
            super(view);

            this.itemTitle = view.findViewById(R.id.itemTitle);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btnMore);

        }

    }

}
