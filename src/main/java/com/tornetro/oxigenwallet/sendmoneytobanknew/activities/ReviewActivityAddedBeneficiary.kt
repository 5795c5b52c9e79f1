/*
 * Shows a review screen for a new bank beneficiary and submits it to the add-beneficiary service.
 * The intent's extras decide the layout: a "from_screen" of "IFSC" shows bank, account and
 * optional IFSC code, and "MMID" shows the MMID and mobile number. Tapping the add button builds a
 * VAS_ADDBENEFICIARY request from the same extras and sends it through NetworkEngine with request
 * type 114. The reply arrives in updateView, which on a success code adds the beneficiary id and
 * limits to the bundle and opens BeneficiaryAddedSuccessfully. When that screen returns RESULT_OK,
 * the result is passed back to this activity's caller and the activity finishes.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.View
import android.widget.TextView
import android.widget.Toast

import com.tornetro.base.network.NetworkEngine
import com.tornetro.base.ui.activity.BaseActivity
import com.tornetro.base.utils.ConnectivityUtils
import com.tornetro.oxigenwallet.R
import com.tornetro.oxigenwallet.UrlManager
import com.tornetro.oxigenwallet.VirtualVisaCard.OKCallBackListener
import com.tornetro.oxigenwallet.constants.ApiConstants
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog
import com.tornetro.oxigenwallet.network.model.request.AddBeneficiaryRequestModel
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel
import com.tornetro.oxigenwallet.network.model.request.BeneficiaryModel
import com.tornetro.oxigenwallet.network.model.request.User
import com.tornetro.oxigenwallet.network.model.response.normal.AddBeneficiaryResponseModel
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences

import java.text.SimpleDateFormat
import java.util.Date

/**
 * Acts as its own click listener for the add button and as the update-view listener handed to
 * NetworkEngine, so both user input and network replies land in this class.
 */
class ReviewActivityAddedBeneficiary : BaseActivity(), View.OnClickListener,
    OKCallBackListener {
    var operatorInfoDialog: OperatorInfoDialog? = null
    /**
     * Holds the launching intent's extras, set in onCreate before anything reads it. It is read
     * for display and for the request, then extended in updateView and forwarded to the next
     * screen.
     */
    internal var bundle: Bundle? = null
    /**
     * Refilled on every add request, and the fields of the path not taken are set to empty
     * strings.
     */
    val beneficiaryData= BeneficiaryModel()
    var beneficiaryDataModel: VasGetBeneficiariesResponseModel.BeneficiaryDataModel?  = VasGetBeneficiariesResponseModel.BeneficiaryDataModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_addedbeneficary_review)
        initialiseToolBar(true, "Review", false)
        val string = SpannableString(getString(R.string.report_error))
        // Makes characters from index 13 up to, but not including, 23 of the report_error text
        // clickable. The resource string must be at least 23 characters long, or setSpan throws.
        string.setSpan(getReportingClickableSpan(findViewById<View>(R.id.report_error) as TextView, this.resources.getString(R.string.send_money_bank_error)), 13, 23, 33)
        val txtReportError = findViewById<View>(R.id.report_error) as TextView
        txtReportError.text = string
        val i = intent
        // Must run before setValuesofFields, which dereferences bundle with !!.
        bundle = i.extras
        setValuesofFields()
        findViewById<View>(R.id.tv_add_now).setOnClickListener(this)
    }


    @SuppressLint("SetTextI18n")
    private fun setValuesofFields() {
        try {
            if (intent != null) {
                val intent = intent

                val bundl=intent.extras

                // If from_screen matches neither "IFSC" nor "MMID", no branch runs and the text
                // views keep their layout defaults.
                if (bundl!!.getString("from_screen")=="IFSC") {
                    findViewById<TextView>(R.id.tv_bankname).text = bundle!!.getString("bank_data")!! + ""
                    findViewById<TextView>(R.id.tv_name).text = bundle!!.getString("beneficiary_name")
                    findViewById<TextView>(R.id.tv_accnum).text = "Ac no.: " + bundle!!.getString("account_number")!!
                    // getBoolean returns false for a missing key, so the IFSC row is hidden unless
                    // IS_FULL_IFSC is explicitly true.
                    if (!bundle!!.getBoolean("IS_FULL_IFSC")) {
                        findViewById<TextView>(R.id.tv_ifsc_code).visibility = View.GONE
                    } else {
                        findViewById<TextView>(R.id.tv_ifsc_code).text = "IFSC Code: " + bundle!!.getString("ifsc_code")!!
                        findViewById<TextView>(R.id.tv_ifsc_code).visibility = View.VISIBLE
                    }
                }
                else if (intent.getStringExtra("from_screen")=="MMID") {
                    findViewById<TextView>(R.id.tv_bankname).text = "MMID: " + bundle!!.getString("mmid_no")
                    findViewById<TextView>(R.id.tv_name).text=bundle!!.getString("beneficiary_name")
                    findViewById<TextView>(R.id.tv_accnum).text = "+91 " + bundle!!.getString("beneficiary_mobile")
                    findViewById<TextView>(R.id.tv_ifsc_code).visibility=View.GONE
                }
            }
            // Stamps the current time whichever branch ran, but it is skipped if an earlier !!
            // throws.
            setDate(findViewById<View>(R.id.tv_date) as TextView)
        } catch (e: Exception) {
            // A missing extra under !! throws here, leaving the remaining views unset.
            e.printStackTrace()
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            // 114 is the request type that selects the add-beneficiary branch in both
            // hitApiRequest and updateView.
            findViewById<TextView>(R.id.tv_add_now).id -> hitApiRequest(114)

        }
    }

    private fun setDate(date: TextView) {
        try {
            val sdf = SimpleDateFormat()
            // Uses hh with the AM/PM marker (a), so the hour is on a 12-hour clock.
            // SimpleDateFormat() with no arguments uses the default locale for month names.
            sdf.applyPattern("dd MMM yyyy, hh:mm a")
            date.text = sdf.format(Date().time)

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    private fun hitApiRequest(reqType: Int) {
        try {
            // Checked before the progress dialog is shown, so no spinner is left open when
            // offline.
            if (!ConnectivityUtils.isNetworkEnabled(this)) {
                showNetworkErrorDialog()
                return
            }
            var serviceType = ""
            var url = ""
            val reqModel = BaseRequestModel()
            var tClass: Class<*>? = null

            val urls = UrlManager.getInstance(applicationContext)

            when (reqType) {
                114 -> {
                    serviceType = "VAS_ADDBENEFICIARY"
                    val addBeneficiaryRequest = AddBeneficiaryRequestModel()
                    val user = User()
                    user.username = OxigenPrefrences.getInstance(this).getString("MobileNo")
                    beneficiaryData.beneficiary_name = bundle!!.getString("beneficiary_name")!!
                    // The two checks are independent and set complementary fields. An IFSC request
                    // carries empty mmid and mdn, and an MMID request carries empty IFSC, account
                    // and bank name.
                    if(intent.getStringExtra("from_screen") == "IFSC") {
                        beneficiaryData.beneficiary_ifsc_code = bundle!!.getString("ifsc_code")!!
                        beneficiaryData.beneficiary_account_no = bundle!!.getString("account_number")!!
                        beneficiaryData.beneficiary_bank_name = bundle!!.getString("bank_data")!!
                        beneficiaryData.mmid=""
                        beneficiaryData.beneficiary_mdn=""
                    }
                    if(intent.getStringExtra("from_screen") == "MMID") {
                        beneficiaryData.mmid=bundle!!.getString("mmid_no")
                        beneficiaryData.beneficiary_mdn=bundle!!.getString("beneficiary_mobile")
                        beneficiaryData.beneficiary_ifsc_code=""
                        beneficiaryData.beneficiary_account_no=""
                        beneficiaryData.beneficiary_bank_name=""
                    }
                    addBeneficiaryRequest.beneficiary_data = beneficiaryData
                    addBeneficiaryRequest.user = user
                    addBeneficiaryRequest.device_info = ApiRequestUtil.getDeviceInfo(this)
                    reqModel.request = addBeneficiaryRequest
                    tClass = AddBeneficiaryResponseModel::class.java
                    // benef_add comes from the UrlManager singleton built with the application
                    // context.
                    url = urls.benef_add
                }
            }
            // Shown just before the request is built, and dismissed at the top of updateView
            // whatever the outcome.
            showProgressdialog()
            // HTTP method type 1 is POST
            NetworkEngine.with(this).setRequestType(reqType)
                    .setHttpMethodType(1)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(reqModel)
                    .setRequestType(reqType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(serviceType)
                    .setClassType(tClass)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build()


        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Receives the reply for the request sent in hitApiRequest, with reqType echoing the 114 that
     * was passed to setRequestType.
     */
    override fun updateView(responseObject: Any, isSuccess: Boolean, reqType: Int) {
        hideProgressDialog()
        try {
            if (!isSuccess) {
                // On failure, responseObject is not a response model, so its toString() text is
                // shown as the message.
                Toast.makeText(this, responseObject.toString(), Toast.LENGTH_SHORT).show()
            } else {
                when (reqType) {
                    114 -> {

                        val model = responseObject as AddBeneficiaryResponseModel
                        // A reply parsed as successful still counts only when its response_code is
                        // in SUCCESS_LIST. Otherwise response_description is shown and the user
                        // stays on this screen.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(model.response_code)) {
                            val intent = Intent(this@ReviewActivityAddedBeneficiary, BeneficiaryAddedSuccessfully::class.java)
                            // Adds the values to the same bundle that holds the input extras, so
                            // the next screen receives both the beneficiary details and the
                            // limits.
                            bundle!!.putString("BENEFICIARY_ID", model.response.beneficiary_data.beneficiary_id)
                            bundle!!.putString("TRANSACTION_LIMIT_PER_DAY", model.response.beneficiarydetails.transaction_allow_per_day)
                            bundle!!.putString("TRANSACTION_LIMIT_PER_MONTH", model.response.beneficiarydetails.transaction_allow_per_month)
                            bundle!!.putString("VALUE_LIMIT_PER_DAY", model.response.beneficiarydetails.transaction_wallet_limit_per_day)
                            bundle!!.putString("VALUE_LIMIT_PER_MONTH", model.response.beneficiarydetails.transaction_wallet_limit_per_month)
                            intent.putExtras(bundle!!)
                            // 1005 is the request code that onActivityResult matches before
                            // passing the result on.
                            startActivityForResult(intent, 1005)
                        } else {
                            Toast.makeText(this, model.response_description, Toast.LENGTH_SHORT).show()
                        }

                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any non-OK result, such as backing out of the success screen, keeps the user on this
        // review screen.
        if (resultCode != Activity.RESULT_OK)
            return
        if (requestCode == 1005) {
            // Forwards the returned data unchanged to whoever started this activity.
            setResult(Activity.RESULT_OK, data)
            finish()
        }

    }
}
