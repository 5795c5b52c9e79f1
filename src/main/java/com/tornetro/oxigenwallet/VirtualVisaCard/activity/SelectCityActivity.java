/*
 * Shows the strings passed in the STATE_ARRAY extra as a vertical RecyclerView list through
 * CityAdapter, titled as a state or a city picker depending on the FOR extra.
 */
package com.tornetro.oxigenwallet.VirtualVisaCard.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.VirtualVisaCard.adapters.CityAdapter;

import java.util.ArrayList;

public class SelectCityActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_city);
		try{
			
			ArrayList <String> cityArray = getIntent().getStringArrayListExtra("STATE_ARRAY") ;
		
			// The first entry is dropped before display, so a list of three shows two; a null or
			// empty list is handed to the adapter as is.
			if(cityArray != null && cityArray.size()>0)
				cityArray.remove(0) ;
			CityAdapter adapter = new CityAdapter(SelectCityActivity.this, cityArray);
			RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view_city);
			recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
			recyclerView.setItemAnimator(new DefaultItemAnimator());
			recyclerView.setAdapter(adapter);
			// FOR equal to 100 gives the state title; any other value, or none, gives the city
			// title.
			if(getIntent()!=null){
				if(getIntent().getIntExtra("FOR",0)==100){
					initialiseToolBar(true, getString(R.string.select_state), false);
				} else{
					initialiseToolBar(true, getString(R.string.select_city), false);
				}
			}
			

			
		}catch(Exception ex){
			ex.printStackTrace();
		}
	
	}
	
}
