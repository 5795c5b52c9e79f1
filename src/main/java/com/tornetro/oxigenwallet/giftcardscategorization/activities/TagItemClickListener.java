/*
 * Opens the buy screen for a suggestion picked from the search dropdown, after returning the title
 * bar from search mode to its buttons.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;


/** A suggestion picked in GccActivity's search field opens that card to buy. */
public class TagItemClickListener implements AdapterView.OnItemClickListener {
    private final GccActivity activity;

    public TagItemClickListener(GccActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked item is a card name that SearchTextWatcher put in the suggestion list.
        String name = (String) parent.getItemAtPosition(position);
        activity.uiHelper.hideKeyboard(activity);
        activity.autoCompleteText.setVisibility(View.GONE);
        // The field is cleared so that search mode starts empty the next time it opens.
        activity.autoCompleteText.setText("");
        activity.searchButton.setVisibility(View.VISIBLE);
        activity.favButton.setVisibility(View.VISIBLE);
        Intent intent = new Intent(activity, GccBuyGiftCard.class);
        // nameToId turns the picked name back into the product id that the buy screen receives as
        // "Product_id".
        intent.putExtra("Product_id", activity.nameToId.get(name));
        activity.startActivity(intent);
    }
}
