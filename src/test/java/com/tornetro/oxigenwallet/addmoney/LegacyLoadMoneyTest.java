package com.tornetro.oxigenwallet.addmoney;

import static com.tornetro.oxigenwallet.addmoney.AddMoney.runUntil;
import static com.tornetro.oxigenwallet.addmoney.AddMoney.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.LoadMoney;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.dortarix.DortaRixLoadMoneyActivity;
import com.tornetro.oxigenwallet.paybackpoints.WebView_paymentPayback;
import com.tornetro.oxigenwallet.testing.Browser;
import com.tornetro.stubserver.LoginRoutes;
import com.tornetro.stubserver.State;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The older add-money screen loads through its page in the secure browser; the PAYBACK page opens for the member. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoadMoneyTest {

    @Test
    public void theOlderScreenLoadsThroughTheLoadPageAndTakesTheNewBalance() throws Exception {
        State.User user = signIn("919876500301", 20000);
        // The binding key for this user goes into the default preferences with commit, so it is
        // stored before the screen below is created.
        PreferenceManager.getDefaultSharedPreferences(AddMoney.app()).edit().putString("AppBindingKey", LoginRoutes.bindingKey(user.mdn)).commit();
        LoadMoney screen = Robolectric.buildActivity(LoadMoney.class).setup().get();
        // The limit layout showing marks the screen's startup reply as in.
        runUntil(() -> screen.findViewById(R.id.load_money_limit_layout).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.amount_loadmoney)).setText("300");
        screen.findViewById(R.id.text_creditcard_ID).performClick();

        // The intent is read without waiting because the click starts the browser at once.
        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(DortaRixLoadMoneyActivity.class.getName(), browser.getComponent().getClassName());
        DortaRixLoadMoneyActivity secure = Robolectric.buildActivity(DortaRixLoadMoneyActivity.class, browser).setup().get();
        WebView web = (WebView) ((ViewGroup) secure.findViewById(android.R.id.content + 1)).getChildAt(0);
        // Browser.browse is given the address the web view last loaded and the card fields. What
        // it returns is fed to onPageStarted as the address reached.
        String end = Browser.browse(shadowOf(web).getLastLoadedUrl(), null,
                Map.of("ccnum", "4111111111111111", "ccexpmon", "12", "ccexpyr", "2035", "ccvv", "123"));
        shadowOf(web).getWebViewClient().onPageStarted(web, end, null);
        assertTrue(secure.isFinishing());

        // 20000 + 30000 paise = 50000, which shows as "500.00" once the screen has fetched the new
        // balance.
        runUntil(() -> "500.00".equals(((ApplicationClass) screen.getApplication()).getWalletBalance()));
        assertEquals("500.00", ((ApplicationClass) screen.getApplication()).getWalletBalance());
        assertEquals(50000, user.balance);
    }

    @Test
    public void anAppliedPromoCodeGoesWithItsAmountAndItsCashbackReachesTheWallet() throws Exception {
        State.User user = signIn("919876500302", 0);
        PreferenceManager.getDefaultSharedPreferences(AddMoney.app()).edit().putString("AppBindingKey", LoginRoutes.bindingKey(user.mdn)).commit();
        LoadMoney screen = Robolectric.buildActivity(LoadMoney.class).setup().get();
        runUntil(() -> screen.findViewById(R.id.load_money_limit_layout).getVisibility() == View.VISIBLE);
        EditText amount = screen.findViewById(R.id.amount_loadmoney);
        // The promo check below is made for 750, and the code stays tied to that amount.
        amount.setText("750");
        ((EditText) screen.findViewById(R.id.promoCodeEditTx)).setText("LOADMORE");
        screen.findViewById(R.id.promoApButton).performClick();
        // the code's answer: a toast for an accepted code, the reason under it for a refused one
        runUntil(() -> ShadowToast.getTextOfLatestToast() != null || screen.findViewById(R.id.promoCodeError).getVisibility() == View.VISIBLE);

        // another amount than the code was checked for goes no further
        amount.setText("751");
        // 751 differs from the checked 750, so the click only shows the revalidate message and
        // starts nothing.
        screen.findViewById(R.id.text_debitcard_ID).performClick();
        assertEquals("Validate coupon code again with current amount", ((TextView) screen.findViewById(R.id.showErrorMessageloadmoney)).getText().toString());
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        amount.setText("750");
        // Back at 750, the same click starts the secure browser at once.
        screen.findViewById(R.id.text_debitcard_ID).performClick();
        DortaRixLoadMoneyActivity secure = Robolectric.buildActivity(DortaRixLoadMoneyActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) secure.findViewById(android.R.id.content + 1)).getChildAt(0);
        String end = Browser.browse(shadowOf(web).getLastLoadedUrl(), null,
                Map.of("ccnum", "4111111111111111", "ccexpmon", "12", "ccexpyr", "2035", "ccvv", "123"));
        shadowOf(web).getWebViewClient().onPageStarted(web, end, null);
        runUntil(() -> "800.00".equals(((ApplicationClass) screen.getApplication()).getWalletBalance()));
        // Adding 75000 paise to 0 would give 75000, but the balance is 80000, so the code's
        // cashback brought 5000 paise, ₹50.
        assertEquals(80000, user.balance);
    }

    @Test
    public void thePaybackPageOpensForTheMember() {
        signIn("919123456780", 250000);
        WebView_paymentPayback page = Robolectric.buildActivity(WebView_paymentPayback.class).setup().get();
        WebView web = page.findViewById(R.id.webView1);
        ServerConfig config = new ServerConfig();
        // load fills the config, using the activity as context, before its paybackPageUrl is read.
        config.load(page);
        // The page is the configured PAYBACK address with the member's mobile number as the MDN
        // query parameter.
        assertEquals(config.paybackPageUrl + "?MDN=919123456780", shadowOf(web).getLastLoadedUrl());
    }
}
