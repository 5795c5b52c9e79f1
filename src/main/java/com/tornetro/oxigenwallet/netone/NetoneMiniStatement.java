/*
 * Shows a mini statement for the card held in NavLeftDrawerListAdapter.cardData, using the rows in
 * the static transData array, where column 1 of a row is an amount and column 2 a balance.
 * onCreate finds the footer views, writes the spaced card number and its value, styles the action
 * bar and then calls showHistory. showHistory either fills the list and footer totals or shows the
 * no-transactions layout. onDestroy sets transData to null, so a later launch sees no rows unless
 * the array is filled again.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;

public class NetoneMiniStatement extends BaseActivity {

   
    ListView historyList;
    TextView                totalAmountView;
    LayoutInflater          inflater;
    Context                 context;
    ProgressBar             progressBar;
    byte                    cardStatusCode = 99;
    byte                    txStatusCode   = 99;
    public static Activity  activity;
    LinearLayout            footerLayout;
    LinearLayout            noTransLayout;

    public static boolean   isRunning      = false;
    //trans history
    public  static String[][] transData;
    
    private int pageIndex = 0;
    boolean loading = false;
    TextView                cardNumberView  ;
    TextView                cardValueView   ;
    TextView remainingBalanceView;

    /***
     * showing card trans data
     */
    private void showHistory() {
        inflater = LayoutInflater.from(getApplicationContext());
        historyList = (ListView) findViewById(R.id.historylist);

        // Null or zero rows take the else branch, which also keeps lastBalance from indexing
        // transData.length - 1, which would be -1 for an empty array.
        if (transData != null && transData.length>0 ) {
        	noTransLayout.setVisibility(View.GONE);
            historyList.setAdapter(new MiniStatementAdapter(this));
            footerLayout.setVisibility(View.VISIBLE);
            // Truncating matters for summed doubles: amounts 0.1 and 0.2 give
            // "0.30000000000000004" from sumAmounts, which formatAmount shows as "0.30".
            totalAmountView.setText(formatAmount(sumAmounts(transData)));
            remainingBalanceView.setText(formatAmount(lastBalance(transData)));
         

        } else {
            footerLayout.setVisibility(View.GONE);
            noTransLayout.setVisibility(View.VISIBLE);
         }
    }

    /**
     * Cuts the text two characters after the first decimal point, without rounding, so "12.3456"
     * becomes "12.34". When fewer than two digits follow the point, as in "12.3", substring
     * throws, the empty catch swallows it and the input is returned unchanged. Null and empty
     * input are returned as given.
     */
    public String formatAmount(String amount) {
        try {
            if (amount != null && amount.length() > 0) {
                if (amount.contains(".")) {
                    amount = amount.substring(0, amount.indexOf(".") + 3);
                }
            }
        } catch (Exception e) {
        }
        return amount;
    }

    /**
     * Adds column 1 of each non-null, non-empty row as a double and returns it by string
     * concatenation, so no rows give "0.0". A value that fails to parse, or a row with only one
     * column, ends the loop in the catch, and the total so far is returned.
     */
    public String sumAmounts(String[][] transData) {
        double total = 0;
        try {
            for (int i = 0; i < transData.length; i++) {
                if (transData[i] != null && transData[i].length > 0) {
                    total = total + Double.parseDouble(transData[i][1]);
                }
            }
        } catch (Exception e) {
        }

        return total + "";
    }

    /**
     * Reads the context field, so onCreate must set it first. autoLogOutFlag is committed as false
     * before the bar is styled and as true again before the cancel listener is set, and each
     * commit writes synchronously. Both the back arrow and the cancel button just finish the
     * screen.
     */
    public void setupActionBar() {

        SharedPreferences pref = PreferenceManager
                .getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean("autoLogOutFlag", false);
        editor.commit();

        ActionBar mActionBar = getSupportActionBar();
        ActionBarStyler actionbarStyler = new ActionBarStyler(context);
        actionbarStyler.style(mActionBar);

        RelativeLayout header = (RelativeLayout) mActionBar.getCustomView()
                .findViewById(R.id.header);
        header.setBackgroundColor(context.getResources().getColor(
                R.color.layout_bg2));

        ImageView view = (ImageView) mActionBar.getCustomView().findViewById(
                R.id.backArrow);
        view.setVisibility(View.VISIBLE);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageButton cancel = (ImageButton) mActionBar.getCustomView()
                .findViewById(R.id.cancel);
        cancel.setVisibility(View.VISIBLE);

        editor.putBoolean("autoLogOutFlag", true);
        editor.commit();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        try {

            String titleString = context.getResources().getString(
                    R.string.cardstatement);

            TextView title = (TextView) mActionBar.getCustomView()
                    .findViewById(R.id.title);

            title.setText(titleString);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);

    }
    
    /**
     * The caller must pass at least one row. The "" + turns a null balance cell into the text
     * "null".
     */
    public String lastBalance(String[][] transData) {
        String total = "";
        total = "" + transData[transData.length - 1][2];

        return total;
    }


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.netone_ministatement);
		
		// These views, and noTransLayout below, must be found before showHistory runs at the end
		// of onCreate, because it sets their text and visibility.
		footerLayout = (LinearLayout) findViewById(R.id.mini_footerlayout);
        totalAmountView = (TextView) findViewById(R.id.minitotaltdamount);
        remainingBalanceView = (TextView) findViewById(R.id.mini_totalcardremaingbalance);
        cardNumberView = (TextView) findViewById(R.id.minicard_number);
        cardValueView = (TextView) findViewById(R.id.mini_cardvalue);
        try {
        	// Any exception in this block, such as a null cardData, is swallowed, and the two
        	// views keep their layout text.
        	StringBuilder builder = new StringBuilder(NavLeftDrawerListAdapter.cardData.vccCardNumber);
            // For a 16-digit number len is 12, so spaces go in at 12, 8 and 4, turning
            // "1111222233334444" into "1111 2222 3333 4444". Inserting from the right keeps the
            // lower indices valid.
            final int len = builder.length() - 4;

            // group the card number in blocks of four
            for (int i = len; i > 0; i -= 4)
                builder.insert(i, ' ');

			cardNumberView.setText(builder.toString() +""  );
			cardValueView.setText(DebugLog.formatCurrency(""
					+ DebugLog.formatAmount(NavLeftDrawerListAdapter.cardData.amount)));
		} catch (Exception e) {
		}
        
        noTransLayout= (LinearLayout) findViewById(R.id.notrans);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Must come before setupActionBar, which passes context to the preferences and the styler.
		context = this;
		
        DebugLog.log("trans_data " + transData);
        if (transData != null) {
            DebugLog.log("transdata size " + transData.length);
        }

		activity = this;

		if (Build.VERSION.SDK_INT >= 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		setupActionBar();

		showHistory();
	}
	
	@Override
	protected void onDestroy() {
		 transData = null;
		super.onDestroy();
	}

	@Override
	protected void onResume() {
    	AnalyticsTracker.getInstance(this).trackScreen("VVC MiniStatement");
		super.onResume();
	}

}
