/*
 * Favourites tab. onCreateView sets up an empty list, then posts FAVOURITE_GETTXN with the user's
 * mdn through HubRequest. The reply fills a parallel pair of lists, the favourites and their row
 * labels, and shows the empty message when there are none. A tapped row opens MyFavrouteReview
 * with the favourite at the same position. The request goes out again each time the view is
 * created.
 */
package com.tornetro.oxigenwallet.myAccount.b;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.models.GetterSetterSaveUserInfo;
import com.tornetro.oxigenwallet.myfavourit.MyFavrouteReview;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The account hub's favourites tab: the payments the user saved as favourites (FAVOURITE_GETTXN);
 * a tap opens the favourite's review (MyFavrouteReview, the favourite as extra "obj"), which asks its
 * number for the amount, so its type is "Ask Money From".
 */
public class FavouriteRouteFragment extends Fragment {
    /**
     * Indexed like the adapter's rows; both are cleared and filled in the same loop, so a row
     * position always finds its favourite.
     */
    private final ArrayList<GetterSetterSaveUserInfo> favourites = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_history, container, false);
        ListView list = (ListView) view.findViewById(R.id.account_history_list);
        final TextView empty = (TextView) view.findViewById(R.id.account_list_empty);
        empty.setText(R.string.account_no_favourites);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                GetterSetterSaveUserInfo favourite = favourites.get(position);
                startActivity(new Intent(getActivity(), MyFavrouteReview.class).putExtra("obj", favourite)
                        .putExtra("Type", "Ask Money From"));
            }
        });
        JSONObject user = new JSONObject();
        try {
            // A JSONException here is only printed; the request still goes out.
            user.put("mdn", new UserSession(getActivity()).getMdn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HubRequest.post(getActivity(), "FAVOURITE_GETTXN", user, new HubRequest.Reply() {
            @Override
            public void onReply(JSONObject serviceResponse) {
                // optJSONArray gives null when the key is missing or not an array; the loop
                // condition then adds no rows and the empty message shows.
                JSONArray saved = serviceResponse.optJSONArray("favourites");
                // Both lists are cleared together so a repeated reply replaces the rows instead of
                // appending to them.
                favourites.clear();
                adapter.clear();
                for (int i = 0; saved != null && i < saved.length(); i++) {
                    JSONObject f = saved.optJSONObject(i);
                    GetterSetterSaveUserInfo favourite = new GetterSetterSaveUserInfo();
                    // Both name and nick name take the reply's name, and a missing field becomes
                    // an empty string through optString.
                    favourite.addName(f.optString("name"));
                    favourite.addNick_name(f.optString("name"));
                    favourite.addMdn(f.optString("mdn"));
                    favourite.addAmount(f.optString("amount"));
                    favourite.addChannel(f.optString("channel"));
                    favourite.addType(f.optString("type"));
                    favourite.addTransNo(f.optString("transaction_no"));
                    favourites.add(favourite);
                    // e.g. "Ravi: Rs 150"
                    adapter.add(getString(R.string.account_favourite_row, f.optString("name"), f.optString("amount")));
                }
                // Visible only when no favourite came back.
                empty.setVisibility(adapter.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
        return view;
    }
}
