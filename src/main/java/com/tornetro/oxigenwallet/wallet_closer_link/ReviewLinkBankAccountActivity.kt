/*
 * Shows a review screen for a bank account about to be linked to the wallet and, when the user
 * taps the add button, sends that account to the server. onCreate stops early when there is no
 * network; otherwise it fills the labels from the launching intent's extras and keeps those extras
 * in bundle. onClick calls hitApiRequest, which builds the request from the same extras and hands
 * it to NetworkEngine with this activity as listener. updateView then receives the result, logs an
 * analytics event, and shows either the success dialog or a toast. The success dialog picks the
 * next screen from isSignUp and home.
 */
package com.tornetro.oxigenwallet.wallet_closer_link

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.tornetro.base.network.NetworkEngine
import com.tornetro.base.ui.activity.BaseActivity
import com.tornetro.base.utils.ConnectivityUtils
import com.tornetro.oxigenwallet.R
import com.tornetro.oxigenwallet.UrlManager
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener
import com.tornetro.oxigenwallet.analytics.AnalyticsManager
import com.tornetro.oxigenwallet.constants.ApiConstants
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog
import com.tornetro.oxigenwallet.network.model.request.AddBeneficiaryRequestModel
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModel
import com.tornetro.oxigenwallet.network.model.request.User
import com.tornetro.oxigenwallet.network.model.request.WalletLinkedAccount
import com.tornetro.oxigenwallet.network.model.response.BaseWalletServiceResponseModel
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences

import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

/**
 * Implements View.OnClickListener for the add button and OKCallBackListener; the network result
 * comes back through the overridden updateView.
 */
class ReviewLinkBankAccountActivity : BaseActivity(), View.OnClickListener, OKCallBackListener {
    /**
     * Holds the launching intent's extras. It is set in onCreate and read again when the request
     * is built.
     */
    internal var bundle: Bundle? = null
    /**
     * Read from the "signup" extra on the IFSC path only; when true it takes priority over home in
     * createSuccessDialog.
     */
    private var isSignUp: Boolean = false
    var operatorInfoDialog: OperatorInfoDialog? = null
    /**
     * A single instance is reused for every tap; each request overwrites its fields before
     * sending.
     */
    val walletLinkAccount = WalletLinkedAccount()
    /**
     * Class name of the screen to open after success; it stays empty unless the IFSC path supplies
     * a "home" extra.
     */
    private var home: String = ""
    var beneficiaryDataModel: VasGetBeneficiariesResponseModel.BeneficiaryDataModel? = VasGetBeneficiariesResponseModel.BeneficiaryDataModel()

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        try {
            // When offline, the layout is never set and the method returns right after the error
            // dialog, so no views or extras are touched.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog(true)
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        setContentView(R.layout.activity_review_link_bank_account)
        initialiseToolBar(true, "Review", false)
        getReportingClickableSpan(findViewById<TextView>(R.id.report_error), resources.getString(R.string.send_money_bank_error))
        // Stored before setValuesofFields, which reads every value through bundle.
        bundle = getIntent().getExtras()
        setValuesofFields()
        findViewById<TextView>(R.id.tv_add_now).setOnClickListener(this)
    }

    /**
     * The three branches build the same dialog and differ only in the activity opened from its
     * grey button: the sign-up follow-up screen when isSignUp is true, else home when non-empty,
     * else the dashboard. For example, isSignUp false with home "" falls through to
     * DashboardActivity.
     */
    private fun createSuccessDialog() {
        val builder = OperatorInfoDialog.DialogBuilder()
        if (isSignUp) {
            builder.with(this).icon(R.drawable.success).setHeaderBackgroundColor(R.color.successful)
                    .setHeader("Account Linked Successfully").text("Your account has been \n  linked successfully.").isKnowMoreVisible(false)
                    .openActivityOnGreyButtonClicked("com.tornetro.oxigenwallet.userservice.SignUpAdditionalActivity")
                    .build().showBuilderDialog()
        } else if (home != "") {
            builder.with(this).icon(R.drawable.success).setHeaderBackgroundColor(R.color.successful)
                    .setHeader("Account Linked Successfully").text("Your account has been \n  linked successfully.").isKnowMoreVisible(false).openActivityOnGreyButtonClicked(home)
                    .build().showBuilderDialog()
        } else {
            builder.with(this).icon(R.drawable.success).setHeaderBackgroundColor(R.color.successful)
                    .setHeader("Account Linked Successfully").text("Your account has been \n  linked successfully.").isKnowMoreVisible(false).openActivityOnGreyButtonClicked("com.tornetro.oxigenwallet.dashboard.DashboardActivity")
                    .build().showBuilderDialog()
        }
    }

    /**
     * Fills the labels from one of two sets of extras, chosen by "from_screen". Any other value
     * leaves the labels as the layout defines them, and only the date is set.
     */
    private fun setValuesofFields() {

        try {
            if (intent != null) {
                // If the intent has no extras this !! throws; the catch below logs it, and setDate
                // is then skipped because it is inside the same try.
                if (intent.extras!!.getString("from_screen") == "IFSC") {
                    // The default "" makes createSuccessDialog fall back to the dashboard when the
                    // extra is absent.
                    home = this!!.bundle!!.getString("home", "")
                    findViewById<TextView>(R.id.tv_bankname).setText(this!!.bundle!!.getString("bank_data")!! + "")
                    findViewById<TextView>(R.id.tv_name).setText(this!!.bundle!!.getString("beneficiary_name"))
                    findViewById<TextView>(R.id.tv_accnum).setText("Ac no.: " + this!!.bundle!!.getString("account_number")!!)
                    isSignUp = this!!.bundle!!.getBoolean("signup")
                    // Without a full IFSC code the row is hidden rather than shown blank.
                    if (!this!!.bundle!!.getBoolean("IS_FULL_IFSC")) {
                        findViewById<TextView>(R.id.tv_ifsc_code).setVisibility(View.GONE)
                    } else {
                        findViewById<TextView>(R.id.tv_ifsc_code).setText("IFSC Code: " + this!!.bundle!!.getString("ifsc_code")!!)
                        findViewById<TextView>(R.id.tv_ifsc_code).setVisibility(View.VISIBLE)
                    }
                } else if (intent.getStringExtra("from_screen") == "MMID") {
                    // On the MMID path the bank-name label shows the MMID and the account label
                    // shows the mobile number with a +91 prefix; the IFSC row is hidden.
                    findViewById<TextView>(R.id.tv_bankname).setText("MMID: " + this!!.bundle!!.getString("mmid_no"))
                    findViewById<TextView>(R.id.tv_name).setText(this!!.bundle!!.getString("beneficiary_name"))
                    findViewById<TextView>(R.id.tv_accnum).setText("+91 " + this!!.bundle!!.getString("beneficiary_mobile"))
                    findViewById<TextView>(R.id.tv_ifsc_code).setVisibility(View.GONE)
                }
            }
            setDate(findViewById<TextView>(R.id.tv_date));
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onClick(v: View) {

        // The id check limits the action to the add button.
        if (v.id == findViewById<TextView>(R.id.tv_add_now).id) {

            // 119 is the request type that updateView later matches to handle the reply.
            hitApiRequest(119)
        }
    }

    private fun setDate(date: TextView) {
        try {
            // The pattern gives day, short month name, four-digit year and a 12-hour time with an
            // AM/PM marker, formatted in the device's default locale.
            val format = SimpleDateFormat();
            format.applyPattern("dd MMM yyyy, hh:mm a");
            date.setText(format.format(Date().getTime()));
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Builds the request body for the given type, then hands it to NetworkEngine, whose result
     * comes back through updateView. For any reqType other than 119, serviceType and the URL stay
     * empty and model stays null.
     */
    private fun hitApiRequest(reqType: Int) {
        try {
            // Checked again here because the connection may have dropped since onCreate.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog()
                return
            }
            val mRequest = BaseRequestModel()
            var serviceRequestModel: ServiceRequestModel? = null
            val urlManager = UrlManager.getInstance(applicationContext)
            var serviceType = ""
            var urlExtention = ""
            var model: Class<*>? = null
            when (reqType) {
                119 -> {
                    serviceRequestModel = AddBeneficiaryRequestModel()
                    val user = User()
                    // Username and mobile both come from the "MobileNo" preference, so the account
                    // is linked to the stored number.
                    user.setUsername(OxigenPrefrences.getInstance(this@ReviewLinkBankAccountActivity).getString("MobileNo"))
                    // Values are read from the IFSC-path extras; each !! throws if its key is
                    // absent, and the catch then logs it before any progress dialog is shown.
                    walletLinkAccount.setAccount_holder_name(bundle!!.getString("beneficiary_name")!!)
                    walletLinkAccount.setIfsc_code(bundle!!.getString("ifsc_code")!!)
                    walletLinkAccount.setAccount_no(bundle!!.getString("account_number")!!)
                    walletLinkAccount.setBank_name(bundle!!.getString("bank_data")!!)
                    walletLinkAccount.setMobile(OxigenPrefrences.getInstance(this@ReviewLinkBankAccountActivity).getString("MobileNo"))
                    (serviceRequestModel as AddBeneficiaryRequestModel).wallet_linked_account = walletLinkAccount
                    serviceRequestModel.user = user
                    serviceRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(this@ReviewLinkBankAccountActivity))
                    mRequest.request = serviceRequestModel
                    // NetworkEngine is given this class for the reply, which updateView then casts
                    // to.
                    model = BaseWalletServiceResponseModel::class.java
                    serviceType = "wallet_linked"
                    urlExtention = urlManager.add_linked_account
                }
            }

            // Shown before the call is built; updateView hides it first thing for each reply it
            // receives.
            this.showProgressdialog()
            NetworkEngine.with(this).setRequestType(reqType)
                    .setHttpMethodType(1)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(mRequest)
                    .setRequestType(reqType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(serviceType).setClassType(model).setUrl(urlExtention)
                    .setUpdateViewListener(this).build()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun updateView(responseObject: Any, isSuccess: Boolean, reqType: Int) {
        // Placed before the try so the progress dialog is dismissed even if the cast or analytics
        // code below throws.
        this@ReviewLinkBankAccountActivity.hideProgressDialog()
        try {
            if (!isSuccess) {
                // On failure, the response object's string form is shown directly as the message.
                Toast.makeText(this@ReviewLinkBankAccountActivity, responseObject.toString(), Toast.LENGTH_SHORT).show()
                return
            } else {
                when (reqType) {
                    119 -> {
                        val response = responseObject as BaseWalletServiceResponseModel
                        val evenAttribute = HashMap<String, Any>()
                        // Attributes sent with analytics event 149 are the user's number plus the
                        // server's status text and code.
                        evenAttribute["s^MDN"] = OxigenPrefrences.getInstance(this@ReviewLinkBankAccountActivity).getString("MobileNo")
                        evenAttribute["s^Status"] = response.response_description
                        evenAttribute["s^responseCode"] = response.response_code
                        AnalyticsManager.registerNetCoreEvent(this@ReviewLinkBankAccountActivity, 149, evenAttribute)

                        // Only codes in SUCCESS_LIST count as linked; any other code shows the
                        // server's description instead.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.response_code)) {
                            createSuccessDialog()
                        } else {
                            Toast.makeText(this@ReviewLinkBankAccountActivity, response.response_description, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Only an OK result for request 1005 is passed back to the caller with its data, and this
     * screen then closes; other results are ignored.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK)
            return

        if (requestCode == 1005) {
            setResult(Activity.RESULT_OK, data)
            finish()
        }
    }
}
