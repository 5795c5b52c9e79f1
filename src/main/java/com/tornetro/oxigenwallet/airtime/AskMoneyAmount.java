/*
 * Hosts the amount-entry step of an ask-money flow. onCreate sets the amount layout and adds an
 * AmountFragment with argument flag "ask" into its frame. It also hides the action bar and draws
 * its own "Amount" header. As an AmountScreenCallback it lets callers show or hide the progress
 * views and rebuild the screen through initScreen. setupViews binds the amount field, buttons,
 * balance and user name and attaches the text watcher and click listeners. It runs directly on a
 * plain launch, while a VIEW-action launch goes to handleViewIntent instead.
 */
package com.tornetro.oxigenwallet.airtime;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import androidx.fragment.app.FragmentTransaction;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.common.BaseActivity2;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.storage.PreferenceStore;
import com.tornetro.oxigenwallet.sendmoneynew.amount.AmountFragment;
import com.tornetro.oxigenwallet.sendmoneynew.amount.AmountScreenCallback;

public class AskMoneyAmount extends BaseActivity2 implements AmountScreenCallback {

	EditText amountInput;
	private TextView balanceText,errorAmountText;
	Button okButton;
	/**
	 * Initialised to this when the object is constructed, so setupViews can use it at any time;
	 * onCreate later assigns the same value again.
	 */
	Context context = this;
	ActionBar actionBar;
	String balance;
	private ProgressBar progressBar;
	private RelativeLayout progressLayout;
	private Button loadButton;
	private UserSession session;
	String userName = "";

	private void setupViews() {

		final UserSession session = new UserSession(context);
		okButton = (Button) findViewById(R.id.ok);
		loadButton = (Button) findViewById(R.id.load);
		// The load button is hidden but still gets its click listener at the end of this method.
		loadButton.setVisibility(View.GONE);
		amountInput = (EditText) findViewById(R.id.amount);
		errorAmountText = (TextView) findViewById(R.id.errorAmount);
		balanceText = (TextView) findViewById(R.id.balanceDisplay);
		// The balance comes from the application object. When it is null it becomes "" and the
		// balance text keeps its layout default; otherwise the text shows the balance.
		balance = ((ApplicationClass)getApplicationContext()).getBalance();
		// A missing "user_name" preference becomes "", so later code can use userName without a
		// null check.
		userName = PreferenceStore.getInstance(this).getString("user_name");
		try
		{
			if(balance == null)
			{
				balance = "";
			}else
			{
				balanceText.setText(balance);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		try
		{
			if(userName == null)
			{
				userName = "";
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (session != null) {
			try {
				okButton.setTypeface(session.getPrimaryTypeface(context));
				errorAmountText.setTypeface(session.getSecondaryTypeface(context));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			amountInput.setTypeface(session.getSecondaryTypeface(context));
			errorAmountText.setTypeface(session.getSecondaryTypeface(context));
			okButton.setTypeface(session.getPrimaryTypeface(context));
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			// Requests that the soft keyboard be shown whenever this window gets focus, so amount
			// entry can start at once.
			this.getWindow().setSoftInputMode(
					WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		amountInput.addTextChangedListener(new AmountTextWatcher(this));

		okButton.setOnClickListener(new ContinueClickListener(this));

		loadButton.setOnClickListener(new LoadClickListener(this));
	}

	private String className = AskMoneyAmount.class.getName();

	@Override
	public void showProgress() {
		// Only progressBar is checked; both views are looked up together in onCreate, and a
		// non-null bar is taken as the sign that the layout can be used too.
		if (progressBar != null) {
			progressLayout.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void initScreen(){
		setupViews();
		setupHeader(true, true, "Amount");
	}

	@Override
	public void hideProgress() {
		if (progressBar != null) {
			progressLayout.setVisibility(View.GONE);
			progressBar.setVisibility(View.GONE);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// screenMode is assigned before super.onCreate, so the value is already in place when the
		// base class's onCreate runs.
		this.screenMode = 2;

		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		progressLayout = (RelativeLayout) findViewById(R.id.rlyProgress);

		setContentView(R.layout.amount);
		getIntent();

		Bundle bundle = new Bundle();
		// The fragment receives "ask" under the key "flag" through its arguments bundle.
		bundle.putString("flag", "ask");
		FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
		AmountFragment fragment = new AmountFragment();
		fragment.setArguments(bundle);
		// The fragment goes into R.id.frame, which belongs to the amount layout, so this has to
		// come after setContentView.
		transaction.add(R.id.frame,fragment );
		transaction.commit();
		session = new UserSession(context);


		// Replaces the current thread's StrictMode policy with one that permits everything, so
		// StrictMode flags nothing done on the main thread from here on.
		if (android.os.Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		/*
		 * This section hides the ActionBar
		 */
		actionBar = this.getSupportActionBar();
		if (actionBar != null) {
			actionBar.hide();
		}

		setupHeader(true, true, "Amount");

		context = this;


		String action = getIntent().getAction();
		// A launch with the VIEW action goes to handleViewIntent instead of setupViews, so the
		// views are not bound on this path.
		if (action != null && action.equalsIgnoreCase("android.intent.action.VIEW")) {

			handleViewIntent(true, false, false);
		} else {
			setupViews();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker tracker = AnalyticsTracker.getInstance(this);
		// Reports this screen under the name "Ask Money" each time it resumes.
		tracker.trackScreen("Ask Money");
	}
}
