package com.tornetro.base.ui.fragment;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.base.utils.utilmodels.AmountCheckerModel;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.ui.activity.BaseActivity;

/**
 * Base of the app's fragments: the NetworkEngine listener, the hosting BaseActivity, an in-layout
 * loader and the amount helpers of the activity.
 */
public class BaseFragment extends Fragment implements onUpdateViewListener {
    private static final String LOADER_TAG = "base_loader";

    public BaseActivity getMainActivity() {
        return (BaseActivity) getActivity();
    }

    @Override
    public void updateView(Object object, boolean isSuccess, int requestType) {
        hideProgressdialog();
    }

    public void showProgressdialog() {
        getMainActivity().showProgressdialog();
    }

    public void hideProgressdialog() {
        if (getActivity() != null) getMainActivity().hideProgressDialog();
    }

    public void showProgress(View layout) {
        showProgress(layout, null);
    }

    /** Puts a spinner (and the message) over the given layout until hideProgress. */
    public void showProgress(View layout, String message) {
        if (!(layout instanceof ViewGroup) || layout.findViewWithTag(LOADER_TAG) != null) return;
        LinearLayout loader = new LinearLayout(layout.getContext());
        loader.setTag(LOADER_TAG);
        loader.setOrientation(LinearLayout.VERTICAL);
        loader.setGravity(Gravity.CENTER);
        loader.setClickable(true);
        loader.addView(new ProgressBar(layout.getContext()));
        if (message != null) {
            TextView text = new TextView(layout.getContext());
            text.setText(message);
            loader.addView(text);
        }
        ((ViewGroup) layout).addView(loader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void hideProgress(View layout) {
        View loader = layout == null ? null : layout.findViewWithTag(LOADER_TAG);
        if (loader != null) ((ViewGroup) loader.getParent()).removeView(loader);
    }

    /** The number's digits only ("+91 98123 45678" gives "919812345678"); null gives "". */
    public String formatPhoneNumber(String number) {
        return number == null ? "" : number.replaceAll("\\D", "");
    }

    /** An amount in rupees (paise allowed) from min to max rupees. */
    public AmountCheckerModel validateAmount(Context context, String amount, int min, int max) {
        double value;
        try {
            value = Double.parseDouble(amount.trim());
        } catch (RuntimeException e) {
            return new AmountCheckerModel(false, "Please enter a valid amount");
        }
        if (value < min) return new AmountCheckerModel(false, "Please enter an amount of at least \u20B9 " + min);
        if (value > max) return new AmountCheckerModel(false, "Please enter an amount of at most \u20B9 " + max);
        return new AmountCheckerModel(true, null);
    }

    public String paisetoRupee(String paise) {
        return getMainActivity().paisetoRupee(paise);
    }

    public String rupeetoPaise(String rupees) {
        return getMainActivity().rupeetoPaise(rupees);
    }
}
