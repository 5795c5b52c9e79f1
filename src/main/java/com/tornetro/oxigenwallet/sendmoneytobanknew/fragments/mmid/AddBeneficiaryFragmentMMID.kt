/*
 * Collects a beneficiary's mobile number, name and MMID on a pager page, then hands them to a
 * review screen, or to the login screen when no access token is stored. Typing in the mobile or
 * MMID field clears that field's error. The phone-book button opens the contact picker, and the
 * chosen number is cut to 10 digits and put in the mobile field. On Proceed, validate decides
 * whether to go on, and generateNetcoreEvent logs the time spent since the view was created. A
 * successful review result is passed up to the host activity, which then finishes.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.mmid

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.provider.ContactsContract
import android.text.Editable
import android.text.Selection
import android.text.Spannable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.AppCompatEditText

import com.google.android.material.textfield.TextInputLayout
import com.tornetro.base.ui.fragment.BasePagerFragment
import com.tornetro.base.utils.CommonFunctionsUtil
import com.tornetro.oxigenwallet.R
import com.tornetro.oxigenwallet.analytics.AnalyticsManager
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences
import com.tornetro.oxigenwallet.sendmoneytobanknew.activities.ReviewActivityAddedBeneficiary
import com.tornetro.oxigenwallet.userservice.LoginActivity

class AddBeneficiaryFragmentMMID : BasePagerFragment(), View.OnClickListener {

    /**
     * Request code for the contact picker; onActivityResult matches on it to tell contact results
     * from the review (1005) and login (122) results.
     */
    val PICK_CONTACT = 101
    private var maxBalance = "100000"
    /**
     * Set in onViewCreated and read by generateNetcoreEvent, which needs it to be non-null, so
     * events must only fire after the view exists.
     */
    var landingTime: Long? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_addnew, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts the timer that generateNetcoreEvent measures against.
        landingTime = System.currentTimeMillis()
        mainActivity.overrideEnterkey(view.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile))
        mainActivity.overrideEnterkey(view.findViewById<AppCompatEditText>(R.id.edt_beneficiary_name))
        mainActivity.overrideEnterkey(view.findViewById<AppCompatEditText>(R.id.edt_enter_mmid))
        view.findViewById<AppCompatEditText>(R.id.edt_enter_mmid).addTextChangedListener(MMIDWatcher)
        view.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile).addTextChangedListener(beneficiaryMobileWatcher)
        view.findViewById<ImageView>(R.id.imgbtnPhoneBook).setOnClickListener(this)

        view.findViewById<TextView>(R.id.btn_proceed).setOnClickListener(this)
    }

    /**
     * Tells the two clickable views apart by comparing the clicked id with the ids of the views
     * found in the current layout.
     */
    override fun onClick(view: View) {
        val viewId = view.id

        // Proceed only moves on when every check in validate passes; validate shows the error for
        // the first field that fails.
        if (this.view?.findViewById<TextView>(R.id.btn_proceed) != null && viewId == this.view?.findViewById<TextView>(R.id.btn_proceed)?.id) {
            if (validate()) {
                generateNetcoreEvent("Proceed")
                // A non-empty stored access token picks the review screen; otherwise the user is
                // sent to log in and must press Proceed again afterwards.
                if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(this).getString("access_token"))) {
                    val intent = Intent(mainActivity, ReviewActivityAddedBeneficiary::class.java)
                    val bundle = Bundle()
                    bundle.putString("from_screen", "MMID")
                    // Only the name is trimmed; the mobile number and MMID are sent exactly as
                    // typed.
                    bundle.putString("beneficiary_name", this.view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_name)?.text.toString().trim())
                    bundle.putString("beneficiary_mobile", this.view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.text.toString())
                    bundle.putString("mmid_no", this.view?.findViewById<AppCompatEditText>(R.id.edt_enter_mmid)?.text.toString())

                    intent.putExtras(bundle)
                    // Code 1005 lets onActivityResult see a confirmed review and close this flow.
                    startActivityForResult(intent, 1005)
                } else {
                    val intent = Intent(mainActivity, LoginActivity::class.java)
                    intent.putExtra("from_screen", "from_screen")
                    startActivityForResult(intent, 122)
                }
            }
        } else if (this.view?.findViewById<ImageView>(R.id.imgbtnPhoneBook) != null && viewId == this.view?.findViewById<ImageView>(R.id.imgbtnPhoneBook)?.id) {
            // Limiting the picker to phone entries makes the returned row carry a Phone.NUMBER
            // column, which onActivityResult reads.
            val contactPickerIntent = Intent(Intent.ACTION_PICK, ContactsContract.Contacts.CONTENT_URI)
            contactPickerIntent.type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE// Show user only contacts w/ phone numbers
            startActivityForResult(contactPickerIntent, PICK_CONTACT)
        }
    }

    override fun onFragmentFocused() {

    }

    internal var MMIDWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        }

        // Clears the MMID error as soon as the user edits the field, so a message left by validate
        // does not stay after a correction.
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            view?.findViewById<TextInputLayout>(R.id.mmid_wrapper)?.error = null
            view?.findViewById<TextInputLayout>(R.id.mmid_wrapper)?.isErrorEnabled = false
        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    internal var beneficiaryMobileWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
        }

        // Does the same as the MMID watcher, but for the mobile field's error.
        override fun onTextChanged(charSequence: CharSequence, i: Int, i2: Int, i3: Int) {
            view?.findViewById<TextInputLayout>(R.id.beneficiary_mobile_wrapper)?.error = null
            view?.findViewById<TextInputLayout>(R.id.beneficiary_mobile_wrapper)?.isErrorEnabled = false
        }

        override fun afterTextChanged(editable: Editable) {

        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The review result is checked before the general not-OK return, so a confirmed review
        // always reaches the host activity with its data.
        if (resultCode == Activity.RESULT_OK && requestCode == 1005) {
            activity?.setResult(Activity.RESULT_OK, data)
            activity?.finish()
        } else if (resultCode != Activity.RESULT_OK) {
            return
        } else if (requestCode == PICK_CONTACT) {

            // An OK result is assumed to carry a URI; if the intent or its data were null, the !!
            // operators would throw.
            val cursor: Cursor?
            cursor = mainActivity.contentResolver.query(data!!.data!!, null, null, null, null)

            // Every row that passes the length check overwrites the field, so the last such row
            // wins; numbers outside 10 to 12 characters after formatPhoneNumber are skipped.
            while (cursor != null && cursor.moveToNext()) {
                val number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                val formattedMobileNumber = formatPhoneNumber(number)
                // For example, a formatted "919876543210" (12 characters) becomes "9876543210"
                // through substring(2), and the cursor is then moved to the end of the text.
                if (formattedMobileNumber.length in 10..12) {
                    // Keep the last 10 digits, dropping any leading prefix
                    when (formattedMobileNumber.length) {
                        10 -> {
                            view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.setText(formattedMobileNumber)
                            view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.text?.let { Selection.setSelection(view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.text as Spannable, it.length) }
                        }
                        11 -> {
                            view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.setText(formattedMobileNumber.substring(1))
                            view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.text?.let { Selection.setSelection(view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.text as Spannable, it.length) }
                        }
                        12 -> {
                            view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.setText(formattedMobileNumber.substring(2))
                            view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.text?.let { Selection.setSelection(view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.text as Spannable, it.length) }
                        }
                    }

                }
            }
            // The cursor is closed after the loop; a null cursor would throw at the !! below.
            assert(cursor != null)
            cursor!!.close()
        }
    }

    /**
     * Checks run in a fixed order: mobile empty, mobile rejected by validateMobileNumber, name
     * empty, MMID empty, MMID too short. The first failure sets an error on its wrapper and
     * returns false.
     */
    private fun validate(): Boolean {
        if (TextUtils.isEmpty(view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.text)) {

            view?.findViewById<TextInputLayout>(R.id.beneficiary_mobile_wrapper)?.error = getString(R.string.beneficiary_mobile_empty)
            return false
        }

        // Runs only on non-empty text, because the empty case has already returned.
        if (!CommonFunctionsUtil.validateMobileNumber(view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.text.toString())) {

            view?.findViewById<TextInputLayout>(R.id.beneficiary_mobile_wrapper)?.error = getString(R.string.beneficiary_mobile_invalid)
            return false
        }
        if (TextUtils.isEmpty(view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_name)?.text)) {

            view?.findViewById<TextInputLayout>(R.id.beneficiary_name_wrapper)?.error = getString(R.string.beneficiary_name_empty)
            return false
        }

        // The MMID is not trimmed, so spaces count as content for this check and for the length
        // check below.
        if (TextUtils.isEmpty(view?.findViewById<AppCompatEditText>(R.id.edt_enter_mmid)?.text.toString())) {
            view?.findViewById<TextInputLayout>(R.id.mmid_wrapper)?.error = getString(R.string.mmid_empty)
            return false
        }


        // An MMID needs at least 7 characters, so "123456" fails with mmid_invalid. The mobile
        // check here always passes, because the empty mobile case has already returned.
        if ((view?.findViewById<AppCompatEditText>(R.id.edt_enter_mmid)?.text?.length!! >= 7 && view?.findViewById<AppCompatEditText>(R.id.edt_beneficiary_mobile)?.text.toString().isNotEmpty())) {
            return true
        } else {
            view?.findViewById<TextInputLayout>(R.id.mmid_wrapper)?.error = getString(R.string.mmid_invalid)
            return false
        }

    }

    /**
     * Sends a timing event that tags the screen as "MMID" and records the given action.
     */
    fun generateNetcoreEvent(action: String) {

        val endTime = System.currentTimeMillis()
        // Integer division drops the part of a second: 12,345 ms since landing is logged as 12.
        val totalTimeSpent = ((endTime - landingTime!!) / 1000).toInt()
        val map = HashMap<String, Any>()
        map["i^Time_Spent"] = totalTimeSpent
        map["s^User_Action"] = action
        map["s^Bank"] = ""
        map["s^Type"] = "MMID"
        // Sends the map with the given activity and event id through AnalyticsManager.
        AnalyticsManager.registerNetCoreEvent(activity, 117, map)
    }

}
