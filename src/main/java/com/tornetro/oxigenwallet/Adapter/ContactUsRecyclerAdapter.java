/*
 * Shows a list of issue-description strings, one per row, and hands a tapped row back to the
 * hosting ContactUsIssueTypeListActivity through sendResultOfOperator, passing the string and its
 * adapter position. The context given to the constructor is the only path back to the screen, so
 * if it is any other kind of context, taps do nothing. setListData only replaces the list
 * reference, so the caller must ask for a redraw itself, for example with notifyDataSetChanged.
 */
package com.tornetro.oxigenwallet.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.ContactUsIssueTypeListActivity;
import com.tornetro.oxigenwallet.R;

import java.util.ArrayList;

public class ContactUsRecyclerAdapter extends RecyclerView.Adapter<ContactUsRecyclerAdapter.MyViewHolder> {
    private Context mContext;
    private ArrayList<String> itemsList;

    /**
     * Looks up the description text and the clickable row container once for each inflated row.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView issue_description;
        RelativeLayout rltIssue;

        MyViewHolder(View view) {
            super(view);
            issue_description =  view.findViewById(R.id.issue_description);
            rltIssue = view.findViewById(R.id.rlt_issue);
        }
    }

    public ContactUsRecyclerAdapter(Context context, ArrayList<String> itemsList) {
        this.itemsList = itemsList;
        this.mContext = context;
    }

    @Override
    public ContactUsRecyclerAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_us_issue_item, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ContactUsRecyclerAdapter.MyViewHolder holder, int position) {
        final String item = itemsList.get(position);
        holder.issue_description.setText(itemsList.get(position));
        holder.rltIssue.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // The position is read again at click time instead of using the bound position,
                // because rows can shift after binding. NO_POSITION means the row is being removed
                // or is not laid out yet, so the click is ignored.
                if( mContext instanceof ContactUsIssueTypeListActivity && holder.getAdapterPosition() != RecyclerView.NO_POSITION){
                    ((ContactUsIssueTypeListActivity)mContext).sendResultOfOperator(itemsList.get(holder.getAdapterPosition()),holder.getAdapterPosition());


                }
            }
        });

    }

    public void setListData(ArrayList<String> itemsList) {
        this.itemsList = itemsList;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so a null passed to the constructor or to setListData
        // shows an empty list.
        return itemsList != null ? itemsList.size() : 0;

    }
}
