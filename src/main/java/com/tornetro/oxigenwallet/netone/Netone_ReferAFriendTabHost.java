package com.tornetro.oxigenwallet.netone;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.BaseActivity4;

/***
 * Netone_ReferAFriendTabHost which uses tabhost to seperate views into "Phone Number" and "E-mail" sections.
 * Clicking on each section will load Netone_ReferAFriendPhoneNumber and Netone_ReferAFriendEmail
 * inside the container.
 * 
 */


public class Netone_ReferAFriendTabHost extends BaseActivity4  implements
		OnTabChangeListener {
	/**
	 * Tag "Phone Number" (first tab) and tag "Second" (E-mail tab) are the ids that TabHost passes
	 * to onTabChanged.
	 */
	TabHost tabHost;
	TextView titleView;
	ImageView backButton,closeButton;
	Context context=this;
	RelativeLayout overlaysLayout;
	/**
	 * Reads false until the flag has been written, so the overlay is shown on every visit until
	 * then.
	 */
	public Boolean isOverlaysFlagSet(){
		return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("referfriendOverlaysFlag", false);
	}
    @Override
    @SuppressLint("NewApi")
	protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int i;
        // Window features must be requested before setContentView; requesting one afterwards
        // throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        setContentView(R.layout.netone_overlays_refer_a_friend);
        
        
        
        /*
		 * Hide the action bar
		 */
		try {
			// getActionBar can return null, and it is absent on very old platforms, hence the
			// NoSuchMethodError catch.
			ActionBar ab = getActionBar();
			if (ab != null) {
				ab.hide();
			}
		} catch (NoSuchMethodError noSuchError) {
			noSuchError.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} 
		// Show the overlay only while the refer-a-friend overlay flag is not set in the default shared preferences.
		try{
		overlaysLayout = (RelativeLayout) findViewById(R.id.overlays_layout);
		// While the flag is unset the overlay stays visible and takes clicks. Once set, GONE
		// removes it from layout so it no longer covers the tabs.
		if(!isOverlaysFlagSet()){
			overlaysLayout.setOnClickListener(new overlaysClickListener(this));
		}
		else{
			overlaysLayout.setVisibility(View.GONE);
		}
		}catch(Exception e){
			e.printStackTrace();
		}
        backButton=(ImageView) findViewById(R.id.backButton);
        titleView=(TextView)findViewById(R.id.title);
        closeButton=(ImageView)findViewById(R.id.closeButton);
      
        titleView.setText("Select Friend");
        
        backButton.setOnClickListener(new backClickListener(this));
        closeButton.setOnClickListener(new closeClickListener(this));
        
        //Setting the instance of the tabhost and setting the OnTabChangeListener
  
        
        try{
        tabHost = getTabHost();
        try{
        	tabHost.setOnTabChangedListener(this);
        }
        catch(Exception e){
        	e.printStackTrace();
        }
        }
        
        catch( Exception e){
        	e.printStackTrace();
        }
        
        //Create intent for Phone Number
        try{
        // Each tab hosts a whole activity launched from its Intent, not a plain view.
        Intent photosIntent = new Intent().setClass(this,
                Netone_ReferAFriendPhoneNumber.class);
        TabSpec photospec = tabHost.newTabSpec("Phone Number").setIndicator("Phone number")
                .setContent(photosIntent);
        tabHost.addTab(photospec);
        }
        catch(Exception e){
        	e.printStackTrace();
        }
       //Create intent for E-mail
        
        try{
        Intent songsIntent = new Intent().setClass(this,
                Netone_ReferAFriendEmail.class);
        TabSpec songspec = tabHost.newTabSpec("Second").setIndicator("E-mail")
                .setContent(songsIntent);
        tabHost.addTab(songspec);
        }
        catch(Exception e){
        	e.printStackTrace();
        }
       
        //Changing the tab name text color and size
        try{
        // Child indexes follow addTab order, so index 0 is the phone-number tab and index 1 the
        // e-mail tab.
        titleView = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title); //for Phone number tab
        titleView.setTextColor(Color.parseColor("#213D92"));
        titleView.setTextSize(14);
        try{
        // setAllCaps is missing on older platforms; catching NoSuchMethodError lets the rest of
        // the styling run there.
        titleView.setAllCaps(false);
        }
        catch(NoSuchMethodError e){
        	e.printStackTrace();
        }
        catch(Exception e){
        	e.printStackTrace();
        }
        }
        catch(Exception e){
        	e.printStackTrace();
      }

        
        titleView = (TextView) tabHost.getTabWidget().getChildAt(1).findViewById(android.R.id.title); //for E-mail tab
        titleView.setTextColor(Color.parseColor("#213D92"));
        titleView.setTextSize(14);
        
        try{
        titleView.setAllCaps(false);
        }
        catch(NoSuchMethodError e){
        	e.printStackTrace();
        }
        catch(Exception e){
        	e.printStackTrace();
        }
  
         //Select the first tab and highlight its name
        
        tabHost.setCurrentTab(0);
       // The first addTab already made tab 0 current, so setCurrentTab(0) triggers no tab change.
       // The selected colour is therefore applied by hand here.
       titleView = (TextView) tabHost.getTabWidget().getChildAt(0).findViewById(android.R.id.title); //for Phone number tab
        titleView.setTextColor(Color.parseColor("#e03333"));
        titleView.setTextSize(14);
        try{
        titleView.setAllCaps(false);
        }catch(NoSuchMethodError e){
        	e.printStackTrace();
        }catch(Exception e){
        	e.printStackTrace();
        }
        // A null divider drawable removes the separator between tab indicators.
        tabHost.getTabWidget().setDividerDrawable(null); //removing divider in between the tabs
        TabWidget tabWidget = tabHost.getTabWidget();
        for (i = 0; i < tabWidget.getChildCount(); i ++) { 
       	 View tabView = tabWidget.getChildAt(i); 
       	 TextView tv3 = (TextView) tabView.findViewById(android.R.id.title);
       	// Only indicators that contain a title view get the custom tab background.
       	if(tv3 != null) {
       	tabView.setBackgroundResource(R.drawable.tab_layout_background);
       	}
       	}
       
        
}
    /**
	 * When back button is clicked then the particular instance of the activity 
	 * is destroyed;
	 */
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back also finishes NetOneReview.currentActivity, closing that screen together with this
		// one.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			NetOneReview.currentActivity.finish();
			finish();

		}
		// Returns true for every key, so no key event reaches the default handling.
		return true;

	}
    
    //When a tab is selected, reset all tab names to the default color and highlight the selected one
    
    @Override
    public void onTabChanged(String arg0) {
    	int i2=0;
    	
    	// Resets every title to the default blue #213D92, then marks only the current tab red
    	// #e03333. Exactly one tab is highlighted after any change.
    	for(i2=0;i2<tabHost.getTabWidget().getChildCount();i2++)
    	{
            TextView tv3 = (TextView) tabHost.getTabWidget().getChildAt(i2).findViewById(android.R.id.title); //same codition for all the tabs
           tv3.setTextColor(Color.parseColor("#213D92"));
        }
        TextView tv = (TextView) tabHost.getCurrentTabView().findViewById(android.R.id.title); //for current tab
        tv.setTextColor(Color.parseColor("#e03333"));
    }
    }
