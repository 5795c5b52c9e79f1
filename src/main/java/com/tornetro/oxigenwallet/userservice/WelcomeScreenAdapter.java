/*
 * Supplies ViewPager pages for a list of banner entries: each page inflates an image layout, loads
 * that entry's image URL into it through Picasso, and attaches the page to the pager's container.
 * The list is held by reference, so the page count follows the list's current size.
 */
package com.tornetro.oxigenwallet.userservice;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.PagerAdapter;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.tornetro.oxigenwallet.utils.LoggerUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class WelcomeScreenAdapter extends PagerAdapter{

    /**
     * Backing list whose order is the page order and whose size getCount reports.
     */
    private ArrayList<DashboardLayoutModel.SubAttributes> gallery;
    private LayoutInflater inflater;
    private Context context;

    public WelcomeScreenAdapter(Context context, ArrayList<DashboardLayoutModel.SubAttributes> list){

        this.context = context;
        gallery = list;
    }

    @Override
    public int getCount() {
        return gallery.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View myImageLayout = inflater.inflate(R.layout.welcome_screen_image, container, false);
        ImageView myImage = (ImageView) myImageLayout.findViewById(R.id.bannerImage);

            // Logs the URL at error level so it appears in default logcat filtering.
            LoggerUtil.e("ImageUrl :: ",gallery.get(position).getImage_url());
            // The placeholder drawable stays visible until Picasso finishes the download, and
            // stays if the load fails.
            Picasso.with(context).load(gallery.get(position).getImage_url()).placeholder(R.drawable.intro_placeholder).into(myImage);

        // The page has to be added to the container before it is returned, since the pager later
        // matches the returned object to this view.
        container.addView(myImageLayout);

        myImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        return myImageLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast expects the inflated
        // layout's root to be a CardView.
        container.removeView((CardView) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough
        // to pair them.
        return view == object;
    }
}
