/*
 * Shows beneficiary rows in a RecyclerView and handles their edit and delete actions through one
 * shared CommonDialog. A click on a row's edit or delete icon opens the dialog and records two
 * things: the row position and which action it is (buttonToDelete 1 for edit, 2 for delete). The
 * dialog callbacks then read that state. Confirming an edit opens BeneficiaryLimitActivity with
 * the row's limits. Confirming a delete sends a network request, and its result arrives in
 * updateView, which removes the stored model and reports the list to the noBeneficiaryFound
 * listener.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.adapter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

import com.tornetro.base.listener.onUpdateViewListener
import com.tornetro.base.network.NetworkEngine
import com.tornetro.base.utils.ConnectivityUtils
import com.tornetro.oxigenwallet.R
import com.tornetro.oxigenwallet.UrlManager
import com.tornetro.oxigenwallet.constants.ApiConstants
import com.tornetro.oxigenwallet.dialogs.CommonDialog
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel
import com.tornetro.oxigenwallet.network.model.request.DeleteBeneficiaryRequestModel
import com.tornetro.oxigenwallet.network.model.request.ParentRequestModel
import com.tornetro.oxigenwallet.network.model.request.User
import com.tornetro.oxigenwallet.network.model.response.normal.DeleteBeneficiaryResponseModel
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel.BeneficiaryDataModel
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.BeneficiaryLimitActivity
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.IFSCBeneficiaryActivity

class BeneficiaryAdapter(val context: Context,val groups:ArrayList<BeneficiaryDataModel>,val nobeneficiary:noBeneficiaryFound):RecyclerView.Adapter<BeneficiaryAdapter.ViewHolder>(),CommonDialogListener,onUpdateViewListener{

    /**
     * Holds whichever dialog was opened last; the callbacks dismiss this one.
     */
    private var dialog:CommonDialog?=null
    /**
     * Position of the row whose dialog is open. The callbacks reset it to -1 once they have
     * handled it, and -1 means no row is pending.
     */
    private var positionToDelete=-1
    /**
     * The row being deleted, kept so that updateView can remove it when the response comes back.
     */
    private var beneficiaryDataModel:BeneficiaryDataModel?=null
    /**
     * Which dialog is open: 1 for the edit dialog, 2 for the delete dialog. Both callbacks branch
     * on it.
     */
    private var buttonToDelete=1
    /**
     * Set from the row whose edit dialog is confirmed: "MMID" when it has an MMID, else "IFSC" when
     * it has an account number.
     */
    private var fromScreen=""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {

            return ViewHolder(parent.inflate(R.layout.beneficiary_item,false))
    }

    class ViewHolder(v:View):RecyclerView.ViewHolder(v){
        var view=v
        var iv_delete=v.findViewById<ImageView>(R.id.iv_delete)
        var iv_edit=v.findViewById<ImageView>(R.id.iv_edit)
        var tv_mdn=v.findViewById<TextView>(R.id.tv_mdn)
        var tv_name=v.findViewById<TextView>(R.id.tv_name)
        var tv_bank_name=v.findViewById<TextView>(R.id.tv_bank_name)
    }

    override fun getItemCount(): Int {
        return groups.size
    }

    /**
     * The default view shows the mobile number with a +91 prefix. A non-empty account_no replaces
     * that with the account number and bank name, and a non-empty mmid then overwrites the bank
     * line. For example, a row with both shows "Ac No.:…" and "MMID: …". The fromScreen written
     * here is recomputed in onDialogPositiveClick from the selected row.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.tv_name.text = groups.get(position).beneficiary_name
        holder.tv_mdn.text = "+91 " + groups.get(position).mobile
        // Cleared because holders are recycled; otherwise a mobile-only row could keep a previous
        // row's bank text.
        holder.tv_bank_name.text = ""

        if(!TextUtils.isEmpty(groups.get(position).account_no)){
            holder.tv_mdn.text="Ac No.:"+groups.get(position).account_no
            holder.tv_bank_name.text=groups.get(position).bank_name
            holder.tv_name.text=groups.get(position).beneficiary_name
            fromScreen="IFSC"
        }

        if(!TextUtils.isEmpty(groups.get(position).mmid)){
            fromScreen="MMID"
            holder.tv_bank_name.text="MMID: "+groups.get(position).mmid
        }
        holder. iv_delete.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {

                    // Here the positive button is labelled "Cancel", so onDialogPositiveClick
                    // takes its buttonToDelete != 1 branch and only dismisses.
                    dialog = CommonDialog("Are you sure you want to delete the beneficiary", "Delete", context, R.drawable.delete_popup, "Cancel", context.resources.getDrawable(R.drawable.bg_btn_blue), "Ok", context.resources.getDrawable(R.drawable.bg_btn_grey),this@BeneficiaryAdapter)
                    dialog!!.showDialog()
                    // Read at click time rather than bind time, so the index reflects any inserts
                    // or removals since binding.
                    positionToDelete = holder.adapterPosition
                buttonToDelete=2
                    }
        })
        holder.view.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // The NO_POSITION check skips taps on a row that is being removed or is not yet
                // laid out.
                if(context is IFSCBeneficiaryActivity && holder.adapterPosition != RecyclerView.NO_POSITION) {
                    (context as IFSCBeneficiaryActivity).getBeneficiary(groups[holder.adapterPosition])
                }
            }

        })

        holder.iv_edit.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // "Proceed" is the positive button and leads to the limit screen; "Cancel" is
                // negative and only dismisses.
                dialog = CommonDialog("Only beneficiary limit is editable.You can't edit beneficiary details.", "Information", context, R.drawable.info_popup, "Proceed", context.resources.getDrawable(R.drawable.bg_btn_blue), "Cancel", context.resources.getDrawable(R.drawable.bg_btn_grey),this@BeneficiaryAdapter)
                dialog!!.showDialog()
                positionToDelete = holder.adapterPosition
                buttonToDelete=1

            }
        })
    }

    /**
     * Runs on the positive button of either dialog. When buttonToDelete is 1 it opens the limit
     * screen; otherwise it only closes the delete dialog.
     */
    override fun onDialogPositiveClick() {



        try {
            if(buttonToDelete==1) {
                beneficiaryDataModel = groups?.get(positionToDelete)
                val intent = Intent(context, BeneficiaryLimitActivity::class.java)
                val b = Bundle()
                val selected = groups[positionToDelete]
                // The selected row's mmid takes priority over account_no. A row with neither sends
                // an empty from_screen.
                fromScreen = if (!TextUtils.isEmpty(selected.mmid)) "MMID" else if (!TextUtils.isEmpty(selected.account_no)) "IFSC" else ""
                b.putString("from_screen", fromScreen)
                // Passes the row's id and its four limit strings as extras.
                b.putString("BENEFICIARY_ID", groups?.get(positionToDelete)?.beneficiary_id)
                b.putString("TRANSACTION_LIMIT_PER_DAY", groups?.get(positionToDelete)?.transaction_limit_per_day)
                b.putString("TRANSACTION_LIMIT_PER_MONTH", groups?.get(positionToDelete)?.transaction_limit_per_month)
                b.putString("VALUE_LIMIT_PER_DAY", groups?.get(positionToDelete)?.value_limit_per_day)
                b.putString("VALUE_LIMIT_PER_MONTH", groups?.get(positionToDelete)?.value_limit_per_month)
                intent.putExtras(b)
                context.startActivity(intent)
                if (null != dialog) {
                    dialog!!.dismissDialog()
                }
                positionToDelete = -1
            } else{
                if (null != dialog) {
                    dialog!!.dismissDialog()
                }
                positionToDelete = -1
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    // On the delete dialog the "Ok" button is the negative one, so deletion happens here
    override fun onDialogNegativeClick() {
        // Buttons are swapped between the two dialogs, so here a value of 1 means Cancel on the
        // edit dialog.
        if(buttonToDelete==1){
            if (null != dialog) {
                dialog!!.dismissDialog()
            }
        }else {
            try {
                // When offline, it shows the activity's network error and closes the dialog,
                // leaving positionToDelete unchanged.
                if (!ConnectivityUtils.isNetworkEnabled(context.applicationContext)) {
                    (context as IFSCBeneficiaryActivity).showNetworkErrorDialog()
                    dialog!!.dismissDialog()
                    return
                }
                if (positionToDelete != -1) {
                    // Stored for updateView, which removes this model once the server confirms.
                    beneficiaryDataModel = groups?.get(positionToDelete)
                    // 31 is the request type that NetworkEngine hands back to updateView as
                    // reqType.
                    hitApiRequest(31, groups.get(positionToDelete))
                    dialog!!.dismissDialog()
                    positionToDelete = -1
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Builds and sends the request for request_type. Only type 31, deleting a beneficiary, fills
     * in the request, url and response class.
     */
    private fun hitApiRequest(request_type: Int, beneficiaryDataModel: BeneficiaryDataModel) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(context.applicationContext)) {
                (context as IFSCBeneficiaryActivity).showNetworkErrorDialog()
                return
            }
            var url = ""
            var classOfT: Class<*>? = null
            var method = 0
            var serviceType = ""
            val baseRequestModel = BaseRequestModel()
            val urlManager = UrlManager.getInstance(context.applicationContext)
            when (request_type) {
                31 -> {
                    val beneficiaryData = DeleteBeneficiaryRequestModel().BeneficiaryData()
                    // The server identifies the beneficiary by its beneficiary_id; the username
                    // comes from the stored "MobileNo" preference.
                    beneficiaryData.id = beneficiaryDataModel.beneficiary_id

                    val deleteBeneficiaryRequestModel = DeleteBeneficiaryRequestModel()
                    val user = User()
                    user.username = OxigenPrefrences.getInstance(context.applicationContext).getString("MobileNo")

                    deleteBeneficiaryRequestModel.user = user
                    deleteBeneficiaryRequestModel.beneficiary_data = beneficiaryData
                    deleteBeneficiaryRequestModel.device_info = ApiRequestUtil.getDeviceInfo(context.applicationContext)
                    baseRequestModel.request = deleteBeneficiaryRequestModel

                    // Passed to NetworkEngine as the HTTP method type.
                    method = 1
                    serviceType = "VAS_DELETEBENEFICIARY"
                    classOfT = DeleteBeneficiaryResponseModel::class.java
                    url = urlManager.benef_delete
                }
            }
            // The request is sent only when the device info carries a non-empty imei. Otherwise no
            // call is made and no progress dialog appears.
            if (baseRequestModel.request.device_info.imei != "") {
                (context as IFSCBeneficiaryActivity).showProgressdialog()
                // Registering this adapter as the listener sends the result to updateView, which
                // hides the progress dialog shown just above.
                NetworkEngine.with(context).setRequestType(request_type).setHttpMethodType(method).setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL).setRequestModel(baseRequestModel as ParentRequestModel?).setRequestType(request_type).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS).setServiceType(serviceType).setClassType(classOfT).setUrl(url).setUpdateViewListener(this).build()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Handles the delete response. On failure it shows responseObject as a toast; on success it
     * checks the response code against SUCCESS_LIST.
     */
    override fun updateView(responseObject: Any?, isSuccess: Boolean, reqType: Int) {
        try {
            (context as IFSCBeneficiaryActivity).hideProgressDialog()
            if (!isSuccess) {
                Toast.makeText(context, responseObject.toString(), Toast.LENGTH_SHORT).show()
                return
            }
            when (reqType) {

                31 -> {
                    val deleteBeneficiaryResponseModel = responseObject as DeleteBeneficiaryResponseModel
                    if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(deleteBeneficiaryResponseModel.response_code)) {
                        // Removes by object rather than by position, since positions may have
                        // changed while the request was pending.
                        groups.remove(beneficiaryDataModel)
                        notifyDataSetChanged()
                        Toast.makeText(context, "Beneficiary deleted", Toast.LENGTH_SHORT).show()
                        if(groups.size==0&&nobeneficiary!=null){
                                nobeneficiary.isEmpty()
                        }
                        // Called after every successful delete, including when the list is now
                        // empty and isEmpty has just fired.
                        nobeneficiary.sendList(groups)
                    } else
                        Toast.makeText(context, deleteBeneficiaryResponseModel.response_description, Toast.LENGTH_SHORT).show()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Inflates with this group as parent so the layout params resolve; attachToRoot defaults to false,
 * which leaves attaching to the RecyclerView.
 */
fun ViewGroup.inflate(@LayoutRes layoutRes: Int, attachToRoot:Boolean=false):View{
    return LayoutInflater.from(context).inflate(layoutRes,this,attachToRoot)
}
