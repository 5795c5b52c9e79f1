/*
 * Holds a dashboard layout as plain data: a root object with an API version string, a comment
 * string, a list of page sections, a list of footer entries and a user. Each PageLayout section
 * has label styling, an order number, a status number and lists of SubAttributes and LinkAction
 * entries. SubAttributes and Footer point on to MinAppSupport, RedirectUrl, RelatedCategory,
 * PromoBanner, EllipsisMenu and LinkAction, and Footer also holds a list of MenuItems. Every
 * nested type except SubAttributes is an inner class, so each instance is tied to an enclosing
 * DashboardLayoutModel. No method checks or converts values, and only SubAttributes can pass, in
 * part, through an Android Parcel.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Root of the layout tree; the fields stay null until set, and no constructor or method fills them
 * with defaults.
 */
public class DashboardLayoutModel {
    private String api_version;
    private String _comment;
    /**
     * Sections of the page, kept in the sequence they were given; the order field inside each
     * PageLayout is not applied by this class, so list position and order value can differ.
     */
    private ArrayList<PageLayout> page_layout;
    /**
     * Footer entries, each a Footer that can carry its own link actions, menu items, promo banners
     * and related categories.
     */
    private ArrayList<Footer> footer;
    /**
     * User is a private nested type, so only code inside DashboardLayoutModel can name it.
     */
    private User user;

    /**
     * Returns the held list itself, not a copy, so adding or removing entries through it changes
     * this model; null if never set.
     */
    public ArrayList<Footer> getFooter() {
        return footer;
    }

    public void setFooter(ArrayList<Footer> footer) {
        this.footer = footer;
    }

    public String getApi_version() {
        return api_version;
    }

    public void setApi_version(String api_version) {
        this.api_version = api_version;
    }

    /**
     * Returns the stored list as is, so a caller must handle null when no page_layout was set.
     */
    public ArrayList<PageLayout> getPage_layout() {
        return page_layout;
    }

    public void setPage_layout(ArrayList<PageLayout> page_layout) {
        this.page_layout = page_layout;
    }

    public String get_comment() {
        return _comment;
    }

    public void set_comment(String _comment) {
        this._comment = _comment;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    /**
     * One dashboard section: label and description text with their colours, a background image
     * url, a section name and id, and the SubAttributes and LinkAction lists belonging to it. As
     * an inner class, an instance made with new needs an enclosing model, as in model.new
     * PageLayout().
     */
    public class PageLayout {

        private String display_type;
        private String label;
        /**
         * Plain int, so 0 when unset; sections with no order all compare equal by it.
         */
        private int order;
        /**
         * Colours are kept as raw strings; nothing here parses or checks their format, so a
         * malformed value only shows up where the string is applied.
         */
        private String label_text_color;
        private String label_bg_color;
        /**
         * Numeric status, 0 when unset; it is read through isStatus, which returns the int itself
         * rather than a boolean.
         */
        private int status;
        private String label_description;
        private String label_description_text_color;
        private String label_description_bg_color;
        /**
         * Entries listed inside this section; setSub_attributes stores the given list without
         * copying it.
         */
        private ArrayList<SubAttributes> sub_attributes;
        private ArrayList<LinkAction> link_action;
        private String background_image_url;
        private String section_name;
        /**
         * Numeric id next to the textual section_name; the two are set separately and nothing
         * keeps them in step.
         */
        private int section_id;

        public int getSection_id() {
            return section_id;
        }

        public void setSection_id(int section_id) {
            this.section_id = section_id;
        }

        public String getSection_name() {
            return section_name;
        }

        public void setSection_name(String section_name) {
            this.section_name = section_name;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getDisplay_type() {
            return display_type;
        }

        public void setDisplay_type(String display_type) {
            this.display_type = display_type;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel_text_color() {
            return label_text_color;
        }

        public void setLabel_text_color(String label_text_color) {
            this.label_text_color = label_text_color;
        }

        public String getLabel_bg_color() {
            return label_bg_color;
        }

        public void setLabel_bg_color(String label_bg_color) {
            this.label_bg_color = label_bg_color;
        }

        /**
         * Gives back the raw int, so callers must compare it against the values they expect
         * instead of treating it as true or false.
         */
        public int isStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getLabel_description() {
            return label_description;
        }

        public void setLabel_description(String label_description) {
            this.label_description = label_description;
        }

        public String getLabel_description_text_color() {
            return label_description_text_color;
        }

        public void setLabel_description_text_color(String label_description_text_color) {
            this.label_description_text_color = label_description_text_color;
        }

        public String getBackground_image_url() {
            return background_image_url;
        }

        public void setBackground_image_url(String background_image_url) {
            this.background_image_url = background_image_url;
        }

        public String getLabel_description_bg_color() {
            return label_description_bg_color;
        }

        public void setLabel_description_bg_color(String label_description_bg_color) {
            this.label_description_bg_color = label_description_bg_color;
        }

        /**
         * Returns the held list, null if never set; an empty list and a missing one are different
         * cases for callers.
         */
        public ArrayList<LinkAction> getLink_action() {
            return link_action;
        }

        public void setLink_action(ArrayList<LinkAction> link_action) {
            this.link_action = link_action;
        }

        public ArrayList<SubAttributes> getSub_attributes() {
            return sub_attributes;
        }

        public void setSub_attributes(ArrayList<SubAttributes> sub_attributes) {
            this.sub_attributes = sub_attributes;
        }

    }

    /**
     * Styling and target for one action: position, label text and colours, a url, a screen id and
     * a nested ellipsis menu. It has getters and no setters, so its fields can be assigned only
     * from inside DashboardLayoutModel or by reflection.
     */
    public class LinkAction {

        private String position;
        private String label_text;
        private String label_text_color;
        private String url;
        /**
         * Each action can carry its own list of EllipsisMenu entries, null when absent.
         */
        private ArrayList<EllipsisMenu> ellipsis_menu;
        /**
         * Screen id is a string here, while PageLayout keeps its section_id as an int.
         */
        private String screen_id;
        private String label_bg_color;

        public String getLabel_text() {
            return label_text;
        }

        public String getLabel_bg_color() {
            return label_bg_color;
        }

        public String getLabel_text_color() {
            return label_text_color;
        }

        public String getPosition() {
            return position;
        }

        public String getUrl() {
            return url;
        }

        public ArrayList<EllipsisMenu> getEllipsis_menu() {
            return ellipsis_menu;
        }

        public String getScreen_id() {
            return screen_id;
        }
    }
    /**
     * One entry of an ellipsis menu: item text, an action string and a url, all readable through
     * getters only.
     */
    public class EllipsisMenu {
        private String item;
        private String action;
        private String url;

        public String getItem() {
            return item;
        }

        public String getAction() {
            return action;
        }

        public String getUrl() {
            return url;
        }
    }

    /**
     * Static nested class, so unlike the other nested types it can be created without an enclosing
     * DashboardLayoutModel; the CREATOR below relies on this when it calls new
     * SubAttributes(source).
     */
    public static class SubAttributes implements Parcelable {

        /**
         * Numeric id, 0 when unset, and not carried through the parcel.
         */
        private int id;
        /**
         * Position of the item among its siblings; one of the two fields that survive a parcel
         * round trip.
         */
        private int order;
        private String icon_bg_color;
        private String text_bg_color;
        private String label;
        private String label_text_color;
        private String image_url;
        /**
         * Category ids are kept as strings, unlike id and order, which are ints.
         */
        private String category_id;
        private String category_sub_id;
        private String screen_id;
        private String url;
        private String label_description;
        private String label_description_text_color;
        private String highlight_text;
        private String highlight_text_color;
        /**
         * Numeric status, 0 when unset and after any parcel round trip.
         */
        private int status;
        /**
         * Nested objects and lists below are references only; none of them is written to the
         * parcel.
         */
        private MinAppSupport min_app_support;
        private ArrayList<RelatedCategory> related_category;
        private RedirectUrl redirect_url;
        private ArrayList<EllipsisMenu> ellipsis_menu;
        private ArrayList<LinkAction> link_action;
        /**
         * Banners attached to this item; null when never set.
         */
        private ArrayList<PromoBanner> promo_banner;

        public int getId() {
            return id;
        }

        public int getOrder() {
            return order;
        }

        public String getIcon_bg_color() {
            return icon_bg_color;
        }

        public String getText_bg_color() {
            return text_bg_color;
        }

        public String getLabel() {
            return label;
        }

        public String getLabel_text_color() {
            return label_text_color;
        }

        public String getLabel_description() {
            return label_description;
        }

        public String getHighlight_text_color() {
            return highlight_text_color;
        }

        public String getLabel_description_text_color() {
            return label_description_text_color;
        }

        public String getHighlight_text() {
            return highlight_text;
        }

        public String getImage_url() {
            return image_url;
        }

        public String getUrl() {
            return url;
        }

        public int getStatus() {
            return status;
        }

        public MinAppSupport getMin_app_support() {
            return min_app_support;
        }

        public ArrayList<RelatedCategory> getRelated_category() {
            return related_category;
        }

        public RedirectUrl getRedirect_url() {
            return redirect_url;
        }

        public String getCategory_sub_id() {
            return category_sub_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public String getScreen_id() {
            return screen_id;
        }

        public ArrayList<EllipsisMenu> getEllipsis_menu() {
            return ellipsis_menu;
        }

        public ArrayList<PromoBanner> getPromo_banner() {
            return promo_banner;
        }

        public ArrayList<LinkAction> getLink_action() {
            return link_action;
        }

        @Override
        public int describeContents() {
            // Returns 0, which tells the platform the parcel content holds no file descriptors.
            return 0;
        }

        // Only order and image_url are carried through the parcel.
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Write order must match the reads in SubAttributes(Parcel): the int first, then the
            // string; swapping either side would shift the stream and read the wrong value.
            dest.writeInt(this.order);
            // Parcel.writeString accepts null, and readString then returns null, so a missing
            // image_url survives the round trip as null.
            dest.writeString(this.image_url);
        }

        /**
         * Creates an empty item with every field at null or 0.
         */
        public SubAttributes() {
        }

        /**
         * Rebuilds an item from a parcel by reading order and image_url only. For example, an item
         * with order 3, a label and two promo banners comes back with order 3, the same image_url,
         * label null and promo_banner null.
         */
        protected SubAttributes(Parcel in) {
            this.order = in.readInt();
            this.image_url = in.readString();
        }

        /**
         * Android looks up this public static field to rebuild SubAttributes from a parcel;
         * createFromParcel hands the parcel to the protected constructor.
         */
        public static final Parcelable.Creator<SubAttributes> CREATOR = new Parcelable.Creator<SubAttributes>() {
            @Override
            public SubAttributes createFromParcel(Parcel source) {
                return new SubAttributes(source);
            }

            @Override
            public SubAttributes[] newArray(int size) {
                // Returns an array of the requested size with every slot null, as
                // Parcelable.Creator expects.
                return new SubAttributes[size];
            }
        };
    }

    /**
     * A menu entry with label and description styling, a general url plus separate url_web,
     * url_android and url_ios strings, category and screen ids, and button fields. As an inner
     * class, any instance made with new needs an enclosing DashboardLayoutModel, which also holds
     * for the lists in DealDetailsResponseModel.
     */
    public class MenuItems {
        /**
         * Int order, 0 when unset; the other fields are strings and null when unset.
         */
        private int order;
        private String icon_bg_color;
        private String text_bg_color;
        private String label;
        private String label_text_color;
        private String image_url;
        private String url_web;
        private String url_android;
        private String url_ios;
        private String url;
        private String category_id;
        private String category_sub_id;
        private String screen_id;
        private String label_description;
        private String label_description_text_color;
        /**
         * Visibility is kept as a string, not a boolean; this class does not interpret its value.
         */
        private String button_visibility;
        private String button_label_text;
        private String button_label_color;
        private String button_color;
        /**
         * Text for a pop-up tied to the button, stored and returned unchanged.
         */
        private String button_pop_up_text;

        public String getButton_pop_up_text() {
            return button_pop_up_text;
        }

        public void setButton_pop_up_text(String button_pop_up_text) {
            this.button_pop_up_text = button_pop_up_text;
        }

        public String getButton_visibility() {
            return button_visibility;
        }

        public void setButton_visibility(String button_visibility) {
            this.button_visibility = button_visibility;
        }

        public String getButton_label_text() {
            return button_label_text;
        }

        public void setButton_label_text(String button_label_text) {
            this.button_label_text = button_label_text;
        }

        public String getButton_label_color() {
            return button_label_color;
        }

        public void setButton_label_color(String button_label_color) {
            this.button_label_color = button_label_color;
        }

        public String getButton_color() {
            return button_color;
        }

        public void setButton_color(String button_color) {
            this.button_color = button_color;
        }

        public String getLabel_description() {
            return label_description;
        }

        public void setLabel_description(String label_description) {
            this.label_description = label_description;
        }

        public String getUrl_web() {
            return url_web;
        }

        public void setUrl_web(String url_web) {
            this.url_web = url_web;
        }

        public String getUrl_android() {
            return url_android;
        }

        public void setUrl_android(String url_android) {
            this.url_android = url_android;
        }

        public String getCategory_sub_id() {
            return category_sub_id;
        }

        public void setCategory_sub_id(String category_sub_id) {
            this.category_sub_id = category_sub_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getLabel_description_text_color() {
            return label_description_text_color;
        }

        public void setLabel_description_text_color(String label_description_text_color) {
            this.label_description_text_color = label_description_text_color;
        }

        public String getUrl_ios() {
            return url_ios;
        }

        public void setUrl_ios(String url_ios) {
            this.url_ios = url_ios;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        public String getScreen_id() {
            return screen_id;
        }

        public void setScreen_id(String screen_id) {
            this.screen_id = screen_id;
        }

        public String getText_bg_color() {
            return text_bg_color;
        }

        public void setText_bg_color(String text_bg_color) {
            this.text_bg_color = text_bg_color;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getIcon_bg_color() {
            return icon_bg_color;
        }

        public void setIcon_bg_color(String icon_bg_color) {
            this.icon_bg_color = icon_bg_color;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getLabel_text_color() {
            return label_text_color;
        }

        public void setLabel_text_color(String label_text_color) {
            this.label_text_color = label_text_color;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

    }

    /**
     * A footer entry whose fields sit in two groups, some at the top and the rest among the
     * accessors further down. Java lets a method use a field declared later in the class, so the
     * split changes nothing at run time. It holds link actions, menu items, promo banners and
     * related categories as separate lists.
     */
    public class Footer {
        private int id;
        private int order;
        private int status;
        private ArrayList<LinkAction> link_action;
        private String image_url;
        private String label_description;
        private String label_description_text_color;
        /**
         * Second image url beside image_url; the class stores both and picks neither.
         */
        private String image_url_on_click;

        /**
         * Returns the stored url unchanged, null if never set.
         */
        public String getImage_url_on_click() {
            return image_url_on_click;
        }

        public void setImage_url_on_click(String image_url_on_click) {
            this.image_url_on_click = image_url_on_click;
        }

        public int getOrder() {
            return order;
        }

        public void setOrder(int order) {
            this.order = order;
        }

        /**
         * Int status, 0 when unset; unlike PageLayout, this one is read through a getStatus
         * getter.
         */
        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public ArrayList<LinkAction> getLink_action() {
            return link_action;
        }

        public void setLink_action(ArrayList<LinkAction> link_action) {
            this.link_action = link_action;
        }

        public String getImage_url() {
            return image_url;
        }

        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getLabel_description() {
            return label_description;
        }

        public void setLabel_description(String label_description) {
            this.label_description = label_description;
        }

        public String getIcon_bg_color() {
            return icon_bg_color;
        }

        public void setIcon_bg_color(String icon_bg_color) {
            this.icon_bg_color = icon_bg_color;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getText_bg_color() {
            return text_bg_color;
        }

        public void setText_bg_color(String text_bg_color) {
            this.text_bg_color = text_bg_color;
        }

        public String getLabel_description_text_color() {
            return label_description_text_color;
        }

        public void setLabel_description_text_color(String label_description_text_color) {
            this.label_description_text_color = label_description_text_color;
        }

        public ArrayList<MenuItems> getMenu_items() {
            return menu_items;
        }

        public void setMenu_items(ArrayList<MenuItems> menu_items) {
            this.menu_items = menu_items;
        }

        public String getScreen_id() {
            return screen_id;
        }

        public void setScreen_id(String screen_id) {
            this.screen_id = screen_id;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getLabel_text_color() {
            return label_text_color;
        }

        public void setLabel_text_color(String label_text_color) {
            this.label_text_color = label_text_color;
        }

        /**
         * Fields used by the accessors above; Java allows their use before this declaration
         * because field order inside a class body does not affect visibility.
         */
        private String icon_bg_color;

        private String text_bg_color;
        private String label;
        private String label_text_color;

        public MinAppSupport getMin_app_support() {
            return min_app_support;
        }

        public void setMin_app_support(MinAppSupport min_app_support) {
            this.min_app_support = min_app_support;
        }

        public RedirectUrl getRedirect_url() {
            return redirect_url;
        }

        public void setRedirect_url(RedirectUrl redirect_url) {
            this.redirect_url = redirect_url;
        }

        private String url;
        private String screen_id;
        /**
         * Free-text category string, kept apart from category_id and category_sub_id.
         */
        private String category;
        private String category_id;
        private String category_sub_id;
        private MinAppSupport min_app_support;
        private RedirectUrl redirect_url;
        /**
         * Menu entries for this footer, stored as given; getMenu_items returns this same list.
         */
        private ArrayList<MenuItems> menu_items;
        private ArrayList<PromoBanner> promo_banner;
        private ArrayList<RelatedCategory> related_category;

        public ArrayList<PromoBanner> getPromo_banner() {
            return promo_banner;
        }

        public void setPromo_banner(ArrayList<PromoBanner> promo_banner) {
            this.promo_banner = promo_banner;
        }

        public ArrayList<RelatedCategory> getRelated_category() {
            return related_category;
        }

        public void setRelated_category(ArrayList<RelatedCategory> related_category) {
            this.related_category = related_category;
        }

        /**
         * Getter only: category_id and category_sub_id have no setters in this class, so they can
         * be filled only from inside DashboardLayoutModel or by reflection.
         */
        public String getCategory_id() {
            return category_id;
        }

        public String getCategory_sub_id() {
            return category_sub_id;
        }
    }




    /**
     * Wraps a single url string; SubAttributes and Footer each reference one through their
     * redirect_url field.
     */
    public class RedirectUrl {
        private String url;
    }

    /**
     * A url with a label; SubAttributes and Footer each hold a list of these in related_category.
     */
    public class RelatedCategory {
        private String url;
        private String label;
    }
    /**
     * A version string and an update_action string, referenced by the min_app_support field of
     * SubAttributes and Footer.
     */
    public class MinAppSupport {
        private String version;
        private String update_action;
    }


    /**
     * Display data for a banner: a type string, display text and its colour, a background colour
     * and an image url, all read through getters. Lists of these hang off SubAttributes and
     * Footer.
     */
    public class PromoBanner {
        private String promo_type;
        private String display_text;
        private String display_text_color;
        private String bg_color;
        private String image_url;

        public String getPromo_type() {
            return promo_type;
        }

        public String getDisplay_text() {
            return display_text;
        }

        public String getDisplay_text_color() {
            return display_text_color;
        }

        public String getBg_color() {
            return bg_color;
        }

        public String getImage_url() {
            return image_url;
        }
    }
    /**
     * Suffix, code and action strings, read through getters only.
     */
    public class CouponCode {

        private String suffix;
        private String code;
        private String action;


        public String getSuffix() {
            return suffix;
        }

        public String getCode() {
            return code;
        }

        public String getAction() {
            return action;
        }
    }
    /**
     * Token and id strings; both stay null unless assigned from inside DashboardLayoutModel.
     */
    private class User {
        private String token;
        private String id;

    }

}
