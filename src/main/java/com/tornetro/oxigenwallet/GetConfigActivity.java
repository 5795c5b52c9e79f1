/*
 * Shows a blocking screen for either a service outage or a required app upgrade, chosen by the
 * "reason" extra. onCreate reads the "error_msg" and "reason" extras before setupActionBar,
 * because the title depends on reason; "down_time" selects the outage texts and image, and any
 * other value selects the upgrade ones. In outage mode the action button closes the screen, and in
 * upgrade mode it opens the store listing for this package. A missing reason extra makes the
 * equals checks throw.
 */
package com.tornetro.oxigenwallet;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

public class GetConfigActivity extends BaseActivity implements
        View.OnClickListener {

    Button actionButton;
    TextView errorMessage;
    ImageView configImage;
    /**
     * Set once from the intent in onCreate and compared with "down_time" in three places.
     */
    String reason;

    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();

        ActionBarStyler styleActionBar = new ActionBarStyler(this);
        styleActionBar.applyStyle(actionBar);

        if (actionBar != null) {
            RelativeLayout header = (RelativeLayout) actionBar.getCustomView()
                    .findViewById(R.id.header);
            header.setBackgroundColor(Color.parseColor("#ffffff"));

            ImageView imageViewView = (ImageView) actionBar.getCustomView()
                    .findViewById(R.id.backArrow);
            imageViewView.setVisibility(View.GONE);

            ImageButton closeButton = (ImageButton) actionBar.getCustomView()
                    .findViewById(R.id.cancel);
            closeButton.setVisibility(View.VISIBLE);
            closeButton.setOnClickListener(new CloseClickListener(this));

            try {
                TextView title = (TextView) actionBar.getCustomView()
                        .findViewById(R.id.title);
                // The left padding of 100 dp is converted to pixels for the current screen
                // density.
                title.setPadding(dpToPx(100.0F,
                        this), 0, 0, 0);

                if (reason.equals("down_time"))
                    title.setText("Service Unavailable");

                else
                    title.setText("App Upgrade");
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAction:
                // Outage mode just closes the screen; upgrade mode sends the user to the store
                // page.
                if (reason.equals("down_time")) {
                    finish();

                } else {
                    try {
                        final String packageName = getPackageName();
                        try {
                            // The market: URI needs an installed store app; if none can handle it,
                            // the https store page is opened in whatever handles web links.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri
                                    .parse("market://details?id=" + packageName)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id="
                                            + packageName)));
                        }
                    } catch (Exception e) {
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_getconfig);

        actionButton = (Button) this.findViewById(R.id.btnAction);
        errorMessage = (TextView) findViewById(R.id.errorMsg);
        configImage = (ImageView) findViewById(R.id.img_config);

        // A missing "error_msg" extra passes null, which TextView shows as empty text.
        errorMessage.setText(getIntent().getStringExtra("error_msg"));
        reason = getIntent().getStringExtra("reason");

        // Called only after reason is read, since the title text depends on it.
        setupActionBar();
        if (reason.equals("down_time")) {

            actionButton.setText("Okay");
            configImage.setImageResource(R.drawable.server_down);
        } else {
            configImage.setImageResource(R.drawable.app_update);
            actionButton.setText("Update Now");
        }

        actionButton.setOnClickListener(this);
    }

}
