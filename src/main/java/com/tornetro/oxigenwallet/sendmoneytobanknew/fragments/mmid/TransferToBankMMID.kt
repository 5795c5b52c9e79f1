/*
 * Runs a fragment page for sending wallet money to a beneficiary identified by mobile number and
 * MMID. The user picks a beneficiary through IFSCBeneficiaryActivity, whose result fills the bank
 * field and beneficiaryDataModel, and enters an amount by typing or with three quick-add buttons.
 * Proceed checks the amount against the P2A limits and the cached wallet balance in maxBalance. It
 * then opens LoginActivity when no access token is stored, or ReviewActivity with the beneficiary
 * and amount. Two local broadcast receivers keep this state current: one clears the chosen
 * beneficiary after a list refresh, the other refreshes maxBalance after a balance update.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.mmid

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.tornetro.base.ui.fragment.BasePagerFragment
import com.tornetro.base.utils.CommonFunctionsUtil.fetchBalance
import com.tornetro.base.utils.CommonFunctionsUtil.getLimit
import com.tornetro.base.utils.CommonFunctionsUtil.isAllNumbers
import com.tornetro.base.utils.CommonFunctionsUtil.sendForKYC
import com.tornetro.base.utils.CommonFunctionsUtil.setLengthInputFilter
import com.tornetro.base.utils.CommonFunctionsUtil.validateAmount
import com.tornetro.base.utils.CommonFunctionsUtil.validateAmountField
import com.tornetro.oxigenwallet.R
import com.tornetro.oxigenwallet.analytics.AnalyticsManager
import com.tornetro.oxigenwallet.constants.AppConstants
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.IFSCBeneficiaryActivity
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.ReviewActivity
import com.tornetro.oxigenwallet.userservice.LoginActivity

import java.util.ArrayList
import java.util.HashMap

/**
 * Acts as its own click listener; onClick dispatches by view id to the quick-add buttons, Proceed,
 * the bank field and the info icon.
 */
class TransferToBankMMID : BasePagerFragment(),
        View.OnClickListener {

    /**
     * Wallet balance as a string, used as the upper bound in validate. It starts at "100000" and
     * is replaced by fetchBalance results in fireBroadCastToGetBalance and updateBalanceReciever.
     */
    private var maxBalance = "100000"

    /**
     * Set in initView; generateNetcoreEvent reports the seconds elapsed since this time.
     */
    private var landingTime: Long = 0
    private var allTabs: TabLayout? = null
    private var scrollView: ScrollView? = null
    private var lineView: View? = null
    private var infoIcon: TextView? = null
    private var beneficiaryDataModelArrayList = ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel>()
    /**
     * The beneficiary returned by the picker for request 132. simulateButtonClick copies its name,
     * mobile, id, MMID and limits into the ReviewActivity bundle. Until a pick arrives it is a
     * default-constructed model.
     */
    private var beneficiaryDataModel = VasGetBeneficiariesResponseModel.BeneficiaryDataModel()
    /**
     * Reset to false on each list broadcast, then set true when any entry has the selected
     * beneficiary's name.
     */
    private var beneficiaryPresent = false

    // Clears the selected beneficiary when it is no longer in the refreshed list
    var mReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // The list arrives under "BENEFICIARY_LIST"; a broadcast without it changes
                // nothing.
                val beneficiaryDataModelArrayList: ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel>? = intent.getParcelableArrayListExtra("BENEFICIARY_LIST")
                if (beneficiaryDataModelArrayList != null) {
                    beneficiaryPresent = false
                    for (beneficiaryDataModel in beneficiaryDataModelArrayList) {
                        // Matches by name only, so two beneficiaries sharing a name both count as
                        // present. A list entry with a null name makes the !! throw, which the
                        // catch below swallows; the scan ends there and the bank field is left as
                        // it was.
                        if (beneficiaryDataModel.beneficiary_name?.equals(this@TransferToBankMMID.beneficiaryDataModel.beneficiary_name)!!) {
                            beneficiaryPresent = true
                        }
                    }
                    // Clearing the bank field makes validate reject Proceed until a new
                    // beneficiary is picked; beneficiaryDataModel itself keeps its old values.
                    if (!beneficiaryPresent) view?.findViewById<AppCompatEditText>(R.id.et_bank_name)?.setText("")
                }
            } catch (ex: Exception) {
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_transfer_tobank_mmid, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        val mFilter = IntentFilter("BENEFICIARIES_MMID")
        // Registered here and removed in onDestroy, so "BENEFICIARIES_MMID" broadcasts are still
        // received while the fragment is paused.
        context?.let { LocalBroadcastManager.getInstance(it).registerReceiver(mReceiver, mFilter) }
    }

    private fun initView() {
        landingTime = System.currentTimeMillis()
        mainActivity.overrideEnterkey(view?.findViewById(R.id.edt_amount))
        view?.findViewById<TextView>(R.id.amount_error)?.visibility = View.GONE
        // Quick-add labels come from the first three entries of SEND_MONEY_TO_BANK.
        // updateAmountIfValid reads the same entries by index, so each label stays paired with the
        // amount it adds.
        view?.findViewById<TextView>(R.id.btn0)?.text = AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[0]
        view?.findViewById<TextView>(R.id.btn1)?.text = AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[1]
        view?.findViewById<TextView>(R.id.btn2)?.text = AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[2]
        setKycStrip()
        setLengthInputFilter(view?.findViewById(R.id.edt_amount), getLimit(context, "P2A", "MAX"))
        view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.addTextChangedListener(amountWatcher)
        addSpannable()
        view?.findViewById<TextView>(R.id.btn_proceed)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.info_icon)?.setOnClickListener(this);
        view?.findViewById<TextView>(R.id.btn0)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.btn1)?.setOnClickListener(this)
        view?.findViewById<TextView>(R.id.btn2)?.setOnClickListener(this)
        view?.findViewById<AppCompatEditText>(R.id.et_bank_name)?.setOnClickListener(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onViewCreated. LocalBroadcastManager.getInstance returns
        // one process-wide instance, so either context reaches the same registration.
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(mReceiver) }
    }

    internal var amountWatcher: TextWatcher = object : TextWatcher {
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            // Runs validateAmountField on each keystroke. It then hides an earlier error from
            // validate once the field holds any text; an emptied field leaves the error as it is.
            validateAmountField(view?.findViewById<AppCompatEditText>(R.id.edt_amount))
            val amount = view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.text
            if (amount.toString().isNotEmpty()) {
                if (view?.findViewById<TextView>(R.id.amount_error)?.text.toString().isNotEmpty()) {
                    view?.findViewById<TextView>(R.id.amount_error)?.text = ""
                    view?.findViewById<TextView>(R.id.amount_error)?.visibility = View.GONE
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int,
                                       count: Int, after: Int) {

        }

        override fun afterTextChanged(s: Editable) {

        }
    }

    private val updateBalanceReciever = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            try {
                // Fires in reply to the UPDATE_WALLET_BALANCE broadcast sent by
                // fireBroadCastToGetBalance; a null balance keeps the earlier maxBalance. This
                // path only refreshes the value and does not go on to simulateButtonClick, even
                // when Proceed asked for the balance.
                if (fetchBalance(mainActivity, 1) != null) {
                    maxBalance = fetchBalance(mainActivity, 1)!!
                }
                // The try-again dialog shows only when maxBalance ends up empty, which happens
                // only if fetchBalance returned an empty string.
                if (TextUtils.isEmpty(maxBalance)) OperatorInfoDialog(resources
                        .getString(R.string.please_try_again),
                        resources.getString(R.string.information), this@TransferToBankMMID.context,
                        R.drawable.insufficient_funds, resources.getString(R.string.ok_capitalize)).showDialog()
                mainActivity.hideBalanceProgress()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun setKycStrip() {
        val kycText = OxigenPrefrences.getInstance(this).getString("kyc_strip_text")
        val spannableString = SpannableString(kycText)
        // The link is applied only when the text contains "Click here" with that exact case.
        // The span end, start + 10, is the length of "Click here".
        val start = kycText.indexOf("Click here", 0, false)
        // The span from sendForKYC is built for the kyc_strip view even when the text has no
        // "Click here" and the span goes unused.
        val clickableSpan: ClickableSpan = sendForKYC(mainActivity,
                view?.findViewById<TextView>(R.id.kyc_strip))
        if (start >= 0) {
            spannableString.setSpan(clickableSpan, start, start + 10,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mainActivity, R.color.blue)),
                    start, start + 10, 0)
        }
        view?.findViewById<TextView>(R.id.kyc_strip)?.text = spannableString
        view?.findViewById<TextView>(R.id.kyc_strip)?.movementMethod = LinkMovementMethod.getInstance()
        // The strip is shown only for the status "nil_kyc" in any letter case; an empty or missing
        // status hides it.
        if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this)
                        .getString("UserKycStatus")) && OxigenPrefrences.getInstance(context)
                        .getString("UserKycStatus").equals("nil_kyc", ignoreCase = true)) {
            view?.findViewById<TextView>(R.id.kyc_strip)?.visibility = View.VISIBLE
        } else {
            view?.findViewById<TextView>(R.id.kyc_strip)?.visibility = View.GONE
        }
    }

    private fun addSpannable() {
        // Same pattern as setKycStrip, but here the clickable part opens the beneficiary picker
        // with item 0. The code expects this resource string to contain "Click here" in exactly
        // that case.
        val spannableString = SpannableString(getString(R.string.add_new_beneficiary_click_here))
        val clickedText = getString(R.string.add_new_beneficiary_click_here)
        val start = clickedText.indexOf("Click here", 0, false)
        // Each read of the clickableSpan property builds a new span object.
        val clickableSpan: ClickableSpan = clickableSpan
        spannableString.setSpan(clickableSpan, start, start + 10,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(ContextCompat.getColor(mainActivity, R.color.blue)),
                start, start + 10, 0)
        view?.findViewById<TextView>(R.id.tv_addbeneficiary)?.text = spannableString
        view?.findViewById<TextView>(R.id.tv_addbeneficiary)?.movementMethod = LinkMovementMethod.getInstance()
    }

    private val clickableSpan: ClickableSpan
        get() {
            return object : ClickableSpan() {
                override fun onClick(textView: View) {
                    selectBeneficiary(0)
                }

                /**
                 * Draws the link blue without an underline and makes the tap highlight
                 * transparent. The !! requires the fragment to be attached to an activity whenever
                 * the text is drawn.
                 */
                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = false
                    ds.color = activity?.let { ContextCompat.getColor(it, R.color.blue) }!!
                    view?.findViewById<TextView>(R.id.tv_addbeneficiary)?.highlightColor = Color.TRANSPARENT
                }
            }
        }

    /**
     * Opens the picker with request code 132, which onActivityResult handles. currentItem, passed
     * as "CURRENT_ITEM", is 0 from the add-beneficiary link and 1 from the bank field.
     */
    private fun selectBeneficiary(currentItem: Int) {
        val beneficiaryIntent = Intent(activity, IFSCBeneficiaryActivity::class.java)
        beneficiaryIntent.putExtra("from_screen", "1")
        beneficiaryIntent.putExtra("CURRENT_ITEM", currentItem)
        startActivityForResult(beneficiaryIntent, 132)
    }

    override fun onResume() {
        super.onResume()
        // Balance updates are received only between onResume and onPause; a reply that arrives
        // while paused is missed, and maxBalance keeps its previous value.
        activity?.let { LocalBroadcastManager.getInstance(it).registerReceiver(updateBalanceReciever, IntentFilter("BALANCE_UPDATED")) }
    }

    override fun onPause() {
        super.onPause()
        activity?.let { LocalBroadcastManager.getInstance(it).unregisterReceiver(updateBalanceReciever) }
    }

    /**
     * Does nothing without a stored access token. With a token, a cached balance older than 60000
     * ms (one minute) triggers a fresh fetch by broadcast and shows progress, and the result then
     * arrives through updateBalanceReciever. Otherwise the cached balance is used directly, and
     * the transfer continues when startNeftActivity is true. Example: a fetch 30 s ago gives
     * 30000, which is not above 60000, so the cache is used.
     */
    private fun fireBroadCastToGetBalance(startNeftActivity: Boolean) {
        try {
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(activity)
                            .getString("access_token"))) {
                val lastUpdatedTime: Long = OxigenPrefrences.getInstance(activity).getLong("last_fetched_balance_time")
                if (System.currentTimeMillis() - lastUpdatedTime > 60000) {
                    LocalBroadcastManager.getInstance(mainActivity).sendBroadcast(Intent("UPDATE_WALLET_BALANCE"))
                    mainActivity.showBalanceProgress()
                } else if (fetchBalance(mainActivity, 1) != null) {
                    maxBalance = fetchBalance(mainActivity, 1)!!
                    if (startNeftActivity) simulateButtonClick()
                    mainActivity.hideBalanceProgress()
                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Adds a quick-add amount to the typed amount, keeping the sum within the P2A MAX limit, or
     * within 100000 when that limit is not all digits. Example: with a label "+500", the "+"
     * becomes "0", so "0500" parses as 500. A field holding 200 then becomes 700 if 700 is within
     * max; otherwise the tap is ignored. A one-character label adds 0.
     */
    private fun updateAmountIfValid(currentPosition: Int) {
        val max: Int = if (isAllNumbers(getLimit(context, "P2A", "MAX")))
            getLimit(context, "P2A", "MAX").toDouble().toInt()
        else
            100000
        if (currentPosition > 2) return
        // An empty field counts as 0; any other text must parse as an Int here.
        val value: Int = if (!TextUtils.isEmpty(view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.text.toString())) {
            view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.text.toString().toInt()
        } else {
            0
        }
        val buttonValue: String = if (AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[currentPosition].length > 1) {
            AppConstants.AMOUNTS.SEND_MONEY_TO_BANK[currentPosition].replace("+", "0")
        } else {
            "0"
        }
        val updatedValue = value + buttonValue.toInt()
        if (updatedValue <= max)
            view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.setText(updatedValue.toString() + "")
    }

    /**
     * Each time the page gains focus, the balance is refreshed or read from cache, without going
     * on to the review screen.
     */
    override fun onFragmentFocused() {
        fireBroadCastToGetBalance(false)
    }

    override fun onClick(view: View) {
        if (view.id == R.id.btn0) {

            updateAmountIfValid(0)

        } else if (view.id == R.id.btn1) {

            updateAmountIfValid(1)

        } else if (view.id == R.id.btn2) {

            updateAmountIfValid(2)

        } else if (view.id == R.id.btn_proceed) {

            // maxBalance starts as "100000" and becomes empty only when a fetch returns an empty
            // string, so Proceed usually goes straight to simulateButtonClick. Otherwise it first
            // asks for the balance and continues at once only if a recent cached value exists.
            if (!TextUtils.isEmpty(maxBalance)) simulateButtonClick()
            else {
                fireBroadCastToGetBalance(true)
            }

        } else if (view.id == R.id.et_bank_name) {

            selectBeneficiary(1)

        } else if (view.id == R.id.info_icon) {

            mainActivity.showInfoDialog(103);

        }
    }

    /**
     * Runs validate first. On success it logs the Proceed event, then sends a user without an
     * access token to LoginActivity with request 122 and a logged-in user to ReviewActivity.
     * onActivityResult acts only on request 132.
     */
    private fun simulateButtonClick() {
        if (validate()) {
            generateNetcoreEvent("Proceed")
            if (TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"))) {
                val intent = Intent(mainActivity, LoginActivity::class.java)
                intent.putExtra("from_screen", "from_screen")
                startActivityForResult(intent, 122)
            } else {
                val reviewActivity = Intent(mainActivity, ReviewActivity::class.java)
                val bundle = Bundle()
                // Every value except the amount comes from beneficiaryDataModel as last set by the
                // picker; "from_screen" marks this as the MMID flow.
                bundle.putString("from_screen", "MMID")
                bundle.putString("beneficiary_name", beneficiaryDataModel.beneficiary_name)
                bundle.putString("beneficiary_mobile", beneficiaryDataModel.mobile)
                bundle.putString("BENEFICIARY_ID", beneficiaryDataModel.beneficiary_id)
                bundle.putString("mmid_no", beneficiaryDataModel.mmid)
                bundle.putString("amount_transfer", view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.text.toString())
                bundle.putString("amount_transfer", view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.text.toString())
                bundle.putString("TRANSACTION_LIMIT_PER_DAY", beneficiaryDataModel.transaction_limit_per_day)
                bundle.putString("TRANSACTION_LIMIT_PER_MONTH", beneficiaryDataModel.transaction_limit_per_month)
                bundle.putString("VALUE_LIMIT_PER_DAY", beneficiaryDataModel.value_limit_per_day)
                bundle.putString("VALUE_LIMIT_PER_MONTH", beneficiaryDataModel.value_limit_per_month)
                reviewActivity.putExtras(bundle)
                startActivity(reviewActivity)
            }
        }
    }

    fun generateNetcoreEvent(action: String) {
        val timeStamp = System.currentTimeMillis()
        // Counts whole seconds since landingTime, truncated: 45300 ms gives 45.
        val landingToProceedTime = ((timeStamp - landingTime) / 1000).toInt()
        val hashMap = HashMap<String, Any>()
        hashMap["i^Time_Spent"] = landingToProceedTime
        hashMap["s^User_Action"] = action
        hashMap["s^Bank"] = ""
        hashMap["s^Amount"] = view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.text.toString()
        hashMap["s^Type"] = "MMID"
        AnalyticsManager.registerNetCoreEvent(this.activity, 117, hashMap)
    }

    /**
     * Checks in order: the amount is within the P2A MIN and MAX limits, the amount is not above
     * maxBalance, and the bank field is filled. The first failed check shows its error and returns
     * false.
     */
    private fun validate(): Boolean {
        var minAmount = 10
        // If MIN fails to parse, minAmount stays 10 and the maximum falls back to 10000. If only
        // MAX fails, the parsed minimum is kept with the 10000 fallback.
        val maxAmount = try {
            minAmount = getLimit(context, "P2A", "MIN").toDouble().toInt()
            getLimit(context, "P2A", "MAX").toDouble().toInt()
        } catch (ex: Exception) {
            ex.printStackTrace()
            10000
        }
        val amountCheckerModel = validateAmount(context, view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.getText().toString(), minAmount, maxAmount)
        if (!amountCheckerModel.result) {
            view?.findViewById<TextView>(R.id.amount_error)?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.amount_error)?.text = amountCheckerModel.errorMessage
            // Clearing and then requesting focus returns focus to the amount field under the
            // error.
            view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.clearFocus()
            view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.requestFocus()
            return false
        } else {
            // Compared as doubles: an amount of 1500.5 against a balance of "1500" fails with the
            // wallet-balance error.
            if (view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.text.toString().toDouble() > maxBalance.toDouble()) {
                view?.findViewById<TextView>(R.id.amount_error)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.amount_error)?.text = resources.getString(R.string.amount_more_than_wallet_balance)
                view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.clearFocus()
                view?.findViewById<AppCompatEditText>(R.id.edt_amount)?.requestFocus()
                return false
            } else {
                // Only the field's text is checked, not beneficiaryDataModel. This error is set on
                // the TextInputLayout and is cleared in onActivityResult.
                if (TextUtils.isEmpty(view?.findViewById<AppCompatEditText>(R.id.et_bank_name)?.text)) {
                    view?.findViewById<TextInputLayout>(R.id.bank_wrapper)?.error = getString(R.string.beneficiary_empty)
                    return false
                }
            }
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed results are ignored, so the previous beneficiary stays selected.
        if (resultCode != Activity.RESULT_OK) return
        if (requestCode == 132) {
            // A RESULT_OK for 132 is expected to carry "SELECTED_BENEFICIARY"; the bank field then
            // shows it as "name - mmid".
            beneficiaryDataModel = data!!.getParcelableExtra("SELECTED_BENEFICIARY")
            view?.findViewById<AppCompatEditText>(R.id.et_bank_name)?.setText(beneficiaryDataModel
                    .beneficiary_name + " - " + beneficiaryDataModel.mmid)
            // Clears the error that validate set on the wrapper and turns off its error display.
            view?.findViewById<TextInputLayout>(R.id.bank_wrapper)?.error = null
            view?.findViewById<TextInputLayout>(R.id.bank_wrapper)?.isErrorEnabled = false
        }
    }
}
