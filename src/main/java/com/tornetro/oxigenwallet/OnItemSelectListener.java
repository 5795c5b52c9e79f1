/*
 * Reacts to the e-mail spinner: an entry reading "add new", in any letter case, shows and focuses
 * the e-mail field; any other entry hides it and becomes selectedEmail. Picking "add new" leaves
 * selectedEmail as the earlier pick.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.AdapterView;

/** The e-mail chooser: "add new" opens the e-mail field, an account is taken as it is. */
class OnItemSelectListener implements AdapterView.OnItemSelectedListener {
    private final PersonalDetail activity;

    OnItemSelectListener(PersonalDetail activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String item = parent.getItemAtPosition(position).toString();
        if (item.equalsIgnoreCase("add new")) {
            activity.emailEditText.setVisibility(View.VISIBLE);
            activity.emailEditText.requestFocus();
        } else {
            activity.emailEditText.setVisibility(View.GONE);
            activity.selectedEmail = item;
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
