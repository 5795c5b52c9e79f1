/*
 * Routes the two limit tiles to one shared limits screen.
 */
package com.tornetro.oxigenwallet.userservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;

/**
 * Wallet limits: the user picks the bank transfer (P2A) or the P2P limits, which
 * TransactionLimitActivity shows and edits by its LIMIT_TYPE extra.
 */
public class WalletTransactionLimit extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet_transaction_limit);
        initialiseToolBar(true, getString(R.string.wallet_limit));
        findViewById(R.id.tv_bank_limit).setOnClickListener(this);
        findViewById(R.id.tv_p2p_limit).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The extra carries the localized text of bank_limit or p2p_limit, so the receiving screen
        // must compare against the same string resources. Any clicked view other than the bank
        // tile counts as P2P.
        String type = getString(view.getId() == R.id.tv_bank_limit ? R.string.bank_limit : R.string.p2p_limit);
        startActivity(new Intent(this, TransactionLimitActivity.class).putExtra("LIMIT_TYPE", type));
    }
}
