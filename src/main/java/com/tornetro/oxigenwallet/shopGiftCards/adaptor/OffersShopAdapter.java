/*
 * Pager adapter that turns each offer in the gallery list into a page showing the offer's image.
 * Tapping a page's image navigates through CommonFunctionsUtil.getIntentScreen using the offer's
 * screen id and id. instantiateItem adds each inflated page to the container and returns that view
 * as the page key. destroyItem removes the same object.
 */
package com.tornetro.oxigenwallet.shopGiftCards.adaptor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class OffersShopAdapter extends PagerAdapter {

    private ArrayList<DashboardLayoutModel.SubAttributes> gallery;
    private Context context;

    public OffersShopAdapter(Context context,ArrayList<DashboardLayoutModel.SubAttributes> gallery ) {

        this.context = context;
        this.gallery = gallery;

    }

    @Override
    public int getCount() {
        // The gallery comes from the constructor and is read directly, so the page count follows
        // that list's size.
        return gallery.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so the key and the view are
        // matched by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Inflated without attaching; the page is added to the container by hand below.
        final View view = layoutInflater.inflate(R.layout.offer_dashboard, container, false);
        try {
            ImageView itemImage = view.findViewById(R.id.offeritem);
            // Only a placeholder drawable is given here, no error drawable.
            Picasso.with(context).load(gallery.get(position).getImage_url()).placeholder(R.drawable.offer_placeholder).into(itemImage);
            container.addView(view);

            itemImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen id is passed as both the second and third argument, and the
                    // numeric id is turned into a String by concatenation.
                    CommonFunctionsUtil.getIntentScreen(context,gallery.get(position).getScreen_id(),gallery.get(position).getScreen_id(),gallery.get(position).getId()+"");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
       // This cast works only if the root of offer_dashboard is a LinearLayout; any other root
       // type throws ClassCastException.
       container.removeView((LinearLayout) object);
    }
}
