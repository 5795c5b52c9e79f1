/*
 * Shows the card held in NavLeftDrawerListAdapter.cardData: its number, a zero-padded CVV, the
 * expiry, the balance, a user name from the launching intent and the VbyV value. The static mode
 * chooses the layout. History mode shows share, delete and a status icon, and share mode shows the
 * success layout and the add-card button. onCreate fills the card views, then calls setupActionBar
 * and initViews in that order. initViews relies on transDetailsView, which onCreate finds first.
 * Deleting flags the card, drops it from AllCardsHolder.cardList and reopens DashboardActivity.
 */
package com.tornetro.oxigenwallet.netone;

import com.tornetro.oxigenwallet.core.DebugLog;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.appcompat.app.ActionBar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class NetoneShareSucess extends BaseActivity {

    private int                   state = 0;
    TextView                cardNumberView  ;
    TextView                cvvView         ;
    TextView                expDateView     ;
    TextView                balanceView     ;
    Dialog                  dialog;
    TextView                usernameView;
    TextView                pinView;
    TextView                expiryView;
    String                  cvvText;
    String                  expiryText;
    Context                 context;
    LinearLayout successLayout;
    ImageView cardStatusIcon;
    TextView cardTypeView;
    TextView dateView;
    ImageView transDetailsView;
    int selectedIndex;
    Button shareButton;
    ImageButton shareImageButton;
    ImageButton deleteImageButton;
    Button deleteButton;
    Button addNewCardButton;
   ProgressBar progressBar;
   LinearLayout cardBgLayout;
    /**
     * These are the values that mode is compared against. MODE_SEND matches neither branch of
     * initViews, so in that mode those views keep their layout state.
     */
    public static int MODE_HISTORY=1;
    public static int MODE_SHARE=2;
    public static int MODE_SEND=3;
    
    /**
     * mode is static and shared by every instance. A caller sets it before launching, and
     * onDestroy resets it to MODE_SHARE afterwards.
     */
    public static int mode=MODE_SHARE;
    /**
     * Extra key that onCreate reads to fill the user name view.
     */
    public static String userNameExtra= "KEY_USER_NAME";
    /**
     * Static title that onCreate sets from NetOneReview.selectedChannel before setupActionBar
     * writes it into the action bar title.
     */
    public static String sendStatusTitle= "SMS Send Status";
    boolean flag = false;
    String message="";
    
    TextView bottomTextView;
    public static String[][] shareData;

    /**
     * Runs only after onCreate has returned early on a null cardData, so every cardData read here
     * has a card. It also uses transDetailsView, which onCreate looked up.
     */
    private void initViews() {
    	addNewCardButton = (Button) findViewById(R.id.addnewcard);
  
    	addNewCardButton
    			.setTypeface(null, Typeface.NORMAL);
    	
		// This listener only finishes the screen. The delete dialog also reaches it through
		// performClick.
		addNewCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
    	
    	successLayout = (LinearLayout) findViewById(R.id.sucesslayout);
    	cardBgLayout = (LinearLayout) findViewById(R.id.card_bg);
    	shareImageButton = (ImageButton) findViewById(R.id.history_share);
    	deleteImageButton = (ImageButton) findViewById(R.id.history_delete);
    	cardStatusIcon = (ImageView) findViewById(R.id.history_cardstatus);
    	cardTypeView = (TextView) findViewById(R.id.history_cardtype);
    	// In history mode the add-card button is hidden and the status icon follows cardStatus: 0
    	// gives history_new, 1 gives history_used, and 2 or 4 leave the icon as laid out.
    	if(mode==MODE_HISTORY)
    	{
    		successLayout.setVisibility(View.GONE);
    		shareImageButton.setVisibility(View.VISIBLE);
    		deleteImageButton.setVisibility(View.VISIBLE);
    		cardStatusIcon.setVisibility(View.VISIBLE);
    		cardTypeView.setVisibility(View.VISIBLE);
    		cardBgLayout.setBackgroundResource(R.color.light_blue);
            if (NavLeftDrawerListAdapter.cardData.vccType == 0) {//0-single,1-multiuse
            	cardTypeView.setText(getResources().getString(R.string.singleusecard)+"");
            } else  {
            	cardTypeView.setText(getResources().getString(R.string.multiusecard)+"");
            }
            addNewCardButton.setVisibility(View.GONE);
            
    		if(NavLeftDrawerListAdapter.cardData.cardStatus==0)
    		{
    			cardStatusIcon.setBackgroundResource(R.drawable.history_new);
    		}
    		else if(NavLeftDrawerListAdapter.cardData.cardStatus==1 )
    		{
    			cardStatusIcon.setBackgroundResource(R.drawable.history_used);
    		} 
    		else if(NavLeftDrawerListAdapter.cardData.cardStatus==2 )
    		{
    			
    		}

    		else if(NavLeftDrawerListAdapter.cardData.cardStatus==4 )
    		{
    			
    		}
    		
    	}
    	else if(mode==MODE_SHARE)
    	{
    		// Share mode hides share and delete and sets history_new on the status icon whatever
    		// cardStatus is.
    		successLayout.setVisibility(View.VISIBLE);
    		shareImageButton.setVisibility(View.GONE);
    		deleteImageButton.setVisibility(View.GONE);
    		cardTypeView.setVisibility(View.VISIBLE);
    		cardStatusIcon.setBackgroundResource(R.drawable.history_new);
            if (NavLeftDrawerListAdapter.cardData.vccType == 0) {//0-single,1-multiuse
            	cardTypeView.setText(getResources().getString(R.string.singleusecard)+"");
            } else  {
            	cardTypeView.setText(getResources().getString(R.string.multiusecard)+"");
            }
    	}
    	
    	DebugLog.log("NavLeftDrawerListAdapter.card.cardStatus "+(int) NavLeftDrawerListAdapter.cardData.cardStatus);
	    	
    	deleteImageButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		        // A new dialog is built on each click, and the card number is appended to the
		        // question.
		        AlertDialog ad = new AlertDialog.Builder(context, AlertDialog.THEME_HOLO_LIGHT).create();
		        ad.setTitle("Acme Pay");
		        ad.setMessage("Are you sure to delete this card?." + NavLeftDrawerListAdapter.cardData.vccCardNumber);
		        ad.setButton(AlertDialog.BUTTON_POSITIVE, "Delete", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                // The flag is set on the shared cardData object before the list removal. A
		                // failing removal, such as an index outside the list, is swallowed and the
		                // flow carries on.
		                NavLeftDrawerListAdapter.cardData.setCardDeleteFlag(1);
		                
		                try {
		                	AllCardsHolder.cardList.remove(NavLeftDrawerListAdapter.cardIndex);
		                } catch (Exception e) {
		                }

		                // FLAG_ACTIVITY_CLEAR_TOP returns to an existing home (DashboardActivity) and
		                // drops the screens above it. "editCard" is passed as its action.
		                Intent intent = new Intent(NavLeftDrawerListAdapter.oldActivity, DashboardActivity.class);
		                intent.putExtra("action", "editCard");
		                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		                startActivity(intent);
		                // After DashboardActivity is started, this screen finishes. performClick
		                // then runs the add-card listener, which calls finish as well.
		                finish();
		                addNewCardButton.performClick();
		            }
		        });

		        // The cancel button needs no code, because an AlertDialog button dismisses the
		        // dialog when clicked.
		        ad.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		            }
		        });

		        ad.show();

		    }
		});
		
		shareImageButton.setOnClickListener(new View.OnClickListener() {
		    @Override
		    public void onClick(View v) {
		    	// shareCard receives the drawer's stored activity, the current card, a new Button
		    	// that is not in the layout, and false.
		    	Button shareButton = new Button(context);
		        NavLeftDrawerListAdapter.shareCard(NavLeftDrawerListAdapter.oldActivity, NavLeftDrawerListAdapter.cardData, shareButton, false);
		    }
		});
		
		dateView = (TextView) findViewById(R.id.td_date2);
		// The creation timestamp is shown in day/month/year form after passing through
		// formatDate's conversion.
		dateView.setText(""+formatDate(NavLeftDrawerListAdapter.cardData.creatingTimeStamp, "dd/MM/yyyy"));

		// the transaction details icon is only shown for multi-use cards
		if (NavLeftDrawerListAdapter.cardData.vccType != 0) {
			transDetailsView.setVisibility(View.VISIBLE);
		} else {
			transDetailsView.setVisibility(View.GONE);
		}
  
    	transDetailsView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the mini statement, which takes its rows from NetoneMiniStatement's own
				// static transData.
				Intent in = new Intent(context,NetoneMiniStatement.class);
				startActivity(in);
			}
		});
    }
    
    /**
     * Formats the millisecond time with the given SimpleDateFormat pattern in the default time
     * zone, then passes the text through UserSession.convertDate. If anything in the try throws,
     * including the conversion, the catch formats the time again, so the plain pattern text is
     * returned instead.
     */
    public String formatDate(long time, String format) {
        String date = "";
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Calendar sendRequestedDate = Calendar.getInstance();
            sendRequestedDate.setTimeInMillis(time);

            date = sdf.format(sendRequestedDate.getTime());

            date = new UserSession(this).convertDate(date);

        } catch (Exception e) {
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            Calendar sendRequestedDate = Calendar.getInstance();
            sendRequestedDate.setTimeInMillis(time);

            date = sdf.format(sendRequestedDate.getTime());

        }
        return date;
    }
    
    /**
     * Reads the context field, so onCreate sets that first. autoLogOutFlag is committed as false,
     * then true, while the bar is styled. The back arrow's action depends on mode, and the title
     * is sendStatusTitle.
     */
    public void setupActionBar() {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();

        editor.putBoolean("autoLogOutFlag", false);
        editor.commit();

        ActionBar mActionBar = getSupportActionBar();
        ActionBarStyler actionbarStyler = new ActionBarStyler(context);
        actionbarStyler.style(mActionBar);

        RelativeLayout header = (RelativeLayout) mActionBar.getCustomView().findViewById(R.id.header);
        header.setBackgroundColor(context.getResources().getColor(R.color.layout_bg2));

        ImageView view = (ImageView) mActionBar.getCustomView().findViewById(R.id.backArrow);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	Intent intent=null;
            	// From history, the back arrow resets the drawer position to 0 and reopens
            	// the home (DashboardActivity) with the "editmycard" action, instead of only finishing.
            	if(mode==MODE_HISTORY)
            	{
            		NavigationLeftDrawerMenu.currentPosition=0;
            		intent=new Intent(context,DashboardActivity.class);
                	intent.putExtra("action", "editmycard");
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
            	}
            	else
            	{
            		finish();
            	}
            }
        });

        ImageButton cancel = (ImageButton) mActionBar.getCustomView().findViewById(R.id.cancel);
        // In share mode the cancel button shows the share image and the back arrow shows the
        // chakra image instead of the images they were created with.
        if(mode==MODE_SHARE)
        {
        	cancel.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.history_share));
        	view.setImageBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.chakra));
        }

        editor.putBoolean("autoLogOutFlag", true);
        editor.commit();

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        try {

            TextView title = (TextView) mActionBar.getCustomView().findViewById(R.id.title);

            title.setText(sendStatusTitle);
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        // Both buttons are made visible at the end, whatever the mode.
        cancel.setVisibility(View.VISIBLE);
        view.setVisibility(View.VISIBLE);

    }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.netone_sharesucess);
		
		if(NetOneReview.selectedChannel==NetOneReview.CHANNEL_SMS)
		{
			sendStatusTitle= "SMS Send Status";
		}
		else
		{
			sendStatusTitle= "Email Send Status";
		}
		
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    	context = this;
    	DebugLog.log("TD stage 1");
    	bottomTextView= (TextView) findViewById(R.id.card_bottom_text);
    	transDetailsView = (ImageView) findViewById(R.id.transdetails);

		// Without a selected card the screen finishes and returns at once. So the rest of
		// onCreate, setupActionBar and initViews only run with a card.
		if (NavLeftDrawerListAdapter.cardData != null) {
			cardNumberView = (TextView) findViewById(R.id.td_cardnumber);
			cvvView = (TextView) findViewById(R.id.td_cvv);
			expDateView = (TextView) findViewById(R.id.td_exp_date);
			balanceView = (TextView) findViewById(R.id.td_balance);
			
			usernameView = (TextView) findViewById(R.id.username);
			pinView = (TextView) findViewById(R.id.td_pin);
			DebugLog.log("TD stage 2");

			// cardnumbers
			cardNumberView.setText(NavLeftDrawerListAdapter.cardData.vccCardNumber);
			cvvText = NavLeftDrawerListAdapter.cardData.cvv + "";
			// Pads the CVV to three digits, so 7 becomes "007" and 45 becomes "045". Three or more
			// digits stay as they are.
			if (cvvText.length() == 1) {
				cvvText = "00" + cvvText;
			} else if (cvvText.length() == 2) {
				cvvText = "0" + cvvText;
			}
			cvvView.setText("CVV2" + "\n" + cvvText);

			// Month and year are joined with a slash exactly as stored, with no padding added.
			expiryText = NavLeftDrawerListAdapter.cardData.expMonth + "/" + NavLeftDrawerListAdapter.cardData.expYear;
			expDateView.setText("EXP DATE" + "\n" + expiryText);

			balanceView.setText(""
					+ DebugLog.formatCurrency("" + DebugLog.formatAmount(NavLeftDrawerListAdapter.cardData.amount)));

			DebugLog.log("TD stage 3");

			// A missing user name extra comes back as null, which the "" + turns into the text
			// "null".
			usernameView.setText("" + getIntent().getExtras().getString(userNameExtra));
			pinView.setText(NavLeftDrawerListAdapter.cardData.VbyV);
			DebugLog.log("TD stage 4");
		} else {
			finish();
			return;
		}
		
		StringBuilder builder = new StringBuilder(NavLeftDrawerListAdapter.cardData.vccCardNumber);
        // With a 16-digit number, spaces go in at 12, 8 and 4, so "1111222233334444" becomes "1111
        // 2222 3333 4444".
        final int len = builder.length() - 4;

        // group the card number in blocks of four
        for (int i = len; i > 0; i -= 4)
            builder.insert(i, ' ');

        bottomTextView.setText(builder.toString());
    	
        if (Build.VERSION.SDK_INT >= 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        DebugLog.log("TD stage 5");
        
        setupActionBar();
		
        DebugLog.log("TD stage 6");
		initViews();
		
		DebugLog.log("TD stage 7");
		// The support action bar configured by setupActionBar is hidden here, and setupHeader is
		// then called with the "Transaction Details" title.
		getSupportActionBar().hide();
		setupHeader(false, false, "Transaction Details");
    }
	
	@Override
	protected void onResume() { 
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		mode = MODE_SHARE;
		super.onDestroy();
	}
	
}
