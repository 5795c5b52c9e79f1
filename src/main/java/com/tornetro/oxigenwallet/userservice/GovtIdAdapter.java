/*
 * Binds each ID's title into an item_select_list row and routes taps to
 * SelectGovtIdActivity.getLangauge with that ID. It also registers with IdsManager to refresh
 * itself when the ID list finishes loading.
 */
package com.tornetro.oxigenwallet.userservice;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;

import java.util.ArrayList;

/** The list of government IDs; a tap hands the ID back to the sign-up screen. */
public class GovtIdAdapter extends RecyclerView.Adapter<GovtIdAdapter.ViewHolder> {
    private final SelectGovtIdActivity activity;
    private final ArrayList<GetConfigResponseModel.IdListModel> ids;

    public GovtIdAdapter(SelectGovtIdActivity activity, ArrayList<GetConfigResponseModel.IdListModel> ids) {
        this.activity = activity;
        this.ids = ids;
        // IdsManager keeps a single listener, so the newest adapter replaces any earlier one; the
        // refresh shows new rows only when ids is the same list IdsManager fills.
        IdsManager.getInstance(activity).setOnIdsLoaded(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_select_list, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final GetConfigResponseModel.IdListModel id = ids.get(position);
        holder.name.setText(id.getTitle());
        // Holders are reused for other positions, so the listener is set on every bind to capture
        // this position's ID.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.getLangauge(id);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the list's current size, so rows added later count after notifyDataSetChanged.
        return ids.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.txvItemName);
        }
    }
}
