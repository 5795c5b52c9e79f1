/*
 * checkSession loads a ServerConfig only to read the stored access token. With a token it calls
 * initTabs; without one it restarts the app's launch activity and closes this screen.
 * selectMenuItem and setupHeader work on views that a subclass layout may lack, and do nothing for
 * a missing view.
 */
package com.tornetro.oxigenwallet.core;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;

/**
 * Base of the legacy tab screens that can be opened by a link: the tabs are built by initTabs,
 * at once or, for a link, once a signed-in session is found.
 */
public abstract class BaseTabActivity extends BaseActivity4 {

	public abstract void initTabs();

	/** A link opens the tabs only for a signed-in user; otherwise the app starts from its first screen. */
	protected void checkSession(boolean fromLink, boolean showHeader, boolean buildTabs) {
		ServerConfig serverConfig = new ServerConfig();
		serverConfig.load(this);
		// With a token and buildTabs false, the screen stays as it is and nothing is built.
		if (!TextUtils.isEmpty(serverConfig.token)) {
			if (buildTabs) initTabs();
			return;
		}
		Intent start = getPackageManager().getLaunchIntentForPackage(getPackageName());
		// CLEAR_TOP closes any activities above an existing launch activity in the task.
		if (start != null) startActivity(start.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		finish();
	}

	/** The legacy slide menu marks the screen's own entry; the menu item of that id is shown selected. */
	protected void selectMenuItem(String item) {
		// getIdentifier returns 0 when no id of that name exists, and that case is checked before
		// findViewById.
		int id = getResources().getIdentifier(item, "id", getPackageName());
		View view = id == 0 ? null : findViewById(id);
		if (view != null) view.setSelected(true);
	}

	protected void setupHeader(boolean showBack, boolean showBalance, String title) {
		TextView titleView = (TextView) findViewById(R.id.title);
		if (titleView != null) titleView.setText(title);
		View back = findViewById(R.id.backArrow);
		if (back != null) {
			back.setVisibility(showBack ? View.VISIBLE : View.GONE);
			// The arrow, when shown, only closes this screen.
			back.setOnClickListener(v -> finish());
		}
	}
}
