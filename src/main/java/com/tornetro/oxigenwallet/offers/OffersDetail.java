/*
 * Activity that shows one offer's detail. From the launching intent's extras it takes an image
 * URL, which Picasso loads with a placeholder also used on error, and an HTML terms string
 * rendered in a WebView. It logs an analytics event with the offer name at creation and tracks the
 * screen on every resume. The action bar gets a white header, a visible back arrow and a hidden
 * cancel button.
 */
package com.tornetro.oxigenwallet.offers;

import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Map;

public class OffersDetail extends BaseActivity {

  ImageView offerImage;
  WebView tncWebView;
  String offerName;
  ProgressBar progressBar;
  UserSession offerHelper;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.offers_detail);

    // StrictMode exists from API level 9, so the check guards the call; permitAll lifts every
    // thread-policy restriction for the main thread of this process.
    if (Build.VERSION.SDK_INT >= 9) {
      StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
              .permitAll().build();
      StrictMode.setThreadPolicy(policy);
    }
    // setupActionBar runs before the views are looked up; it depends only on the action bar, not
    // on the content views.
    setupActionBar();
    progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
    offerImage = (ImageView) findViewById(R.id.imvOffer);
    tncWebView = (WebView) findViewById(R.id.tncWebview);
    tncWebView.getSettings().setJavaScriptEnabled(true);

    // Extras must be present, since getExtras() returns null for an intent without any and the
    // next line would then throw; missing keys simply yield null strings.
    Bundle bundle = this.getIntent().getExtras();
    String tncExpanded = bundle.getString("tnc");
    offerName = bundle.getString("offername");
    Picasso.with(this)
            .load(bundle.getString("imageurl"))
            .placeholder(R.drawable.addsplaceholder).error(R.drawable.addsplaceholder)
            .into(offerImage);
    // With a null base URL, the terms HTML loads under about:blank, so relative links or images
    // inside it do not resolve.
    tncWebView.loadDataWithBaseURL(null, tncExpanded, "text/html", "UTF-8", null);

    trackOfferView();

  }

    /**
     * Any exception while building or logging the event is ignored, so an analytics failure never
     * stops the screen from showing; offerName may be null if the extra was absent.
     */
    public void trackOfferView()
    {
        try
        {
            Map<String, String> map = new HashMap<>();
            map.put("Offer name", offerName);
            AnalyticsTracker.logEvent("Offers", map);
        }
        catch (Exception e) {}
    }

  @Override
  protected void onResume() {
    super.onResume();
    AnalyticsTracker.getInstance(this).trackScreen("Offers Detail");
  }

  public void setupActionBar() {
    ActionBar actionBar = getSupportActionBar();
    new ActionBarStyler(this).styleActionBar(actionBar);
    ((RelativeLayout)actionBar.getCustomView().findViewById(R.id.header)).setBackgroundColor( Color.parseColor("#ffffff"));

    ImageView backArrow = (ImageView)actionBar.getCustomView().findViewById(R.id.backArrow);
    backArrow.setVisibility(View.VISIBLE);
    backArrow.setOnClickListener(new BackClickListener(this));

    ImageButton buCancelButton = (ImageButton)actionBar.getCustomView().findViewById(R.id.cancel);
    // The cancel button is hidden yet still gets a listener, so making it visible again is enough
    // to enable it.
    buCancelButton.setVisibility(View.GONE);
    buCancelButton.setOnClickListener(new CancelClickListener(this));

    try
    {
      ((TextView)actionBar.getCustomView().findViewById(R.id.title)).setText("Offers");
    }
    catch (Resources.NotFoundException e1) {
      e1.printStackTrace();
    }

  }

}
