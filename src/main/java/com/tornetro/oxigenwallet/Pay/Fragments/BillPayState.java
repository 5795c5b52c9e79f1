/*
 * Chooses the mobile category for its tab in CategoryTabFragment and, once the form is shown,
 * fills it from the fragment arguments.
 */
package com.tornetro.oxigenwallet.Pay.Fragments;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.ServiceResponseCategory;

/**
 * The Mobile tab of the bill and recharge dashboard. A link's "phNumber" and "amount" arguments
 * fill the number (its operator and circle follow from it) and the amount.
 */
public class BillPayState extends CategoryTabFragment {
    /** The plan id and the amount field of the older Mobile tab, which its plan picker (RechargePlans) fills. */
    public static String planId;
    /**
     * This field is static, so one value is shared by every instance and outlives this fragment's
     * views.
     */
    public static EditText amountField;

    @Override
    boolean isTabCategory(ServiceResponseCategory category) {
        // Only the is_mobile flag is tested, so a category flagged only as a data card is never
        // taken by this tab.
        return "1".equals(category.getIs_mobile());
    }

    @Override
    void onFormShown(View form) {
        String number = getArguments() == null ? null : getArguments().getString("phNumber");
        if (!TextUtils.isEmpty(number)) {
            // Non-digits are removed and the last ten digits are kept, so "+91-98765 43210"
            // becomes "9876543210" and is shown as "+91 9876543210". A number with fewer than ten
            // digits is kept whole.
            String digits = number.replaceAll("\\D", "");
            ((EditText) form.findViewById(R.id.edtMobileno)).setText("+91 " + digits.substring(Math.max(0, digits.length() - 10)));
        }
        // getInt returns 0 for a missing key, so a missing or zero amount leaves the field as the
        // form set it.
        int amount = getArguments() == null ? 0 : getArguments().getInt("amount");
        if (amount > 0) {
            ((EditText) form.findViewById(R.id.amount)).setText(String.valueOf(amount));
        }
    }
}
