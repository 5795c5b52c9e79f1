/*
 * Lists city names in a RecyclerView so SelectCityActivity can offer them for picking. Tapping a
 * row returns that name to the caller as an activity result and closes the picker. A null list
 * shows no rows.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.VirtualVisaCard.activity.SelectCityActivity;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.MyViewHolder> {

    ArrayList<String> cityList;
    Context mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        RelativeLayout rltOperator;

        MyViewHolder(View view) {
            super(view);

            name = (TextView) view.findViewById(R.id.name_operator);
            rltOperator = (RelativeLayout) view.findViewById(R.id.rlt_operator);

        }
    }

    public CityAdapter(Context mContext, ArrayList<String> cityList) {
        this.cityList = cityList;
        this.mContext = mContext;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.city_list_item, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // The name is read through getAdapterPosition, the same index the click handler uses
        // later.
        holder.name.setText(cityList.get(holder.getAdapterPosition()));

        holder.rltOperator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result path runs only when the context is a SelectCityActivity; in any other
                // host, a tap does nothing.
                if (mContext instanceof SelectCityActivity) {
                    Intent intent = new Intent();
                    // The caller reads the chosen name from the SELECTED_CITY extra of a RESULT_OK
                    // result. setResult runs before finish so the result is delivered along with
                    // the closing.
                    intent.putExtra("SELECTED_CITY", cityList.get(holder.getAdapterPosition()));
                    ((SelectCityActivity) mContext).setResult(Activity.RESULT_OK, intent);
                    ((SelectCityActivity) mContext).finish();
                }
            }
        });
    }


    @Override
    public int getItemCount() {

        return cityList == null ? 0 : cityList.size();
    }
}
