/*
 * Maps spinner positions 1 to 4 to a source code and an amount limit, which it passes to
 * LoadMoney.validateAmount. Position 0 is never acted on, so the first entry works as a prompt.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.AdapterView;

/** Picking a source of funds (debit, credit card, net banking, PAYBACK) starts the load with its limit. */
class SourceSelectListener implements AdapterView.OnItemSelectedListener {
    private final LoadMoney activity;

    SourceSelectListener(LoadMoney activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        switch (position) {
            case 1:
                activity.validateAmount("dc", activity.debitCardLimit);
                break;
            case 2:
                activity.validateAmount("cc", activity.creditCardLimit);
                break;
            case 3:
                activity.validateAmount("nb", activity.netBankingLimit);
                break;
            case 4:
                // This source's limit is a fixed value in this class rather than a field of the
                // activity.
                activity.validateAmount("pb", 100000.0);
                break;
            // Returning here skips the reset below, so the reset's own selection of position 0
            // does nothing if it comes back as a selection event.
            default:
                return;
        }
        // Moving back to 0 lets the same source be picked again, since a spinner fires no
        // selection when the already selected entry is chosen.
        parent.setSelection(0);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
