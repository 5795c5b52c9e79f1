/*
 * Draws loyalty rows whose text depends on the stored "payback_status" preference, and sends taps
 * to the registration, linking or redeem screens. Status "0" and "1" both show the register label
 * with the amount hidden. Status "2" shows the redeem label and the available points, but only
 * once details have been supplied through setData. On a tap, status "0" or empty opens
 * PaybackRegTNC and "1" opens PaybackLinkingTNC. Any other value sends a PaybackRedeem intent
 * carrying the details through checkUserEligiblity, which reads the stored KYC status and can show
 * a blocking dialog instead of launching. Every row is bound the same way whatever its position;
 * only the number of rows comes from arrayList.
 */
package com.tornetro.oxigenwallet.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornetro.oxigenwallet.GenericWebView;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ScreenTaggingConstants;
import com.tornetro.oxigenwallet.dialogs.CommonDialog;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackLinkingTNC;
import com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackRedeem;
import com.tornetro.oxigenwallet.loyaltyPoints.activity.PaybackRegTNC;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.PaybackGetAccBalResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.wallet.model.DataModel;

import java.util.ArrayList;

public class LoyaltyPointsRecyclerAdapter extends RecyclerView.Adapter<LoyaltyPointsRecyclerAdapter.LoyaltyViewHolder> {
    Context context;
    ArrayList<DataModel> arrayList;
    /**
     * Static so that the static dialog builder and the listener callbacks it creates can reach the
     * dialog to dismiss it. Each call to showCustomDialogforEkyc overwrites it.
     */
    private static CommonDialog commonDialog_forkyc;

    /**
     * Account details for the redeem row. This stays null until setData receives a non-null value,
     * and after that it is never set back to null.
     */
    PaybackGetAccBalResponseModel.Details detail;
    public LoyaltyPointsRecyclerAdapter(Context context, ArrayList<DataModel> arrayList)
    {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public LoyaltyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(context).inflate(R.layout.my_loyalty_row_item,parent,false);
        return new LoyaltyViewHolder(rowView);
    }

    @Override
    public void onBindViewHolder(LoyaltyViewHolder holder, int position) {

        // The preference is read on every bind. A status other than "0", "1" or "2" leaves the
        // row's views untouched.
        if(OxigenPrefrences.getInstance(context).getString("payback_status").equalsIgnoreCase("0"))
        {
            holder.txvPay.setText(context.getResources().getString(R.string.paybackRegister));
            holder.amount.setVisibility(View.GONE);
            holder.randomText.setText(context.getResources().getString(R.string.paybackRecyclerRedeem));
        }
        else if(OxigenPrefrences.getInstance(context).getString("payback_status").equalsIgnoreCase("1"))
        {
            holder.txvPay.setText(context.getResources().getString(R.string.paybackRegister));
            holder.amount.setVisibility(View.GONE);
            holder.randomText.setText(context.getResources().getString(R.string.paybackRecyclerRedeem));
        }
        else if(OxigenPrefrences.getInstance(context).getString("payback_status").equalsIgnoreCase("2"))
        {
            // With status "2" but no details yet, nothing is set here; the row keeps its earlier
            // text until setData is called and the row is bound again.
            if(detail != null )
            {
                holder.txvPay.setText(context.getResources().getString(R.string.paybackRedeem));
                // The amount is the points symbol string, a space, then the value; for example 250
                // available points reads as the symbol followed by " 250".
                holder.amount.setText(context.getResources().getString(R.string.payback_points_symbol)+" "+detail.getAvailable_points_amount());
                holder.randomText.setText(context.getResources().getString(R.string.paybackRecyclerRedeem));

            }
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The status is read again at tap time, so a value saved after the row was bound
                // decides where the tap goes.
                String Payback_status =OxigenPrefrences.getInstance(context).getString("payback_status");
                Intent intent;

                // A missing or empty status is treated like "0" and leads to the registration
                // terms screen.
                if(!TextUtils.isEmpty(Payback_status)){
                if(Payback_status.equals("0")){
                intent = new Intent(context, PaybackRegTNC.class);
                context.startActivity(intent);
                }else if(Payback_status.equals("1")){
                    intent = new Intent(context, PaybackLinkingTNC.class);
                    context.startActivity(intent);
                }
                else
                {
                    // This bundle is empty; startActivity merges it into the intent, so "payback"
                    // is the only extra this path adds.
                    Bundle bundle = new Bundle();
                    intent = new Intent(context, PaybackRedeem.class);
                    // The details object goes in as an extra and is null if setData has not
                    // delivered one yet.
                    intent.putExtra("payback",detail);
                    // Launching goes through the KYC check so that a blocked nil-KYC user sees the
                    // update dialog instead of the redeem screen.
                    checkUserEligiblity(ScreenTaggingConstants.getScreenId(ScreenTaggingConstants.PAYBACK),context,intent,bundle);
                }
                }
                else{
                    intent = new Intent(context, PaybackRegTNC.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {

        return arrayList==null ? 0:arrayList.size();
    }


    class LoyaltyViewHolder extends RecyclerView.ViewHolder{
        protected TextView title,amount,randomText;
        protected TextView txvPay;

        public LoyaltyViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.header);
            amount = itemView.findViewById(R.id.txv_amount);
            randomText = itemView.findViewById(R.id.txv_random_text);
            txvPay=itemView.findViewById(R.id.txv_pay);
       }
    }

    /**
     * Null arguments are ignored, so a failed fetch does not wipe details already held. The
     * adapter is not notified here, so callers must refresh the list to redraw.
     */
    public void setData(PaybackGetAccBalResponseModel.Details details){
        if(details!=null)
        {
            detail = details;
        }
    }

    /**
     * Only the "nil_kyc" status leads to a check of the stored NIL_KYC_COMLIANCE JSON; it launches
     * only when that model's is_blocked is not "1". An empty status, "min_kyc" or any other status
     * launches directly.
     */
    public static void checkUserEligiblity(String category_id, Context context, Intent intent, Bundle bundle) {
        Gson gson = new Gson();
        String EKYCResponse = OxigenPrefrences.getInstance(context).getString("UserKycStatus");
        if(!TextUtils.isEmpty(EKYCResponse))
        {
            if(EKYCResponse.equalsIgnoreCase("nil_kyc"))
            {
                String NIL_KYC_model = OxigenPrefrences.getInstance(context).getString("NIL_KYC_COMLIANCE");
                // Gson returns null for a missing or empty stored string, and the null check below
                // treats that as not blocked.
                GetConfigResponseModel.NilKYCModel nillkycmodel = gson.fromJson(NIL_KYC_model, new TypeToken<GetConfigResponseModel.NilKYCModel>() {
                }.getType());
                if(nillkycmodel != null && !TextUtils.isEmpty(nillkycmodel.getIs_blocked()) && nillkycmodel.getIs_blocked().equalsIgnoreCase("1")) {
                    // For example, is_blocked "1" shows the dialog. Because the flag "1" is passed
                    // on, its Ignore button then dismisses without launching.
                    showCustomDialogforEkyc(context, nillkycmodel.getIs_blocked(), intent, bundle, nillkycmodel.getKyc_message());
                }else {
                    startActivity(context, intent, bundle);
                }
            }
            else if(EKYCResponse.equalsIgnoreCase("min_kyc"))
            {
                String SEMI_KYC_model = OxigenPrefrences.getInstance(context).getString("SEMI_KYC_COMPLIANCE");
                GetConfigResponseModel.SemiKYCModel semiKYCResponseModel = gson.fromJson(SEMI_KYC_model, new TypeToken<GetConfigResponseModel.SemiKYCModel>() {
                }.getType());

                startActivity(context,intent,bundle);
            }
            else
            {
                startActivity(context,intent,bundle);
            }
        }
        else
        {
            startActivity(context,intent,bundle);
        }
    }

    /**
     * A null intent is skipped without any launch. The bundle's extras are merged into the intent
     * before the activity starts.
     */
    private static void startActivity(Context context, Intent intent, Bundle bundle) {
        if (intent != null) {
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }
    /**
     * Builds the KYC update dialog and keeps it in the static field before showing it. Update
     * opens a web view for KYC; Ignore dismisses the dialog and launches the original intent only
     * when is_blocked is not "1".
     */
    public static void showCustomDialogforEkyc(Context context, String is_blocked, Intent intent, Bundle bundle, String kyc_message) {
        commonDialog_forkyc = new CommonDialog(
                kyc_message,
                context.getString(R.string.kyc_update),
                context,
                R.drawable.info_popup,
                context.getString(R.string.update),
                context.getString(R.string.ignore),
                new CommonDialogListener() {
                    @Override
                    public void onDialogPositiveClick() {
                        // A null or empty URL is sent as "", so GenericWebView always gets a
                        // non-null web_url extra.
                        String url = UrlManager.getInstance(context.getApplicationContext()).getRetail_stores_url();
                        // This local intent hides the intent parameter, so the Update button opens
                        // only the web view, never the original target.
                        Intent intent = new Intent(context, GenericWebView.class);
                        intent.putExtra("web_url", TextUtils.isEmpty(url) ? "" : url);
                        intent.putExtra("web_header", context.getResources().getString(R.string.kycwebview_head));
                        intent.putExtra("", "1");
                        intent.putExtra("login_required", false);
                        context.startActivity(intent);

                        commonDialog_forkyc.dismissDialog();
                    }

                    @Override
                    public void onDialogNegativeClick() {
                        commonDialog_forkyc.dismissDialog();
                        // checkUserEligiblity calls this only with "1", so on that path Ignore
                        // never launches. A caller passing any other value gets the launch after
                        // the dialog is dismissed.
                        if(!is_blocked.equalsIgnoreCase("1")) {
                            startActivity(context, intent, bundle);
                        }
                    }
                });

        commonDialog_forkyc.showDialog();
    }
}
