/*
 * Turns a list of dashboard page sections into one RecyclerView row per PageLayout, with each
 * row's layout, holder and binding chosen by the section's display type. getItemViewType maps a
 * section's display type through LayoutType to a view-type key, and onCreateViewHolder maps that
 * key back to a LayoutType to inflate the matching layout and holder. onBindViewHolder reads the
 * same PageLayout again to fill the title, colors, child adapter and "more" link, casting the
 * holder to the class chosen for that type. The section list and context are shared by every row,
 * and each bind sorts a section's sub attributes in place. Click listeners read the list at click
 * time and route through getIntentScreen, which reports an event and then opens a screen.
 */
package com.tornetro.oxigenwallet.dashboard.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.tornetro.base.ui.widget.CirclePageIndicator;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.dashboard.CustomLayout;
import com.tornetro.oxigenwallet.dashboard.DashboardActivity;
import com.tornetro.oxigenwallet.dashboard.LayoutType;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel.EllipsisMenu;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel.LinkAction;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel.PageLayout;
import com.tornetro.oxigenwallet.network.model.response.normal.DashboardLayoutModel.SubAttributes;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class DashboardRecyclerViewDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference and never copied; binding sorts each section's sub attribute list in
     * place, so callers see that order too. A null list gives an empty dashboard.
     */
    private ArrayList<PageLayout> dataList;
    /**
     * Used for colors, Picasso loads, child adapters, popups and navigation; when it is a
     * DashboardActivity, getIntentScreen also reports an event through it.
     */
    private Context mContext;

    /**
     * Stores both arguments as given; nothing is bound until the RecyclerView asks for holders.
     */
    public DashboardRecyclerViewDataAdapter(Context context, ArrayList<PageLayout> dataList) {
        this.dataList = dataList;
        this.mContext = context;
    }

    /**
     * Holder for a shortcuts row; its title and "more" button are looked up but hidden on every
     * bind, so only the horizontal list shows.
     */
    private static class ShortcutViewHolder extends RecyclerView.ViewHolder {
        TextView sectionLabelName, btnMore;
        RecyclerView recycler_view_list;

        ShortcutViewHolder(View view) {
            super(view);
            this.sectionLabelName = view.findViewById(R.id.sectionLabelName);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btnMore);
        }
    }

    /**
     * Same view ids as the shortcut holder but inflated from a different layout; binding also
     * hides the title and "more" button.
     */
    private static class MainItemViewHolder extends RecyclerView.ViewHolder {
        TextView sectionLabelName, btnMore;
        RecyclerView recycler_view_list;

        MainItemViewHolder(View view) {
            super(view);
            this.sectionLabelName = view.findViewById(R.id.sectionLabelName);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btnMore);
        }
    }

    /**
     * Holder for the offers carousel: a pager for the offer pages, an indicator tied to it, and
     * the section title and "more" link.
     */
    private static class ViewPagerViewHolder extends RecyclerView.ViewHolder {
        ViewPager viewPager;
        CirclePageIndicator indicator;
        TextView sectionLabelName, btnMore;

        ViewPagerViewHolder(View view) {
            super(view);
            this.sectionLabelName = view.findViewById(R.id.sectionLabelName);
            this.viewPager = view.findViewById(R.id.viewpager);
            this.indicator = view.findViewById(R.id.indicator);
            this.btnMore = view.findViewById(R.id.btnMore);
        }
    }

    /**
     * Holder for a reminders row, which shows one image from the first sub attribute rather than a
     * list.
     */
    private static class RemindersViewHolder extends RecyclerView.ViewHolder {

        TextView sectionLabelName, btnMore;
        ImageView imgReminders;

        RemindersViewHolder(View view) {
            super(view);
            this.sectionLabelName = view.findViewById(R.id.sectionLabelName);
            this.btnMore = view.findViewById(R.id.btnMore);
            this.imgReminders = view.findViewById(R.id.img_reminders);
        }
    }

    /**
     * Holder for the single UPI card: image, label, description and an action link built from the
     * first sub attribute.
     */
    private static class UpiViewHolder extends RecyclerView.ViewHolder {

        TextView label, labelDescription,sectionLabelName,btnMore,actionLink;
        ImageView upiImage;

        UpiViewHolder(View view) {
            super(view);
            this.upiImage = view.findViewById(R.id.upi_img);
            this.label = view.findViewById(R.id.upi_label);
            this.labelDescription = view.findViewById(R.id.upi_label_description);
            this.sectionLabelName = view.findViewById(R.id.sectionLabelName);
            this.btnMore = view.findViewById(R.id.btnMore);
            this.actionLink = view.findViewById(R.id.action_link);
        }
    }

    /**
     * Inflated from the same layout as the main items holder, but bound with a visible title and a
     * clickable "more" button.
     */
    private static class GiftCardViewHolder extends RecyclerView.ViewHolder {

        TextView sectionLabelName, btnMore;
        RecyclerView recycler_view_list;

        GiftCardViewHolder(View view) {
            super(view);
            this.sectionLabelName = view.findViewById(R.id.sectionLabelName);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btnMore);
        }
    }

    /**
     * lnrDealsByOxigen serves as the Picasso target for the section's background image;
     * labelDescription shows the section-level description.
     */
    private static class DealsbyOxigenHolder extends RecyclerView.ViewHolder {

        TextView sectionLabelName, btnMore,labelDescription;
        RecyclerView recycler_view_list;
        CustomLayout lnrDealsByOxigen;

        DealsbyOxigenHolder(View view) {
            super(view);
            this.lnrDealsByOxigen = view.findViewById(R.id.lnrDealsByOxigen);
            this.sectionLabelName = view.findViewById(R.id.sectionLabelName);
            this.recycler_view_list = view.findViewById(R.id.recycler_view_list);
            this.btnMore = view.findViewById(R.id.btnMore);
            this.labelDescription = view.findViewById(R.id.label_description);
        }
    }

    /**
     * The viewType received here is the key returned by getItemViewType, turned back into a
     * LayoutType; a display type needs a case both here and in onBindViewHolder, since any type
     * without a case gets no holder.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        switch (LayoutType.getLayoutTypeFromViewType(viewType)) {
            case SHORTCUTS: {
                // Every layout is inflated against the parent with attachToRoot false, so the
                // RecyclerView attaches the row itself.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_row5, viewGroup, false);
                return new ShortcutViewHolder(view);
            }
            case MAIN_ITEMS: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_row, viewGroup, false);
                return new MainItemViewHolder(view);
            }
            case UPI: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_row3, viewGroup, false);
                return new UpiViewHolder(view);
            }
            case OFFERS: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_row1, viewGroup, false);
                return new ViewPagerViewHolder(view);
            }
            case REMINDERS: {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_row2, viewGroup, false);
                return new RemindersViewHolder(view);
            }
            case GIFTCARDS: {
                // Gift cards reuse the main items layout; only the binding differs.
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_row, viewGroup, false);
                return new GiftCardViewHolder(view);
            }

            case DEALSBYOXIGEN:
            {
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.section_row4, viewGroup, false);
                return new DealsbyOxigenHolder(view);
            }
            default:
                return null;
        }
    }

    /**
     * Fills one row from dataList at position; the holder's class was chosen by the same
     * display-type mapping, so each case's cast matches. A new child adapter is built on every
     * bind rather than reused, so a recycled holder never keeps a previous section's items.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder itemRowHolder, int position) {
        // Must give the same LayoutType that getItemViewType gave for this position, or the casts
        // below would throw ClassCastException.
        final LayoutType layoutType = LayoutType.getLayoutTypeFromDisplayType(dataList.get(position).getDisplay_type());
        String sectionName = "";
        // A null or empty label becomes an empty title.
        if (!TextUtils.isEmpty(dataList.get(position).getLabel())) {
            sectionName = dataList.get(position).getLabel();
        } else {
            sectionName = "";
        }
        ArrayList<SubAttributes> subAttributesArrayList;
        // Sorts the section's own list ascending by order, in place; orders 3, 1, 2 become 1, 2,
        // 3. A null or empty list becomes null, and that null is what child adapters receive.
        if ((dataList.get(position).getSub_attributes() != null) && (dataList.get(position).getSub_attributes().size() > 0)) {
            subAttributesArrayList = dataList.get(position).getSub_attributes();
            Collections.sort(subAttributesArrayList, new SubAttributesComparator());
        } else {
            subAttributesArrayList = null;
        }

        final String fSectionName = sectionName;
        final ArrayList<SubAttributes> fSubAttributesArrayList = subAttributesArrayList;

        // Title color starts as white; a non-empty label_text_color is parsed, an empty one gives
        // black, and a value parseColor rejects throws, is caught, and leaves white. So "#FF0000"
        // gives red, an absent color gives black, and an unparsable one stays white.
        int viewPagerLabelTextColor = ContextCompat.getColor(mContext, R.color.white);

        try {
            if (!TextUtils.isEmpty(dataList.get(position).getLabel_text_color())) {
                viewPagerLabelTextColor = Color.parseColor(dataList.get(position).getLabel_text_color());
            } else {
                viewPagerLabelTextColor = ContextCompat.getColor(mContext, R.color.black);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Only the first link action is used; it stays null when the section has none, and only
        // the offers case reads it.
        LinkAction linkAction = null;
        if ((dataList.get(position).getLink_action() != null) && (dataList.get(position).getLink_action().size() > 0))
            linkAction = dataList.get(position).getLink_action().get(0);
        // There is no default case, so a type not listed binds nothing into its holder.
        switch (layoutType) {
            case SHORTCUTS: {
                final ShortcutViewHolder itemRowHolder1 = (ShortcutViewHolder) itemRowHolder;
                itemRowHolder1.sectionLabelName.setVisibility(View.GONE);
                itemRowHolder1.btnMore.setVisibility(View.GONE);
                // The child adapter receives this adapter as well as the sorted sub attributes;
                // the list scrolls horizontally.
                ShortcutDataAdapter itemListDataAdapter = new ShortcutDataAdapter(mContext, fSubAttributesArrayList, this);
                // setHasFixedSize tells the RecyclerView that item changes do not alter its own
                // size, letting it skip relayout.
                itemRowHolder1.recycler_view_list.setHasFixedSize(true);
                itemRowHolder1.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                itemRowHolder1.recycler_view_list.setAdapter(itemListDataAdapter);
                break;
            }
            case MAIN_ITEMS: {
                final MainItemViewHolder itemRowHolder1 = (MainItemViewHolder) itemRowHolder;
                itemRowHolder1.sectionLabelName.setVisibility(View.GONE);
                itemRowHolder1.btnMore.setVisibility(View.GONE);
                // Same wiring as the shortcuts row, with MainDataAdapter supplying the items.
                MainDataAdapter itemListDataAdapter = new MainDataAdapter(mContext, fSubAttributesArrayList, this);
                itemRowHolder1.recycler_view_list.setHasFixedSize(true);
                itemRowHolder1.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                itemRowHolder1.recycler_view_list.setAdapter(itemListDataAdapter);
                break;
            }
            case UPI : {
                final UpiViewHolder itemRowHolder1 = (UpiViewHolder) itemRowHolder;
                // The title and its color are set before the null check below, so a UPI card
                // without sub attributes still shows its title.
                itemRowHolder1.sectionLabelName.setText(fSectionName);
                itemRowHolder1.sectionLabelName.setTextColor(viewPagerLabelTextColor);
                // A UPI section reads element 0 of its sub attributes and of that entry's link
                // actions directly. Without sub attributes it shows only its title and clears
                // what an earlier bind of this holder showed; an entry needs its link actions
                // present and non-empty.
                if (fSubAttributesArrayList == null) {
                    itemRowHolder1.upiImage.setImageDrawable(null);
                    itemRowHolder1.label.setText("");
                    itemRowHolder1.labelDescription.setText("");
                    itemRowHolder1.actionLink.setText("");
                    itemRowHolder1.actionLink.setOnClickListener(null);
                    itemRowHolder1.btnMore.setVisibility(View.GONE);
                    break;
                }
                // An empty image URL leaves the image view as it was; no placeholder is set.
                if(!TextUtils.isEmpty(dataList.get(position).getSub_attributes().get(0).getImage_url())){
                    Picasso.with(mContext).load(dataList.get(position).getSub_attributes().get(0).getImage_url()).into(itemRowHolder1.upiImage);
                }

                if(dataList.get(position).getSub_attributes().get(0)!=null) {
                    // The card label falls back to an empty string so a recycled holder does not
                    // show an earlier section's label.
                    if(!TextUtils.isEmpty(dataList.get(position).getSub_attributes().get(0).getLabel())){
                        itemRowHolder1.label.setText(dataList.get(position).getSub_attributes().get(0).getLabel());
                    }
                    else {
                        itemRowHolder1.label.setText("");
                    }
                    if(!TextUtils.isEmpty(dataList.get(position).getSub_attributes().get(0).getLabel())){
                        itemRowHolder1.labelDescription.setText(dataList.get(position).getSub_attributes().get(0).getLabel_description());
                    }
                    else {
                        itemRowHolder1.labelDescription.setText("");
                    }
                    // Both colors are parsed inside one try, so a description color parseColor
                    // rejects also skips setting the label color, which then keeps its previous
                    // value.
                    try {
                        if(!TextUtils.isEmpty(dataList.get(position).getSub_attributes().get(0).getLabel_description_text_color())) {
                            ((UpiViewHolder) itemRowHolder).labelDescription.setTextColor(Color.parseColor(dataList.get(position).getSub_attributes().get(0).getLabel_description_text_color()));
                        }
                        else {
                            ((UpiViewHolder) itemRowHolder).labelDescription.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        }
                        if(!TextUtils.isEmpty(dataList.get(position).getSub_attributes().get(0).getLabel_text_color())) {
                            ((UpiViewHolder) itemRowHolder).label.setTextColor(Color.parseColor(dataList.get(position).getSub_attributes().get(0).getLabel_text_color()));
                        }
                        else {
                            ((UpiViewHolder) itemRowHolder).label.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                // The link text comes from the first link action of the first sub attribute;
                // concatenating with "" makes a null label text render as the word null.
                itemRowHolder1.actionLink.setText(""+subAttributesArrayList.get(0).getLink_action().get(0).getLabel_text());
                try {
                    // An empty link color gives black; a value parseColor rejects is caught and
                    // the link keeps its previous color.
                    if(!TextUtils.isEmpty(subAttributesArrayList.get(0).getLink_action().get(0).getLabel_text_color())) {
                        ((UpiViewHolder) itemRowHolder).actionLink.setTextColor(Color.parseColor(subAttributesArrayList.get(0).getLink_action().get(0).getLabel_text_color()));
                    }
                    else{
                        ((UpiViewHolder) itemRowHolder).actionLink.setTextColor(ContextCompat.getColor(mContext, R.color.black));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                itemRowHolder1.btnMore.setVisibility(View.GONE);

                // The listener looks up the row with getAdapterPosition at click time rather than
                // the bound position, so it follows the row if items move; it passes the first sub
                // attribute's screen, category and sub-category ids with "UPI" as the event name.
                itemRowHolder1.actionLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        getIntentScreen(dataList.get(itemRowHolder.getAdapterPosition())
                                        .getSub_attributes().get(0).getScreen_id()
                                , dataList.get(itemRowHolder.getAdapterPosition())
                                        .getSub_attributes().get(0).getCategory_id()
                                , dataList.get(itemRowHolder.getAdapterPosition())
                                        .getSub_attributes().get(0).getCategory_sub_id()
                                ,"UPI"
                        );
                    }
                });
                break;
            }
            case REMINDERS: {
                // A reminders row shows the title, an image and a visible "more" button carrying
                // the first link action's text.
                final RemindersViewHolder itemRowHolder1 = (RemindersViewHolder) itemRowHolder;
                itemRowHolder1.sectionLabelName.setText(fSectionName);
                itemRowHolder1.sectionLabelName.setTextColor(viewPagerLabelTextColor);
                // Reading the first sub attribute throws when the list is null or empty; the catch
                // turns that into no image being loaded.
                try {
                    if (!TextUtils.isEmpty(dataList.get(position).getSub_attributes().get(0).getImage_url())) {
                        Picasso.with(mContext).load(dataList.get(position).getSub_attributes().get(0).getImage_url()).into(((RemindersViewHolder) itemRowHolder).imgReminders);
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
                if (dataList != null && dataList.size() != 0) {
                    // The text comes from the section's first link action; the size check is on
                    // the whole section list, not on the link actions.
                    itemRowHolder1.btnMore.setText("" + dataList.get(position).getLink_action().get(0).getLabel_text());
                }

                // A missing or unparsable color is dropped without logging, leaving the button's
                // previous color.
                try {
                    ((RemindersViewHolder) itemRowHolder).btnMore.setTextColor(Color.parseColor(dataList.get(position).getLink_action().get(0).getLabel_text_color()));
                }
                catch (Exception e) {

                }
                itemRowHolder1.btnMore.setVisibility(View.VISIBLE);
                break;
            }

            // Gift cards combine a titled horizontal list with a clickable "more" button.
            case GIFTCARDS: {
                final GiftCardViewHolder itemRowHolder1 = (GiftCardViewHolder) itemRowHolder;
                itemRowHolder1.sectionLabelName.setText(fSectionName);
                itemRowHolder1.sectionLabelName.setTextColor(viewPagerLabelTextColor);

                // GiftCardAdapter gets the sorted sub attributes, or null when the section has
                // none.
                GiftCardAdapter itemListDataAdapter = new GiftCardAdapter(mContext, fSubAttributesArrayList, this);
                itemRowHolder1.recycler_view_list.setHasFixedSize(true);
                itemRowHolder1.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                itemRowHolder1.recycler_view_list.setAdapter(itemListDataAdapter);

                // Text and color are set in separate try blocks, so a bad color does not stop the
                // text from being set.
                try {
                    if (dataList != null && dataList.size() != 0) {
                        ((GiftCardViewHolder) itemRowHolder).btnMore.setText("" + dataList.get(position).getLink_action().get(0).getLabel_text());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    if (dataList != null && dataList.size() != 0) {
                        ((GiftCardViewHolder) itemRowHolder).btnMore.setTextColor(Color.parseColor(dataList.get(position).getLink_action().get(0).getLabel_text_color()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                itemRowHolder1.btnMore.setVisibility(View.VISIBLE);
                // The click opens the first link action's screen with "-1" for both category ids
                // and the section label as the event name; any failure at click time is caught and
                // logged.
                try {
                    ((GiftCardViewHolder) itemRowHolder).btnMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                getIntentScreen(dataList.get(itemRowHolder.getAdapterPosition()).getLink_action().get(0).getScreen_id(), "-1", "-1", dataList.get(itemRowHolder.getAdapterPosition()).getLabel());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
            case OFFERS: {
                final ViewPagerViewHolder itemRowHolder1 = (ViewPagerViewHolder) itemRowHolder;
                itemRowHolder1.sectionLabelName.setText(fSectionName);
                itemRowHolder1.sectionLabelName.setTextColor(viewPagerLabelTextColor);
                // The pager adapter gets the sorted sub attributes and this adapter; the indicator
                // is then tied to the pager to track its pages.
                OfferImageAdapter sliderPagerAdapter = new OfferImageAdapter(mContext, fSubAttributesArrayList, this);
                itemRowHolder1.viewPager.setAdapter(sliderPagerAdapter);
                itemRowHolder1.indicator.setViewPager(itemRowHolder1.viewPager);
                // The indicator radius is 5 dp converted to pixels; at density 2.0 that is 10 px.
                float density = mContext.getResources().getDisplayMetrics().density;
                itemRowHolder1.indicator.setRadius(5 * density);
                // Dots show only with two or more offers: one offer or a null list hides the
                // indicator.
                if (fSubAttributesArrayList != null && fSubAttributesArrayList.size() > 1) {
                    itemRowHolder1.indicator.setVisibility(View.VISIBLE);
                } else {
                    itemRowHolder1.indicator.setVisibility(View.GONE);
                }

                // Same navigation as the gift card button: first link action's screen, "-1"
                // category ids, section label as event name, with exceptions dropped.
                itemRowHolder1.btnMore.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (dataList == null || dataList.size() == 0)
                                return;
                            getIntentScreen(dataList.get(itemRowHolder.getAdapterPosition()).getLink_action().get(0).getScreen_id(), "-1", "-1", dataList.get(itemRowHolder.getAdapterPosition()).getLabel());
                        } catch (Exception ex) {
                        }
                    }
                });

                // With a link action, a non-empty color is parsed (a value it rejects keeps the
                // previous color) and an empty one gives white; the text is set from the same
                // action.
                if (linkAction != null) {
                    if (!TextUtils.isEmpty(linkAction.getLabel_text_color())) {
                        try {
                            itemRowHolder1.btnMore.setTextColor(Color.parseColor(linkAction.getLabel_text_color()));
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    } else {
                        itemRowHolder1.btnMore.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                    itemRowHolder1.btnMore.setText("" + linkAction.getLabel_text());
                }

                // This reads the same first link action again, so it rewrites the text just set;
                // with no link actions it throws and the catch leaves the earlier text.
                try {
                    if (dataList != null && dataList.size() != 0) {
                        ((ViewPagerViewHolder) itemRowHolder).btnMore.setText("" + dataList.get(position).getLink_action().get(0).getLabel_text());
                    }
                }
                catch (Exception ex) {
                    ex.printStackTrace();
                }

                // Sets the color from the same link action again; when parseColor throws on an
                // empty or invalid value, the color chosen above stays.
                try {
                    ((ViewPagerViewHolder) itemRowHolder).btnMore.setTextColor(Color.parseColor(dataList.get(position).getLink_action().get(0).getLabel_text_color()));
                }
                catch (Exception e) {

                }
                // The "more" button is made visible even when no link action was found.
                itemRowHolder1.btnMore.setVisibility(View.VISIBLE);
                break;
            }
            case DEALSBYOXIGEN:
            {
                // Deals rows add a section description and a background image behind the
                // horizontal list.
                final DealsbyOxigenHolder itemRowHolder1 = (DealsbyOxigenHolder) itemRowHolder;
                itemRowHolder1.sectionLabelName.setText(fSectionName);
                itemRowHolder1.sectionLabelName.setTextColor(viewPagerLabelTextColor);
                if(dataList != null && dataList.size() != 0){
                    // The description is set only when non-empty, in the same color as the title;
                    // otherwise the view keeps its previous text.
                    if(!TextUtils.isEmpty(dataList.get(position).getLabel_description())){
                        itemRowHolder1.labelDescription.setText(dataList.get(position).getLabel_description());
                        itemRowHolder1.labelDescription.setTextColor(viewPagerLabelTextColor);
                    }
                }

                try {
                    if (dataList != null && dataList.size() != 0) {
                        ((DealsbyOxigenHolder) itemRowHolder).btnMore.setText("" + dataList.get(position).getLink_action().get(0).getLabel_text());
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    if (dataList != null && dataList.size() != 0) {
                        ((DealsbyOxigenHolder) itemRowHolder).btnMore.setTextColor(Color.parseColor(dataList.get(position).getLink_action().get(0).getLabel_text_color()));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                try {
                    // A non-empty background URL is loaded with the deals placeholder shown while
                    // it loads; without one, the placeholder image itself is loaded into the same
                    // target.
                    if (dataList != null && dataList.size() != 0) {
                        if(!TextUtils.isEmpty(dataList.get(position).getBackground_image_url())){
                            Picasso.with(mContext).load(dataList.get(position).getBackground_image_url()).placeholder(R.drawable.deals_placeholder).into(((DealsbyOxigenHolder) itemRowHolder).lnrDealsByOxigen);
                        }
                        else {
                            Picasso.with(mContext).load(R.drawable.deals_placeholder).into(((DealsbyOxigenHolder) itemRowHolder).lnrDealsByOxigen);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                // The child list is built after the header views and uses the same horizontal
                // layout as the other list rows.
                DealsbyOxigenAdapter itemListDataAdapter = new DealsbyOxigenAdapter(mContext, fSubAttributesArrayList, this);
                itemRowHolder1.recycler_view_list.setHasFixedSize(true);
                itemRowHolder1.recycler_view_list.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                itemRowHolder1.recycler_view_list.setAdapter(itemListDataAdapter);

                // Same navigation as the gift card and offers buttons, reading the row's data at
                // click time.
                try {
                    ((DealsbyOxigenHolder) itemRowHolder).btnMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                getIntentScreen(dataList.get(itemRowHolder.getAdapterPosition()).getLink_action().get(0).getScreen_id(), "-1", "-1", dataList.get(itemRowHolder.getAdapterPosition()).getLabel());
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Builds a popup with one entry per ellipsis item, using the list index as the menu item id,
     * so a click maps straight back to its entry.
     */
    private void showPopupUPI(View v, ArrayList<EllipsisMenu> ellipsisMenuArrayList) {

        PopupMenu popup = new PopupMenu(mContext, v);
        for(int i = 0; i < ellipsisMenuArrayList.size(); i++){
            popup.getMenu().add(Menu.NONE, i, Menu.NONE, ellipsisMenuArrayList.get(i).getItem());
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The click shows the chosen item's text as a short toast.
                Toast.makeText(mContext,
                        ellipsisMenuArrayList.get(item.getItemId()).getItem(),
                        Toast.LENGTH_SHORT).show();
                // Returning false reports the click as not consumed.
                return false;
            }
        });

        popup.show();//showing popup menu
    }

    @Override
    public int getItemCount() {
        // A null list counts as no rows, so the RecyclerView binds nothing.
        return (null != dataList ? dataList.size() : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // A null list or null entry yields view type 0; otherwise the key comes from the same
        // display-type mapping that onBindViewHolder uses.
        if (dataList != null) {
            PageLayout layout = dataList.get(position);
            if (layout != null) {
                return LayoutType.getLayoutTypeFromDisplayType(layout.getDisplay_type()).getViewTypeKey();
            } else {
                return 0;
            }
        } else {
            return 0;
        }
    }

    /**
     * Public so that both the click listeners here and other code holding this adapter can
     * navigate. The event is reported first, only when the context is a DashboardActivity, and
     * then CommonFunctionsUtil opens the screen for the given ids.
     */
    public void getIntentScreen(String screenId, String categoryId, String categorySubId, String screenName) {
        if (mContext instanceof DashboardActivity) {
            ((DashboardActivity) mContext).generateNetcoreEvent(screenName);
        }
        CommonFunctionsUtil.getIntentScreen(mContext, screenId, categoryId, categorySubId);
    }

    /**
     * Orders sub attributes ascending by getOrder using comparisons, returning 0 for ties;
     * Collections.sort is stable, so entries with equal order keep their order from the server
     * list. For orders 5 and 2 it returns 1, putting 2 first.
     */
    private class SubAttributesComparator implements Comparator<SubAttributes> {
        @Override
        public int compare(SubAttributes o1, SubAttributes o2) {
            if (o1.getOrder() > o2.getOrder()) {
                return 1;
            } else if (o1.getOrder() < o2.getOrder()) {
                return -1;
            }
            return 0;
        }

    }
}
