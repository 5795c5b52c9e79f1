/*
 * Coupons tab. onCreateView sets up an empty list and posts COUPON_GETSAVED with the user's mdn
 * through HubRequest. The reply's "coupons" array becomes one text row per coupon, and the empty
 * message shows when none arrive. Rows are not clickable, and the request repeats whenever the
 * view is recreated.
 */
package com.tornetro.oxigenwallet.myAccount.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.UserSession;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The account hub's coupons tab: the coupons the user saved to My Coupons from the coupon list
 * and the ones the user redeemed (COUPON_GETSAVED).
 */
public class MyCouponsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_history, container, false);
        ListView list = (ListView) view.findViewById(R.id.account_history_list);
        final TextView empty = (TextView) view.findViewById(R.id.account_list_empty);
        empty.setText(R.string.account_no_coupons);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        JSONObject user = new JSONObject();
        try {
            // If putting the mdn fails, the error is only printed and the request goes out anyway.
            user.put("mdn", new UserSession(getActivity()).getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubRequest.post(getActivity(), "COUPON_GETSAVED", user, new HubRequest.Reply() {
            @Override
            public void onReply(JSONObject serviceResponse) {
                // A missing or non-array "coupons" gives null, so no rows are added and the empty
                // message shows.
                JSONArray coupons = serviceResponse.optJSONArray("coupons");
                // Cleared first so a second reply replaces the rows instead of adding to them.
                adapter.clear();
                for (int i = 0; coupons != null && i < coupons.length(); i++) {
                    JSONObject c = coupons.optJSONObject(i);
                    // e.g. "FOOD50 Flat 50 off on food orders (Saved)"; a coupon without a code starts with its title
                    adapter.add(getString(R.string.account_coupon_row, c.optString("code"), c.optString("title"), c.optString("status")).trim());
                }
                empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }
}
