package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The prepaid VISA tile: takes the same path as an oxigen://vvc link (VCC status request, then its screens). */
class NetOneClickListener implements View.OnClickListener {
    private final Dashboard dashboard;

    NetOneClickListener(Dashboard dashboard) {
        this.dashboard = dashboard;
    }

    @Override
    public void onClick(View v) {
        dashboard.handleIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("oxigen://vvc")));
    }
}
