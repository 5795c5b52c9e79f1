package com.tornetro.oxigenwallet.myAccount.b;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;

/** The account hub's favourites tab; no service lists favourites, so it says there are none. */
public class FavouriteRouteFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_account_list, container, false);
        TextView empty = (TextView) view.findViewById(R.id.account_list_empty);
        empty.setText(R.string.account_no_favourites);
        empty.setVisibility(View.VISIBLE);
        return view;
    }
}
