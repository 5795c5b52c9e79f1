package com.tornetro.oxigenwallet.offers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tornetro.oxigenwallet.ScreenTagging;
import com.tornetro.oxigenwallet.Splash;

/**
 * The screen an offer (or a push's AppScreenId) opens: its product is a screen tag, its content id
 * the tag's first extra; a tag that names no screen opens Splash.
 */
public class OfferIntents {

    public static Intent buildIntent(Context context, OfferModels offer) {
        Bundle extras = new Bundle();
        Intent intent = null;
        try {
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
