/*
 * Builds each page on demand from the enum constant at its position, adds the inflated view to the
 * pager's container, and returns that view as the page key. Because the key is the view itself,
 * isViewFromObject is a plain identity check and destroyItem can remove it directly.
 */
package com.tornetro.oxigenwallet;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

/** The intro pages, one per constant of TutorialActivity$CustomPagerEnum, in its order. */
class TutorialPagerAdapter extends PagerAdapter {
    private final Context context;

    TutorialPagerAdapter(Context context, TutorialActivity activity) {
        this.context = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        // The position indexes values() directly, so the page order and count follow the enum's
        // declaration order.
        TutorialActivity$CustomPagerEnum page = TutorialActivity$CustomPagerEnum.values()[position];
        // Inflated with attachToRoot false and added by hand below, because a PagerAdapter must
        // add the page view to the container itself.
        View layout = LayoutInflater.from(context).inflate(R.layout.tutorial_page, collection, false);
        ((TextView) layout.findViewById(R.id.tutorialTitle)).setText(page.getTitleResId());
        ((ImageView) layout.findViewById(R.id.tutorialImage)).setImageResource(page.getDrawableId());
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return TutorialActivity$CustomPagerEnum.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
