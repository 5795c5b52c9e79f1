/*
 * Requests the den plan list once a recharge type is picked, provided a den biller is already
 * selected.
 */
package com.tornetro.oxigenwallet.Pay;

import android.view.View;
import android.widget.AdapterView;

/** A "den" recharge type picked (Topup or Recharge): the biller's plans for it are fetched. */
class RechargeTypeSelectedListener implements AdapterView.OnItemSelectedListener {
    private final BroadbandActivity activity;

    RechargeTypeSelectedListener(BroadbandActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // All three must hold: a real recharge type, a real biller (not the prompt row) and that
        // biller being den; otherwise nothing is fetched.
        if (position > 0 && activity.operatorSpinner.getSelectedItemPosition() > 0 && activity.isDenOperator()) {
            activity.getUtilityPlanList();
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
