/*
 * Dismisses the reactivation dialog, sets NetOneUtil's static uid and enabled, and then opens the
 * terms screen.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.view.View;

import com.tornetro.oxigenwallet.netone.NetOneUtil;
import com.tornetro.oxigenwallet.netone.NetoneTNC;

/** "Yes" of the reactivation dialog: registers the prepaid VISA again for the given UID, terms first. */
class ReactivateYesListener implements View.OnClickListener {
    private final Dashboard dashboard;
    private final String uid;

    ReactivateYesListener(Dashboard dashboard, String uid) {
        this.dashboard = dashboard;
        this.uid = uid;
    }

    @Override
    public void onClick(View v) {
        dashboard.reactivateDialog.dismiss();
        // NetoneTNC is started without extras, so these static fields are the only values this
        // click hands to it; they must be set before startActivity.
        NetOneUtil.uid = uid;
        NetOneUtil.enabled = true;
        dashboard.startActivity(new Intent(dashboard, NetoneTNC.class));
    }
}
