/*
 * Finds the row's four views once, at creation, so binding code reuses the package-visible fields
 * instead of calling findViewById for every row it binds.
 */
package com.tornetro.oxigenwallet.notifications;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;

/** A row of the money requests: who asks, the amount, and pay / reject. */
public class MyViewHolder extends RecyclerView.ViewHolder {
    /**
     * Package-private, so only classes in the notifications package read these fields.
     */
    TextView message, amount;
    Button pay, reject;

    public MyViewHolder(View view) {
        super(view);
        message = (TextView) view.findViewById(R.id.txv_message);
        amount = (TextView) view.findViewById(R.id.txv_amount);
        pay = (Button) view.findViewById(R.id.btn_pay);
        reject = (Button) view.findViewById(R.id.btn_reject);
    }
}
