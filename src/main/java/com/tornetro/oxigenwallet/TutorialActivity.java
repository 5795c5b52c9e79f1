/*
 * Runs the intro tutorial: a ViewPager fed by TutorialPagerAdapter, with a CirclePageIndicator
 * bound to it. A Timer schedules AutoPageTask repeatedly, and a PageChangeListener and a
 * skip-button listener are attached. goToLogin opens Login_Signup with FLAG_ACTIVITY_CLEAR_TOP,
 * drops any queued pageRunnable, and finishes this activity. onDestroy cancels the timer.
 */
package com.tornetro.oxigenwallet;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.ViewPager;
import android.widget.TextView;

import com.tornetro.base.ui.widget.CirclePageIndicator;
import com.tornetro.base.ui.activity.BaseActivity;

import java.util.Timer;

public class TutorialActivity extends BaseActivity {
    ViewPager viewPager;
    int pageCount = 4;
    int currentPage = 0;
    Handler handler;
    Runnable pageRunnable;
    Timer timer;

    /**
     * The isFinishing check makes a second call a no-op once the activity is already closing.
     * handler is only set in onCreate, so a call before then throws, and that exception is caught
     * and printed.
     */
    final void goToLogin() {
        if(!isFinishing()) {
            try {
                Intent intent = new Intent(this, Login_Signup.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Removes any queued pageRunnable before leaving, so a pending page change cannot
                // run against a finishing activity.
                handler.removeCallbacks(pageRunnable);
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial);
        viewPager = (ViewPager)findViewById(R.id.viewPager);
        // The activity is passed twice, as both arguments of TutorialPagerAdapter's constructor.
        TutorialPagerAdapter tutorialPagerAdapter = new TutorialPagerAdapter(this, this);
        viewPager.setAdapter(tutorialPagerAdapter);
        CirclePageIndicator circlePageIndicator = (CirclePageIndicator)findViewById(R.id.indicator);
        circlePageIndicator.setViewPager(viewPager);
        // The Handler is created on the thread running onCreate, which is before the timer starts.
        handler = new Handler();
        pageRunnable = new PageRunnable(this);
        timer = new Timer();
        // The Timer runs AutoPageTask on its own background thread, first after 100 ms and then
        // every 4000 ms. For example, it fires at 0.1 s, 4.1 s and 8.1 s.
        timer.schedule(new AutoPageTask(this), 100, 4000);
        viewPager.addOnPageChangeListener(new PageChangeListener(this));
        TextView skipButton = (TextView)findViewById(R.id.skipButton);
        try {
            skipButton.setOnClickListener(new SkipClickListener2(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops all future AutoPageTask runs, but it does not interrupt a run already
        // in progress. Without this call, the timer thread would keep firing after the activity is
        // destroyed.
        timer.cancel();
        super.onDestroy();
    }
}
