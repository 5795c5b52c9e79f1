/*
 * buildIntent never returns null: it gives either the home link, the ScreenTagging intent, or a
 * plain Splash intent when tagging yields nothing or throws.
 */
package com.tornetro.oxigenwallet.offers;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tornetro.oxigenwallet.ScreenTagging;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.constants.ScreenTaggingConstants;

/**
 * The screen an offer (or a push's AppScreenId) opens: its product is a screen tag, its content id
 * the tag's first extra; a tag that names no screen opens Splash. The recharge, card and pop-up tags
 * open through the home (Splash's oxigenwallet://home link), which fetches what they need first.
 */
public class OfferIntents {

    public static Intent buildIntent(Context context, OfferModels offer) {
        // For a BILLSRECHARGE, VVC or POP_UP product, the link carries screen_id and category_id,
        // and a null content id becomes an empty category_id. Every other tag falls through to
        // ScreenTagging.
        switch (ScreenTaggingConstants.getConstantFromId(offer.getProduct())) {
            case BILLSRECHARGE: case VVC: case POP_UP:
                return new Intent(Intent.ACTION_VIEW, Uri.parse("oxigenwallet://home").buildUpon().appendQueryParameter("screen_id", String.valueOf(offer.getProduct()))
                        .appendQueryParameter("category_id", offer.getContentId() == null ? "" : offer.getContentId()).build(), context, Splash.class);
        }
        Bundle extras = new Bundle();
        Intent intent = null;
        try {
            // A null content id becomes "-1", and "-1" is also passed as the next id. extras is
            // handed to ScreenTagging and then copied onto the returned intent, so whatever it
            // holds by then travels with it.
            intent = ScreenTagging.getIntent(context, String.valueOf(offer.getProduct()),
                    offer.getContentId() == null ? "-1" : offer.getContentId(), "-1", extras);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        if (intent == null)
            return new Intent(context, Splash.class);
        return intent.putExtras(extras);
    }
}
