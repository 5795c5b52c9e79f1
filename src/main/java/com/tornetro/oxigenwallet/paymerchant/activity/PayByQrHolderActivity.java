/*
 * Hosts PayToMerchantFragment under a toolbar titled with the pay_qr_code string and with the
 * balance bar shown. The activity's Intent extras are passed unchanged as the fragment's
 * arguments, and the back icon finishes the screen.
 */
package com.tornetro.oxigenwallet.paymerchant.activity;

import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.paymerchant.fragment.PayToMerchantFragment;

public class PayByQrHolderActivity extends BaseActivity2 implements View.OnClickListener{

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_mob_num_holder);

        //set view
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView txvTitle = (TextView) findViewById(R.id.txvHeader);
        txvTitle.setText(getResources().getString(R.string.pay_qr_code));
        // The toolbar is made the action bar first so its built-in title can be hidden, leaving
        // txvHeader as the only title shown.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        updateBalance();

        findViewById(R.id.imgBack).setOnClickListener(this);
        LinearLayout llyBalance = (LinearLayout) findViewById(R.id.llyBalance);
        llyBalance.setVisibility(View.VISIBLE);

        replaceFragment(null, new PayToMerchantFragment(), getIntent().getExtras(), false);
    }

}
