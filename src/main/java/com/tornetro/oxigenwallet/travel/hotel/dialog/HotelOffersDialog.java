/*
 * Shows the text passed under the "offers" argument in an alert titled "Offers" with a single OK
 * button.
 */
package com.tornetro.oxigenwallet.travel.hotel.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/** A hotel's offer in full (the "offers" argument). */
public class HotelOffersDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // With no arguments the message is empty. If arguments lack the key, getString yields
        // null.
        String offers = getArguments() == null ? "" : getArguments().getString("offers");
        return new AlertDialog.Builder(requireContext()).setTitle("Offers").setMessage(offers)
                .setPositiveButton(android.R.string.ok, null).create();
    }
}
