/*
 * Builds the dashboard's navigation drawer. It inflates a layout of menu entries, shows or hides
 * entries depending on whether the OxigenPrefrences store holds an access token, and routes each
 * tap to an activity, a submenu toggle or a dialog. Login state, name, mobile number, KYC status
 * and feature switches are read from preferences on demand rather than kept in fields, so
 * onCreateView, refreshViews and onResume each re-read them. Sign-out goes through a confirmation
 * dialog whose positive click calls hitApiRequest(9): it queues a logout request, logs analytics,
 * clears preferences and opens LoginActivity. Taps routed through onClick then close the drawer
 * through the host, which is cast to DashboardActivity.
 */
package com.tornetro.oxigenwallet.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.ui.fragment.BaseFragment;
import com.tornetro.base.ui.widget.ExpandIconView;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.WebViewActivity;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.ContactUs;
import com.tornetro.oxigenwallet.Faq;
import com.tornetro.oxigenwallet.GenericWebView;
import com.tornetro.oxigenwallet.PayLater.PayLaterMyDuesActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.TermsAndConditions;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ScreenTaggingConstants;
import com.tornetro.oxigenwallet.dialogs.CommonDialog;
import com.tornetro.oxigenwallet.dialogs.CommonDialogListener;
import com.tornetro.oxigenwallet.dialogs.OperatorInfoDialog;
import com.tornetro.oxigenwallet.myOrders.OrderHistoryDashBoardActivity;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.CreateOrderRequestModel;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.userservice.ChangePasswordActivity;
import com.tornetro.oxigenwallet.userservice.LoginActivity;
import com.tornetro.oxigenwallet.userservice.LoginSignupActivity;
import com.tornetro.oxigenwallet.userservice.WalletTransactionLimit;
import com.tornetro.oxigenwallet.utils.FileUtils;
import com.tornetro.oxigenwallet.wallet.activity.MyProfileActivity;
import com.tornetro.oxigenwallet.wallet.activity.MyWalletActivity;
import com.tornetro.oxigenwallet.wallet_closer_link.CloseWalletActivity;

import de.hdodenhof.circleimageview.CircleImageView;

import in.netcore.smartechfcm.NetcoreSDK;

import java.util.HashMap;

/**
 * Serves three listener roles. It is the click listener for most drawer entries, the response
 * listener handed to NetworkEngine, and the listener of the sign-out confirmation dialog.
 */
public class NavDrawerFragment extends BaseFragment implements View.OnClickListener, onUpdateViewListener, CommonDialogListener {

    private ImageView editImage;
    private CircleImageView imgProfile;
    private TextView txvMobileNum, txvEmail, txvUserName, addMoney, txvSignIn, txvDues;
    /**
     * Root view from onCreateView, kept so that refreshViews can look up views by id. It is
     * assigned only as the last step of the try block in onCreateView.
     */
    private View inflatedView;
    private ScrollView scrollView;
    /**
     * Views that receive focus when the settings or policies submenu is expanded.
     */
    private View toFocus, policyFocus;
    /**
     * lnrSettingLayout is the Settings header row (R.id.lnrSettings). lnrSettingsMenu is the
     * collapsible list under it (R.id.lnrSettingsDetails). lnrWalletMenu and lnrPoliciesMenu are
     * the wallet and policies submenus.
     */
    private LinearLayout lnrSettingsMenu, lnrSettingLayout, lnrWalletMenu, lnrPoliciesMenu;
    /**
     * Arrow icons flipped by the toggles: expand_icon for the wallet submenu, expand_icon1 for
     * settings, and expanded_icon for policies.
     */
    private ExpandIconView expand_icon,expand_icon1,expanded_icon;
    /**
     * Sign-out confirmation dialog, recreated on each Sign Out tap. Both dialog callbacks dismiss
     * it through this field, so they depend on a tap having created it first.
     */
    CommonDialog commonDialog;
    private View kyc_view_divider;
    /**
     * Static because showCustomDialogforEkyc is static. The anonymous listener in that method
     * dismisses through this field, so it always points at the most recently created KYC dialog.
     */
    private static CommonDialog commonDialog_forkyc;
    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null parent means the layout params declared on the layout's root
        // element are not applied from any container.
        View view = inflater.inflate(R.layout.fragment_nav_drawer, null);
        // All view binding happens inside this try. If any step throws, the trace is printed and
        // the partly configured view is still returned.
        try {
            kyc_view_divider = view.findViewById(R.id.kyc_view_divider);
            imgProfile = (CircleImageView) view.findViewById(R.id.imgProfile);
            txvUserName = (TextView) view.findViewById(R.id.txvUserName);
            txvSignIn = (TextView) view.findViewById(R.id.txvSignIn);
            txvEmail = (TextView) view.findViewById(R.id.txvEmail);
            txvMobileNum = (TextView) view.findViewById(R.id.txvMobileNum);
            addMoney = (TextView) view.findViewById(R.id.addMoney);
            editImage = (ImageView) view.findViewById(R.id.editimg);
            scrollView = view.findViewById(R.id.scroll_view);
            toFocus = view.findViewById(R.id.to_focus);
            policyFocus = view.findViewById(R.id.to_policyfocus);
            lnrSettingLayout = view.findViewById(R.id.lnrSettings);
            lnrWalletMenu = view.findViewById(R.id.lnrWalletMenu);
            lnrPoliciesMenu = view.findViewById(R.id.lnrPoliciesMenu);
            lnrSettingsMenu = view.findViewById(R.id.lnrSettingsDetails);
            expand_icon=(ExpandIconView)view.findViewById(R.id.expand_icon);
            expand_icon1=(ExpandIconView)view.findViewById(R.id.expand_icon1);
            expanded_icon=(ExpandIconView)view.findViewById(R.id.expanded_icon);
            txvDues = (TextView)view.findViewById(R.id.txv_my_dues);
            // The host is cast to BaseActivity to read its visiblePayLater flag. The My Dues entry
            // is visible only while that flag is set.
            if(((BaseActivity)getActivity()).visiblePayLater) {
                txvDues.setVisibility(View.VISIBLE);
            }else{
                txvDues.setVisibility(View.GONE);
            }
            // Listeners are attached before the visibility rules below run, so hidden entries
            // already have listeners when they are later shown.
            initListners(view);
            // A non-empty access_token means the user is logged in. In that case the balance row,
            // Change Password, Close Wallet, Sign Out, Settings and the mobile number are shown,
            // and Sign In is hidden.
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("access_token"))) {
                view.findViewById(R.id.editimg).setVisibility(View.VISIBLE);
                // Border width 4 marks a logged-in profile picture; the guest branch sets it back
                // to 0.
                imgProfile.setBorderWidth(4);
                view.findViewById(R.id.lnrBalance).setVisibility(View.VISIBLE);
                view.findViewById(R.id.txvChangePassword).setVisibility(View.VISIBLE);
                view.findViewById(R.id.txvCloseWallet).setVisibility(View.VISIBLE);
                view.findViewById(R.id.txvSignout).setVisibility(View.VISIBLE);
                view.findViewById(R.id.txvSignIn).setVisibility(View.GONE);
                view.findViewById(R.id.lnrSettings).setVisibility(View.VISIBLE);
                view.findViewById(R.id.txvMobileNum).setVisibility(View.VISIBLE);
                ((TextView) view.findViewById(R.id.txvMobileNum)).setText(OxigenPrefrences.getInstance(getActivity())
                        .getString("MobileNo"));
                // Sets only the first name. The block below overwrites it with the combined first
                // and last name whenever firstname is non-empty.
                if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("firstname")))
                    ((TextView) view.findViewById(R.id.txvUserName)).setText(
                            OxigenPrefrences.getInstance(getActivity()).getString("firstname"));

            } else {
                view.findViewById(R.id.editimg).setVisibility(View.GONE);
                imgProfile.setBorderWidth(0);
            }

            // Runs for guests too. An empty firstname shows the guest label; otherwise first and
            // last name are joined with one space, so firstname "A" and last_name "B" display as
            // "A B".
            if (TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("firstname")))
                txvUserName.setText(getString(R.string.guest_user));
            else
                txvUserName.setText(OxigenPrefrences.getInstance(getActivity()).getString("firstname")
                        + " " + OxigenPrefrences.getInstance(getActivity()).getString("last_name"));
            // The host activity decides whether KYC is shown. The Upgrade KYC entry and its
            // divider are always toggled together.
            if(getMainActivity().showKycStatus(getContext())){
                view.findViewById(R.id.txvUpgradeKYC).setVisibility(View.VISIBLE);
                view.findViewById(R.id.kyc_view_divider).setVisibility(View.VISIBLE);
            }
            else{
                view.findViewById(R.id.txvUpgradeKYC).setVisibility(View.GONE);
                view.findViewById(R.id.kyc_view_divider).setVisibility(View.GONE);
            }

            // Stored only after every step above has succeeded.
            inflatedView = view;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Reloads the profile picture on every start, so a picture changed on another screen appears
     * when the user comes back.
     */
    @Override
    public void onStart() {
        try {
            super.onStart();
            // The cached circular bitmap is looked up by the stored mobile number. When no bitmap
            // is returned, the default user_profile drawable is used instead.
            Bitmap image = FileUtils.getCircularBitmapFromCacheByName(getActivity(),
                    OxigenPrefrences.getInstance(getActivity()).getString("MobileNo"));
            if (null != image) {
                imgProfile.setImageBitmap(image);
            } else {
                imgProfile.setImageResource(R.drawable.user_profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The wallet, policies and settings headers get their own anonymous listeners that only expand
     * or collapse a submenu, so tapping them does not close the drawer. Every other entry goes
     * through onClick, which closes the drawer afterwards.
     */
    private void initListners(View view) {
        try {
            view.findViewById(R.id.lnrMyWallet).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleWalletOptionsVisibility();
                }
            });
            view.findViewById(R.id.lnrPolicies).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePoliciesOptionsVisibility();
                }
            });
            view.findViewById(R.id.txvPrivacyPolicy).setOnClickListener(this);
            view.findViewById(R.id.txvCustGrievances).setOnClickListener(this);
            view.findViewById(R.id.txvtermsconditions).setOnClickListener(this);
            view.findViewById(R.id.txvWallet).setOnClickListener(this);
            view.findViewById(R.id.txvMyGiftCards).setOnClickListener(this);
            view.findViewById(R.id.txvMyCards).setOnClickListener(this);
            view.findViewById(R.id.txvNotifications).setOnClickListener(this);
            view.findViewById(R.id.txvMyOrders).setOnClickListener(this);
            view.findViewById(R.id.txvUpgradeKYC).setOnClickListener(this);
            view.findViewById(R.id.txvTransactionHistory).setOnClickListener(this);
            view.findViewById(R.id.txvReferAFriend).setOnClickListener(this);
            view.findViewById(R.id.txvContact).setOnClickListener(this);
            view.findViewById(R.id.txvFAQ).setOnClickListener(this);
            view.findViewById(R.id.txvSignout).setOnClickListener(this);
            view.findViewById(R.id.txvChangePassword).setOnClickListener(this);
            view.findViewById(R.id.txvTransactionLimit).setOnClickListener(this);
            view.findViewById(R.id.txvCloseWallet).setOnClickListener(this);
            view.findViewById(R.id.txvSignIn).setOnClickListener(this);
            view.findViewById(R.id.addMoney).setOnClickListener(this);
            view.findViewById(R.id.txvLoyalityPoints).setOnClickListener(this);
            // Boolean.parseBoolean returns true only for "true" in any letter case, so any other
            // stored value leaves Loyalty Points with the visibility set by the layout. Nothing
            // here ever hides it.
            if (Boolean.parseBoolean(OxigenPrefrences.getInstance(getActivity()).getString("payback_switch"))) {
                view.findViewById(R.id.txvLoyalityPoints).setVisibility(View.VISIBLE);
            }
            view.findViewById(R.id.imgProfile).setOnClickListener(this);
            view.findViewById(R.id.txvDeviceActivity).setOnClickListener(this);
            view.findViewById(R.id.txv_my_dues).setOnClickListener(this);
            view.findViewById(R.id.lnrSettings).setOnClickListener(new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            toggleSettingsVisibility();
                        }
                    }
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Flips the arrow icon first, then toggles the menu from its current visibility. Any state
     * other than GONE, including INVISIBLE, is treated as open and collapses to GONE.
     */
    private void toggleSettingsVisibility() {
        try {
            expand_icon1.switchState();
            if (lnrSettingsMenu.getVisibility() == View.GONE) {
                lnrSettingsMenu.setVisibility(View.VISIBLE);
                // Focus is requested on the focus view when the settings menu opens and cleared
                // when it closes.
                toFocus.requestFocus();
            } else {
                lnrSettingsMenu.setVisibility(View.GONE);
                toFocus.clearFocus();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-applies the logged-in layout to the view kept from onCreateView, so it must only be
     * called after onCreateView has completed. Unlike onCreateView, it does not touch Close Wallet
     * or the Settings row; onResume shows the Settings row.
     */
    public void refreshViews() {
        try {
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("access_token"))) {
                editImage.setVisibility(View.VISIBLE);
                imgProfile.setBorderWidth(4);
                inflatedView.findViewById(R.id.lnrBalance).setVisibility(View.VISIBLE);
                inflatedView.findViewById(R.id.txvChangePassword).setVisibility(View.VISIBLE);
                inflatedView.findViewById(R.id.txvSignout).setVisibility(View.VISIBLE);
                inflatedView.findViewById(R.id.txvSignIn).setVisibility(View.GONE);
                inflatedView.findViewById(R.id.txvMobileNum).setVisibility(View.VISIBLE);
                ((TextView) inflatedView.findViewById(R.id.txvMobileNum)).setText(OxigenPrefrences.getInstance(getActivity())
                        .getString("MobileNo"));

                // Here the name is refreshed only in the logged-in branch; the guest branch
                // changes just the edit icon and border.
                if (TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("firstname")))
                    txvUserName.setText(getString(R.string.guest_user));
                else
                    txvUserName.setText(OxigenPrefrences.getInstance(getActivity()).getString("firstname")
                            + " " + OxigenPrefrences.getInstance(getActivity()).getString("last_name"));
                // Same KYC visibility rule as in onCreateView, but applied only when the user is
                // logged in.
                if(getMainActivity().showKycStatus(getContext())){
                    inflatedView.findViewById(R.id.txvUpgradeKYC).setVisibility(View.VISIBLE);
                    inflatedView.findViewById(R.id.kyc_view_divider).setVisibility(View.VISIBLE);
                }
                else{
                    inflatedView.findViewById(R.id.txvUpgradeKYC).setVisibility(View.GONE);
                    inflatedView.findViewById(R.id.kyc_view_divider).setVisibility(View.GONE);
                }
            } else {
                // The logged-out branch changes only the edit icon and the border. Other entries
                // keep whatever visibility they already had.
                editImage.setVisibility(View.GONE);
                imgProfile.setBorderWidth(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Dispatches on the tapped view's id. Wallet submenu items collapse that submenu first and
     * then open MyWalletActivity with a flowFrom index: 0 wallet, 1 cards, 2 gift cards, 3
     * transaction history, 4 loyalty points.
     */
    @Override
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.txvWallet:            toggleWalletOptionsVisibility();
                                                navigateToWallet(0);
                                                break;
                case R.id.txvtermsconditions:   startActivity(new Intent(getActivity(), TermsAndConditions.class));
                                                break;
                case R.id.txvChangePassword:    startActivity(new Intent(getActivity(), ChangePasswordActivity.class));
                                                break;
                // The "from_screen" extra is passed to LoginSignupActivity when the user signs in
                // from the drawer.
                case R.id.txvSignIn:            Intent intent = new Intent(getActivity(), LoginSignupActivity.class);
                                                intent.putExtra("from_screen", "from_screen");
                                                startActivity(intent);
                                                break;
                // Sign Out does not log out directly. It shows a confirmation dialog with this
                // fragment as the listener, and a confirmation then reaches onDialogPositiveClick.
                case R.id.txvSignout:           commonDialog = new CommonDialog(getResources().getString(R.string.sure_about_logout),
                                                        getResources().getString(R.string.logout),
                                                        getActivity(),
                                                        R.drawable.logout_popup,
                                                        getResources().getString(R.string.ok_with_space),
                                                        getResources().getString(R.string.cancel),
                                                        NavDrawerFragment.this);
                                                commonDialog.showDialog();
                                                break;
                case R.id.txvMyCards:           toggleWalletOptionsVisibility();
                                                navigateToWallet(1);
                                                break;
                case R.id.txvMyGiftCards:       toggleWalletOptionsVisibility();
                                                navigateToWallet(2);
                                                break;
                case R.id.txvTransactionHistory:toggleWalletOptionsVisibility();
                                                navigateToWallet(3);
                                                break;
                case R.id.txvMyOrders:          startActivity(new Intent(getActivity(), OrderHistoryDashBoardActivity.class));
                                                break;
                // Add Money opens its screen through CommonFunctionsUtil.getIntentScreen, passing
                // the LOADMONEY screen id as a string and empty strings for the other two
                // arguments.
                case R.id.addMoney:             CommonFunctionsUtil.getIntentScreen(getActivity(),String.valueOf(ScreenTaggingConstants
                                                        .getScreenId(ScreenTaggingConstants.LOADMONEY)),"","");
                                                break;
                // The profile screen opens only for a logged-in user. A guest's tap falls through
                // and only closes the drawer.
                case R.id.imgProfile:           if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("access_token")))
                                                    startActivity(new Intent(getActivity(), MyProfileActivity.class));
                                                break;
                // Policy pages open in WebViewActivity. The URL comes from a preference key and
                // the title from a string resource; the policies submenu is then collapsed.
                case R.id.txvPrivacyPolicy:     Intent privacy_policy = new Intent(getActivity(), WebViewActivity.class);
                                                privacy_policy.putExtra("web_header", getResources().getString(R.string.privacy_policy));
                                                privacy_policy.putExtra("web_url", OxigenPrefrences.getInstance(getActivity()).getString("PRIVACY_POLICY"));
                                                startActivity(privacy_policy);
                                                togglePoliciesOptionsVisibility();
                                                break;
                case R.id.txvLoyalityPoints:    toggleWalletOptionsVisibility();
                                                navigateToWallet(4);
                                                break;
                case R.id.txvContact:           startActivity(new Intent(getActivity(), ContactUs.class));
                                                break;
                case R.id.txvFAQ:               startActivity(new Intent(getActivity(), Faq.class));
                                                break;
                case R.id.txvDeviceActivity:    startActivity(new Intent(getActivity(), DeviceActivity.class));
                                                break;
                // Transaction Limit is gated on KYC status. "nil_kyc" or "min_kyc" in any letter
                // case, or an empty status, shows the KYC update dialog; any other status opens
                // WalletTransactionLimit.
                case R.id.txvTransactionLimit:  Gson gson=new Gson();
                                                String kycStatus = OxigenPrefrences.getInstance(getActivity()).getString("UserKycStatus");
                                                if(!TextUtils.isEmpty(kycStatus)){
                                                    if(kycStatus.equalsIgnoreCase("nil_kyc")||kycStatus.equalsIgnoreCase("min_kyc")){
                                                        // Deserializes the NIL_KYC_COMLIANCE JSON stored in
                                                        // preferences into NilKYCModel. Its kyc_message
                                                        // becomes the dialog text, and its is_blocked value
                                                        // is passed as the action argument.
                                                        GetConfigResponseModel.NilKYCModel kycModel = gson.fromJson(OxigenPrefrences.getInstance(getMainActivity())
                                                                        .getString("NIL_KYC_COMLIANCE")
                                                                ,new TypeToken<GetConfigResponseModel.NilKYCModel>(){}.getType());
                                                        Intent kyc_intent_url = new Intent(getMainActivity(), GenericWebView.class);
                                                        Bundle kyc_extras_two = new Bundle();
                                                        showCustomDialogforEkyc(getMainActivity(),kycModel.getIs_blocked(),kyc_intent_url,kyc_extras_two,kycModel.getKyc_message());
                                                    }
                                                    else {
                                                        startActivity(new Intent(getActivity(), WalletTransactionLimit.class));
                                                    }
                                                }
                                                else{
                                                    GetConfigResponseModel.NilKYCModel kycModel = gson.fromJson(OxigenPrefrences.getInstance(getMainActivity())
                                                                    .getString("NIL_KYC_COMLIANCE")
                                                            ,new TypeToken<GetConfigResponseModel.NilKYCModel>(){}.getType());
                                                    Intent kyc_intent_url = new Intent(getMainActivity(), GenericWebView.class);
                                                    Bundle kyc_extras_two = new Bundle();
                                                    showCustomDialogforEkyc(getMainActivity(),kycModel.getIs_blocked(),kyc_intent_url,kyc_extras_two,kycModel.getKyc_message());

                                                }

                                                break;
                // Close Wallet uses the same KYC test as Transaction Limit. When the test fails it
                // shows the OperatorInfoDialog asking for KYC, and only other statuses open
                // CloseWalletActivity.
                case R.id.txvCloseWallet:       String kycStatus1 = OxigenPrefrences.getInstance(getActivity()).getString("UserKycStatus");
                                                if(!TextUtils.isEmpty(kycStatus1)){
                                                    if(kycStatus1.equalsIgnoreCase("nil_kyc")||kycStatus1.equalsIgnoreCase("min_kyc"))
                                                        createKycInfoDialog();
                                                    else
                                                        startActivity(new Intent(getActivity(), CloseWalletActivity.class));
                                                }
                                                else{
                                                    createKycInfoDialog();
                                                }

                                                break;
                case R.id.txv_my_dues:          startActivity(new Intent(getActivity(), PayLaterMyDuesActivity.class));
                                                break;

                // The grievances page follows the same pattern as the privacy policy: a URL from
                // preferences, a header from a string resource, and the policies submenu collapsed
                // afterwards.
                case R.id.txvCustGrievances:    Intent webUrl = new Intent(getActivity(), WebViewActivity.class);
                                                webUrl.putExtra("web_header", getResources().getString(R.string.customer_grievance));
                                                webUrl.putExtra("web_url", OxigenPrefrences.getInstance(getActivity()).getString("GRIEVANCES_POLICY"));
                                                startActivity(webUrl);
                                                togglePoliciesOptionsVisibility();
                                                break;

                // Upgrade KYC opens GenericWebView on the retail stores URL from UrlManager. An
                // empty URL is substituted when none is set, and login_required is set to false.
                case R.id.txvUpgradeKYC:        String url = UrlManager.getInstance(getActivity().getApplicationContext()).getRetail_stores_url();

                                                Intent kyc_intent = new Intent(getActivity(), GenericWebView.class);
                                                kyc_intent.putExtra("web_url",TextUtils.isEmpty(url)?"":url);
                                                kyc_intent.putExtra("web_header",getResources().getString(R.string.kycwebview_head));
                                                kyc_intent.putExtra("","1");
                                                kyc_intent.putExtra("login_required",false);
                                                startActivity(kyc_intent);
                                                break;
            }
            ((DashboardActivity) getActivity()).closeDrawer();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so that it can be called with any Context. It shows an Update / Ignore dialog with
     * the given message. Update opens the same KYC web page as the Upgrade KYC entry and then
     * dismisses the dialog; Ignore only dismisses it.
     */
    public static void showCustomDialogforEkyc(final Context context, String action,Intent requiredIntent,Bundle extras,String message){
                         commonDialog_forkyc = new CommonDialog(message,
                                 context.getString(R.string.kyc_update),
                                 context,
                                 R.drawable.info_popup,
                                 context.getString(R.string.update),
                                 context.getString(R.string.ignore),
                                 new CommonDialogListener() {
                                     @Override
                                     public void onDialogPositiveClick() {
                                         // The URL is resolved when the button is tapped, not when
                                         // the dialog is built.
                                         String url = UrlManager.getInstance(context.getApplicationContext()).getRetail_stores_url();

                                         Intent kyc_intent = new Intent(context, GenericWebView.class);
                                         kyc_intent.putExtra("web_url",TextUtils.isEmpty(url)?"":url);
                                         kyc_intent.putExtra("web_header",context.getResources().getString(R.string.kycwebview_head));
                                         kyc_intent.putExtra("","1");
                                         kyc_intent.putExtra("login_required",false);
                                         context.startActivity(kyc_intent);
                                         // Dismisses through the static field, which holds the
                                         // dialog created by this call unless another call has
                                         // replaced it since.
                                         commonDialog_forkyc.dismissDialog();
                                     }

                                     @Override
                                     public void onDialogNegativeClick() {
                                         commonDialog_forkyc.dismissDialog();
                                     }
                                 });
                         commonDialog_forkyc.showDialog();


    }

    /**
     * Builds an information dialog with the insufficient_funds icon, a message asking the user to
     * complete KYC before linking a bank account, and the Know More option shown.
     */
    private void createKycInfoDialog(){
        String text=getString(R.string.complete_kyc_to_link_bank_account);
        new OperatorInfoDialog.DialogBuilder().with(getActivity())
                .icon(R.drawable.insufficient_funds)
                .setHeader(getString(R.string.information))
                .text(text)
                .isKnowMoreVisible(true)
                .build().showBuilderDialog();

    }


    /**
     * Copies the bundle's entries into the intent's extras and starts the activity from the given
     * context. A null intent starts nothing.
     */
    private static void startActivity(Context context,Intent intent, Bundle bundle){
        if(intent != null){
            intent.putExtras(bundle);

            context.startActivity(intent);
        }
    }

    /**
     * The displayed name is refreshed on every resume, so a name saved to preferences on another
     * screen appears when the drawer's screen returns.
     */
    @Override
    public void onResume() {
        try {
            super.onResume();
            if (TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("firstname")))
                txvUserName.setText(getString(R.string.guest_user));
            else
                txvUserName.setText(OxigenPrefrences.getInstance(getActivity()).getString("firstname")
                        + " " + OxigenPrefrences.getInstance(getActivity()).getString("last_name"));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A separate try block, so a failure while setting the name does not stop the Settings row
        // from being shown. The row is only ever made visible here, never hidden.
        try {
            if (!TextUtils.isEmpty(OxigenPrefrences.getInstance(getActivity()).getString("access_token")))
                lnrSettingLayout.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty, so the logout response is ignored. The local logout in hitApiRequest continues
     * without waiting for it.
     */
    @Override
    public void updateView(Object responseModel, boolean isSuccessResponse, int requestCode) {

    }

    /**
     * Returns early when the fragment has no host activity, because an Intent cannot be built
     * without a context.
     */
    private void navigateToWallet(int flowFrom) {
        try {
            if (getActivity() == null) return;

            Intent intent = new Intent(getActivity(), MyWalletActivity.class);
            intent.putExtra("flowFrom", flowFrom);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Flips the wallet arrow and toggles the wallet submenu. Any state other than GONE is treated
     * as open.
     */
    private void toggleWalletOptionsVisibility() {
        try {
            expand_icon.switchState();
            if (lnrWalletMenu.getVisibility() == View.GONE) {
                lnrWalletMenu.setVisibility(View.VISIBLE);

            } else {
                lnrWalletMenu.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * clearFocus runs after both branches, so opening the policies menu requests focus and then
     * releases it straight away.
     */
    private void togglePoliciesOptionsVisibility() {
        try {
            expanded_icon.switchState();
            if (lnrPoliciesMenu.getVisibility() == View.GONE) {
                lnrPoliciesMenu.setVisibility(View.VISIBLE);
                policyFocus.requestFocus();
            } else {
                lnrPoliciesMenu.setVisibility(View.GONE);
            }
            policyFocus.clearFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body: a User with the stored mobile number as username and is_delete_all
     * set to false, wrapped in a CreateOrderRequestModel with device info, then in a
     * BaseRequestModel. Only requestCode 9 sets the service type, URL and response class; any
     * other code leaves them empty or null.
     */
    private void hitApiRequest(int requestCode) {

        User user = new User();
        user.setIs_delete_all(false);
        user.setUsername(OxigenPrefrences.getInstance(NavDrawerFragment.this).getString("MobileNo"));
        CreateOrderRequestModel request = new CreateOrderRequestModel();
        request.setUser(user);
        request.setDevice_info(ApiRequestUtil.getDeviceInfo(getActivity()));

        BaseRequestModel baseRequestModel = new BaseRequestModel();
        baseRequestModel.setRequest(request);
        String serviceType = "";
        String url = "";
        Class responseClass=null;
        try {
            switch (requestCode) {
                // logout request
                case 9:
                    // For logout, the service type is "token", the endpoint comes from UrlManager,
                    // and the response is parsed as BaseResponseModel.
                    serviceType = "token";
                    String mobileNo = OxigenPrefrences.getInstance(getActivity().getBaseContext()).getString("MobileNo");
                    url = UrlManager.getInstance(getActivity().getApplicationContext()).getLogout();
                    responseClass = BaseResponseModel.class;
                    break;
            }
            // Queues the request with HTTP method type 1, normal flow and the NEW_APIS response
            // format, using this fragment as the update listener. The code below runs immediately
            // rather than in the response callback.
            NetworkEngine.with(getActivity())
                    .setRequestType(requestCode)
                    .setHttpMethodType(1)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(baseRequestModel)
                    .setRequestType(requestCode)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(serviceType)
                    .setClassType(responseClass)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build();

            // The local logout runs right after the request is queued. The order is: analytics
            // events first, then the Netcore logout, then clearing preferences, then opening the
            // login screen.
            try {
                ApplicationClass application = ((ApplicationClass) getActivity().getApplicationContext());
                HashMap<String, Object> profile_attributes = new HashMap<>();
                String wallet_balance = CommonFunctionsUtil.fetchBalance(getActivity() , 0);
                profile_attributes.put("s^Wallet_Balance",wallet_balance);
                // Sends NetCore event 112 with the balance as the "s^Wallet_Balance" attribute,
                // then logs a Firebase "Log_Out" event with the same balance.
                AnalyticsManager.registerNetCoreEvent(getActivity(), 112, profile_attributes);
                Bundle params = new Bundle();
                params.putString("Wallet_Balance",CommonFunctionsUtil.fetchBalance(getActivity() , 0));
                AnalyticsManager.getInstance(getActivity()).logFirebaseEvent("Log_Out", params);
                // Boolean.valueOf follows the same rule as parseBoolean: only "true" in any case
                // enables the Netcore logout and identity clearing.
                if (Boolean.valueOf(OxigenPrefrences.getInstance(NavDrawerFragment.this).getString("payback_switch"))) {
                    NetcoreSDK.logout(getActivity());
                    NetcoreSDK.clearIdentity(getActivity());
                }
                // Clears stored session data, then starts LoginActivity and finishes the
                // dashboard, so pressing Back does not return to it.
                OxigenPrefrences.getInstance(getActivity()).logOut();
                startActivity(new Intent(getActivity(), LoginActivity.class));
                getActivity().finish();
            }
            catch (Exception e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs when the sign-out confirmation is accepted. It dismisses the dialog and then starts the
     * logout flow with request code 9.
     */
    @Override
    public void onDialogPositiveClick() {
        try {
            commonDialog.dismissDialog();
            hitApiRequest(9);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancel only dismisses the dialog; the drawer was already closed when Sign Out was tapped.
     */
    @Override
    public void onDialogNegativeClick() {
        commonDialog.dismissDialog();
    }
}
