/*
 * Shows a list of TransactionModel entries as an ExpandableListView in which every entry is a
 * group and no group has children, so the list behaves like a flat list. getGroupView inflates a
 * row or reuses a recycled one, then fills in the name, recipient and amount of the model at that
 * position. Tapping a row passes its model to the hosting fragment, but only when that fragment is
 * a RecentFragment. The adapter keeps the caller's list by reference, so getGroupCount and
 * getGroup always read its current contents.
 */
package com.tornetro.oxigenwallet.payAtStore.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.payAtStore.fragment.RecentFragment;
import com.tornetro.oxigenwallet.sendmoneymobile.models.TransactionModel;

import java.util.ArrayList;

public class P2PAdapter extends BaseExpandableListAdapter {

    public LayoutInflater mInflater;
    public Activity mActivity;
    public BaseFragment fragmentContext;
    /**
     * Backs every group; getGroupCount calls size() on it, so it must be non-null before the list
     * view asks for rows.
     */
    private final ArrayList<TransactionModel> list;
    /**
     * Fixed for the adapter's lifetime; only the value 4 changes a row, by swapping its image.
     */
    int flowFrom;

    public P2PAdapter(Activity context, ArrayList<TransactionModel> list, BaseFragment mFragment, int flowFrom) {
        super();
        this.mActivity = context;
        this.list = list;
        mInflater = context.getLayoutInflater();
        fragmentContext = mFragment;
        this.flowFrom = flowFrom;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * Always zero, so expanding a group shows nothing and the child methods above are never needed
     * for content.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return list.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.p2p_row_item, parent, false);

        }

        TextView txvName = (TextView) convertView.findViewById(R.id.name);
        TextView txvMobile = (TextView) convertView.findViewById(R.id.mobile_number);
        TextView txvAmount = (TextView) convertView.findViewById(R.id.amount);

        // Since flowFrom never changes, a recycled row already has the right image, and setting it
        // again does no harm.
        if (flowFrom == 4) {
            ImageView image = convertView.findViewById(R.id.image);
            image.setImageResource(R.drawable.pay_store);
        }

        // getGroup returns the list element at this position, so the cast holds as long as the
        // list holds only TransactionModel.
        final TransactionModel transactionModel = (TransactionModel) getGroup(groupPosition);

        // TextUtils.isEmpty covers both null and "", so either case shows "Unknown".
        txvName.setText(TextUtils.isEmpty(transactionModel.getRequestee()) ? "Unknown" : transactionModel.getRequestee());
        txvMobile.setText(transactionModel.getTo());
        txvAmount.setText(transactionModel.getAmount());

        RelativeLayout rlTransactionLayout = (RelativeLayout) convertView.findViewById(R.id.rl_item);


        // A new listener is attached each time the row is bound, replacing the one from the row's
        // previous position, so a recycled row reports its current model.
        rlTransactionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (fragmentContext instanceof RecentFragment) {
                    ((RecentFragment) fragmentContext).sendDataToParent(transactionModel);
                }

            }
        });

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
