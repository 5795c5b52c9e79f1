/*
 * Reacts to CotactUs's help-topic spinner: it switches spinnerImage between inactive and active
 * and fills dynamicText with the hint for the chosen topic.
 */
package com.tornetro.oxigenwallet;

import android.view.View;
import android.widget.AdapterView;

/** A chosen help topic lights the spinner's icon and shows what to write for it. */
class HelpTopicSelectedListener implements AdapterView.OnItemSelectedListener {
    private final CotactUs activity;

    HelpTopicSelectedListener(CotactUs activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the "Select Help Topics" prompt.
        activity.spinnerImage.setBackgroundResource(position == 0 ? R.drawable.help_topic_inactive : R.drawable.help_topic_active);
        // contactUsHints is indexed by spinner position, so that array must run parallel to the
        // spinner's items with entry 0 unused; position 3 shows contactUsHints[3].
        activity.dynamicText.setText(position == 0 ? "" : activity.getResources().getStringArray(R.array.contactUsHints)[position]);
    }

    /**
     * Nothing to undo here, because the spinner always keeps one item selected.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
