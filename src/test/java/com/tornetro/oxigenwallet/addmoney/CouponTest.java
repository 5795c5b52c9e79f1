package com.tornetro.oxigenwallet.addmoney;

import static com.tornetro.oxigenwallet.addmoney.AddMoney.runUntil;
import static com.tornetro.oxigenwallet.addmoney.AddMoney.signIn;
import static com.tornetro.oxigenwallet.addmoney.AddMoney.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.tornetro.oxigenwallet.CouponCodeActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.RedeemCouponActivity;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A coupon is checked, then redeemed into the wallet once; a used or too short code is refused. */
@RunWith(RobolectricTestRunner.class)
public class CouponTest {

    private static RedeemCouponActivity apply(String code) {
        RedeemCouponActivity screen = Robolectric.buildActivity(RedeemCouponActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.promoCodeEditTx)).setText(code);
        screen.findViewById(R.id.promoApButton).performClick();
        return screen;
    }

    @Test
    public void aCouponIsRedeemedIntoTheWalletOnceAndThenRefused() {
        State.User user = signIn("919876500101", 5000);
        RedeemCouponActivity screen = apply("WELCOME100");
        View page = screen.getWindow().getDecorView();
        runUntil(() -> page.findViewById(R.id.ok).getVisibility() == View.VISIBLE);
        assertEquals("Coupon worth ₹100.00", text(page, R.id.offerrecived));
        assertEquals(5000, user.balance);

        page.findViewById(R.id.ok).performClick();
        Intent[] next = new Intent[1];
        runUntil(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        assertEquals(CouponCodeActivity.class.getName(), next[0].getComponent().getClassName());
        CouponCodeActivity done = Robolectric.buildActivity(CouponCodeActivity.class, next[0]).setup().get();
        assertEquals("100.00", text(done.getWindow().getDecorView(), R.id.headerTextdetails));
        assertEquals(15000, user.balance);

        View again = apply("WELCOME100").getWindow().getDecorView();
        runUntil(() -> again.findViewById(R.id.promoCodeError).getVisibility() == View.VISIBLE);
        assertEquals("This coupon has already been used", text(again, R.id.promoCodeError));
        assertEquals(15000, user.balance);
    }

    @Test
    public void aCodeShorterThanFourCharactersIsRefusedOnTheScreen() {
        signIn("919876500102", 0);
        View page = apply(" AB1 ").getWindow().getDecorView();
        assertEquals(page.getContext().getString(R.string.erroreminlength4), text(page, R.id.promoCodeError));
        assertEquals(View.VISIBLE, page.findViewById(R.id.promoCodeError).getVisibility());
    }

    @Test
    public void anUnknownCodeGetsTheServersMessage() {
        signIn("919876500103", 0);
        View page = apply("NOTACOUPON").getWindow().getDecorView();
        runUntil(() -> page.findViewById(R.id.promoCodeError).getVisibility() == View.VISIBLE);
        assertEquals("Invalid coupon code", text(page, R.id.promoCodeError));
    }
}
