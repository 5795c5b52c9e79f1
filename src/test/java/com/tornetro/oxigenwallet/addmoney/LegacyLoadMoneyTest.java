package com.tornetro.oxigenwallet.addmoney;

import static com.tornetro.oxigenwallet.addmoney.AddMoney.runUntil;
import static com.tornetro.oxigenwallet.addmoney.AddMoney.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.LoadMoney;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.dortarix.DortaRixLoadMoneyActivity;
import com.tornetro.oxigenwallet.paybackpoints.WebView_paymentPayback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import in.dortarix.juspaysafe.DortarixSafeBrowser;

/** The older add-money screen opens its page in the secure browser; the PAYBACK page of the number. */
@RunWith(RobolectricTestRunner.class)
public class LegacyLoadMoneyTest {

    @Test
    public void theOlderScreenOpensTheLoadPageInTheSecureBrowserAndTakesTheNewBalance() {
        signIn("919876500301", 20000);
        PreferenceManager.getDefaultSharedPreferences(AddMoney.app()).edit().putString("AppBindingKey", "bindkey").commit();
        LoadMoney screen = Robolectric.buildActivity(LoadMoney.class).setup().get();
        runUntil(() -> screen.findViewById(R.id.load_money_limit_layout).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.amount_loadmoney)).setText("300");
        screen.findViewById(R.id.text_creditcard_ID).performClick();

        Intent browser = shadowOf(screen).getNextStartedActivity();
        assertEquals(DortaRixLoadMoneyActivity.class.getName(), browser.getComponent().getClassName());
        String url = DortarixSafeBrowser.params.getUrl();
        assertTrue(url, url.contains("MDN=919876500301&DATA=etop*oxigenBDK,919876500301|300|&POPTION=cc&eData="));
        assertTrue(DortarixSafeBrowser.isEndUrl("https://pay.example/Close.aspx?status=0"));

        DortarixSafeBrowser.callBack.endUrlReached("https://pay.example/Close.aspx?status=0");
        runUntil(() -> "200.00".equals(((ApplicationClass) screen.getApplication()).getWalletBalance()));
        assertEquals("200.00", ((ApplicationClass) screen.getApplication()).getWalletBalance());
    }

    @Test
    public void thePaybackPageOpensForTheSignedInNumber() {
        signIn("919876500302", 0);
        WebView_paymentPayback page = Robolectric.buildActivity(WebView_paymentPayback.class).setup().get();
        WebView web = page.findViewById(R.id.webView1);
        ServerConfig config = new ServerConfig();
        config.load(page);
        assertEquals(config.paybackPageUrl + "?MDN=919876500302", shadowOf(web).getLastLoadedUrl());
    }
}
