/*
 * One static, unsynchronized slot, null until a card is set.
 */
package com.melnelin.vcc.mobile.api.nfc;

import com.melnelin.vcc.mobile.api.VCCCard;

/**
 * The card chosen for the next NFC payment.
 */
public final class PaypassState {
    public static VCCCard card;

    private PaypassState() {
    }
}
