/*
 * Shows saved bank beneficiaries as the group rows of an expandable list in which no group has
 * children, and lets the user select one or delete one. Clicking a row or its radio button stores
 * the row index in selectedPosition, redraws the list so that only that radio is checked, and
 * hands the beneficiary to the Listener. The overflow button opens a confirmation dialog and
 * records positionToDelete. A positive answer sends request 31, and updateView removes that
 * beneficiary when the server reports success. The adapter keeps a reference to the caller's list
 * rather than a copy, so deletions also change the caller's list.
 */
package com.tornetro.oxigenwallet.sendmoneytobank.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.dialogs.CommonDialog;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.DeleteBeneficiaryRequestModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.DeleteBeneficiaryResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.IFSCBeneficiaryActivity;

import java.util.ArrayList;

public class BeneficiaryListAdapter extends BaseExpandableListAdapter implements onUpdateViewListener, CommonDialogListener {
    private Activity mActivity;
    private LayoutInflater mInflater;
    private final ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> mGroups;
    private CommonDialog dialog;
    /**
     * A value of -1 means no row is selected; getGroupView checks each row's radio by comparing
     * its position with this value.
     */
    private int selectedPosition = -1;
    private Listener listener;

    public BeneficiaryListAdapter(Activity activity, ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> groups, Listener listener1) {
        mActivity = activity;
        mGroups = groups;
        mInflater = activity.getLayoutInflater();
        this.listener = listener1;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // getChildrenCount returns 0 for every group, so expanding a group shows no child rows.
        return null;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {

        // getChild always returns null here, so the text view and the click toast receive null.
        final String children = (String) getChild(groupPosition, childPosition);
        TextView text = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.listrow_details, parent, false);
        }

        text = (TextView) convertView.findViewById(R.id.textView1);
        text.setText(children);

        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Toast.makeText(mActivity, children,
                        Toast.LENGTH_SHORT).show();
            }
        });
        return convertView;
    }

    public int getChildrenCount(int groupPosition) {
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mGroups.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mGroups.size();
    }

    /**
     * Every group reports id 0, and hasStableIds returns false to match.
     */
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        super.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        super.onGroupExpanded(groupPosition);
    }

    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.beneficiary_group, parent, false);
        }
        try {
            RelativeLayout rltBeneficiary = (RelativeLayout) convertView.findViewById(R.id.rlt_beneficiary);
            TextView bankName = (TextView) convertView.findViewById(R.id.bank_name);
            TextView nameBene = (TextView) convertView.findViewById(R.id.beneficiary_name);
            TextView accNo = (TextView) convertView.findViewById(R.id.acc_number);
            ImageView overflowBtn = (ImageView) convertView.findViewById(R.id.overflowBtn);
            RadioButton radioButton = (RadioButton) convertView.findViewById(R.id.rbtnSelect);
            overflowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Passing this adapter as the listener routes the Ok and Cancel clicks to
                    // onDialogPositiveClick and onDialogNegativeClick.
                    dialog = new CommonDialog("Are you sure you want to delete the beneficiary", "Info", mActivity, R.drawable.delete_popup, "Ok", "Cancel", BeneficiaryListAdapter.this);
                    dialog.showDialog();
                    // The row to delete is kept in a field because the dialog answers later,
                    // through a separate callback.
                    positionToDelete = groupPosition;
                }
            });

            // A recycled convertView may still carry another row's checked state, so the state is
            // set again on every bind.
            radioButton.setChecked(groupPosition == selectedPosition);
            radioButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = groupPosition;
                    // Redrawing every row unchecks the radio that was selected before.
                    notifyDataSetChanged();
                    listener.setValues(mGroups.get(groupPosition));
                }
            });
            rltBeneficiary.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedPosition = groupPosition;
                    notifyDataSetChanged();
                    listener.setValues(mGroups.get(groupPosition));
                    // Only a click on the row refreshes IFSCBeneficiaryActivity's views; a click
                    // on the radio button does not.
                    if(mActivity instanceof IFSCBeneficiaryActivity){
                        ((IFSCBeneficiaryActivity)mActivity).initviews();
                    }

                }
            });

            VasGetBeneficiariesResponseModel.BeneficiaryDataModel beneficiaryDataModel = (VasGetBeneficiariesResponseModel.BeneficiaryDataModel) getGroup(groupPosition);
            // If the beneficiary has an MMID, it is shown in place of the bank name.
            if (TextUtils.isEmpty(beneficiaryDataModel.getMmid())) {
                bankName.setText(beneficiaryDataModel.getBank_name());
            } else {
                bankName.setText("MMID: " + beneficiaryDataModel.getMmid());
            }
            nameBene.setText("" + beneficiaryDataModel.getBeneficiary_name());
            accNo.setText("Ac No: " + beneficiaryDataModel.getAccount_no());
        } catch (Exception e){
            e.printStackTrace();
        }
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

    /**
     * Builds a popup with a single item, the given name, whose click handler returns false and so
     * does not consume the click.
     */
    private void showPopupBeneficiary(View view, String name, final int position) {
        PopupMenu popup = new PopupMenu(mActivity, view);
        popup.getMenu().add(0,0,0,name);
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                return false;
            }
        });

        popup.show();
    }

    /**
     * A value of -1 means no delete is waiting for confirmation.
     */
    private int positionToDelete = -1;

    /**
     * Holds the beneficiary being deleted so that updateView can find it again with indexOf once
     * the response arrives.
     */
    private VasGetBeneficiariesResponseModel.BeneficiaryDataModel beneficiaryDataModel;

    private void hitApiRequest(int method, VasGetBeneficiariesResponseModel.BeneficiaryDataModel beneficiaryDataModel) {
        try {

            // Without a network connection the method returns quietly and shows the user nothing.
            if (!ConnectivityUtils.isNetworkEnabled(mActivity)) {
                return;
            }

            String serviceType;
            String url;
            int method_ = 0;
            BaseRequestModel request = new BaseRequestModel();
            UrlManager urlManager=null;
                    urlManager=   UrlManager.getInstance(mActivity.getApplicationContext());

            Class<?> responseClass= null;

            switch (method) {
                // Request code 31 means delete beneficiary; NetworkEngine passes it back to
                // updateView as method.
                case 31:
                    serviceType = "VAS_DELETEBENEFICIARY";
                    url = urlManager.getLimit_base()+"/v0.1/beneficiary/delete";
                    responseClass= DeleteBeneficiaryResponseModel.class;
                    method_ = 1;

                    DeleteBeneficiaryRequestModel.BeneficiaryData beneficiaryData = new DeleteBeneficiaryRequestModel().new BeneficiaryData();
                    beneficiaryData.setId(beneficiaryDataModel.getBeneficiary_id());

                    DeleteBeneficiaryRequestModel deleteBeneficiaryRequestModel = new DeleteBeneficiaryRequestModel();
                    User user = new User();
                    user.setMdn(OxigenPrefrences.getInstance(mActivity).getString("MobileNo"));
                    deleteBeneficiaryRequestModel.setUser(user);
                    deleteBeneficiaryRequestModel.setBeneficiary_data(beneficiaryData);
                    deleteBeneficiaryRequestModel.setChannel_info(ApiRequestUtil.getChannelInfoModel());
                    deleteBeneficiaryRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(mActivity));
                    deleteBeneficiaryRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(mActivity).getString("MobileNo"), "get banks"));

                    request.setService_request(deleteBeneficiaryRequestModel);
                    request.set_service("VAS_DELETEBENEFICIARY");

                    break;
                default:
                    url = "";
                    serviceType = "";
            }
            // The request is built but not sent when the device info has an empty IMEI.
            if (!request.getService_request().getDevice_info().getImei().equals("")) {
                // The result comes back through updateView on this adapter, because it is set as
                // the update-view listener.
                NetworkEngine.with(mActivity)
                        .setRequestType(method)
                        .setHttpMethodType(method_)
                        .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                        .setRequestModel(request)
                        .setRequestType(method)
                        .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                        .setServiceType(serviceType)
                        .setClassType(responseClass)
                        .setUrl(url)
                        .setUpdateViewListener(this)
                        .build();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object response, boolean isSuccess, int method) {
        try {
            // On failure, the text of the response object is shown as a toast.
            if (!isSuccess){
                Toast.makeText(mActivity, response.toString(), Toast.LENGTH_SHORT).show();
                return;
            }
            switch (method) {
                case 31:
                    DeleteBeneficiaryResponseModel deleteBeneficiaryResponseModel = (DeleteBeneficiaryResponseModel) response;
                    if(ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(deleteBeneficiaryResponseModel.getResponse_code())){
                        // The selection is shifted so that the same beneficiary stays checked. For
                        // example, if row 3 is selected and row 1 is removed, selectedPosition
                        // becomes 2. Removing row 3 clears the selection, and removing row 5
                        // leaves it unchanged. A model that is not found gives -1, which also
                        // leaves the selection unchanged.
                        int removedIndex = mGroups.indexOf(beneficiaryDataModel);
                        mGroups.remove(beneficiaryDataModel);
                        if (removedIndex == selectedPosition) {
                            selectedPosition = -1;
                        } else if (removedIndex >= 0 && removedIndex < selectedPosition) {
                            selectedPosition--;
                        }
                        notifyDataSetChanged();
                        // Reports the new count after the removal, so the host can react to the
                        // list shrinking, for example to zero.
                        listener.updateSize(mGroups.size());
                    }else {
                        Toast.makeText(mActivity, deleteBeneficiaryResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
                    }

                    break;
                default:
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDialogPositiveClick() {
        try{
        // Nothing happens unless the overflow button has recorded a row since the last answer.
        if(positionToDelete==-1)
            return;

            // The model is stored before the request is sent, so updateView can find it later even
            // if positions change.
            beneficiaryDataModel=mGroups.get(positionToDelete);
            hitApiRequest(31, mGroups.get(positionToDelete));
        if(dialog!=null){
            dialog.dismissDialog();
        }
        // The reset makes a repeated Ok click return early instead of sending a second delete.
        positionToDelete = -1;
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDialogNegativeClick() {
        try{
            if(dialog!=null){
                dialog.dismissDialog();
            }
            positionToDelete = -1;
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Implemented by the host screen: setValues receives the chosen beneficiary, and updateSize
     * receives the list size after a successful delete.
     */
    public interface Listener{
        void setValues(VasGetBeneficiariesResponseModel.BeneficiaryDataModel beneficiaryDataModel);
        void updateSize(int size);
    }
}
