/*
 * Holds the order category list from the stored configuration in one shared instance, so screens
 * can ask for the categories without parsing preferences themselves.
 */
package com.tornetro.oxigenwallet.myOrders;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tornetro.oxigenwallet.network.model.response.normal.GetConfigResponseModel;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;

import java.util.ArrayList;

public class OrderCategoriesManager {


    private Context context;
    private static OrderCategoriesManager mInstance;
    private ArrayList<GetConfigResponseModel.OrderCategoriesListModel> orderCategoriesLists;

    private OrderCategoriesManager() {
    }

    /**
     * Every call, not only the first, re-reads the "ORDER_CATEGORIES_LIST" JSON from preferences
     * and replaces the list. A list set through setOrderCategoriesLists therefore lasts only until
     * the next getInstance call. Only the application context is kept, not the caller's.
     */
    public static synchronized OrderCategoriesManager getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new OrderCategoriesManager();
        }
        mInstance.context = context.getApplicationContext();

        Gson gson=new Gson();
         mInstance.orderCategoriesLists = gson.fromJson(OxigenPrefrences.getInstance(context).getString("ORDER_CATEGORIES_LIST"),new TypeToken<ArrayList<GetConfigResponseModel.OrderCategoriesListModel>>(){}.getType());

        return mInstance;
    }


    /**
     * Dropping the shared instance makes the next getInstance call build a new one.
     */
    public void clearData() {
        mInstance = null;
    }

    public ArrayList<GetConfigResponseModel.OrderCategoriesListModel> getOrderCategoriesLists() {
        return orderCategoriesLists;
    }

    public void setOrderCategoriesLists(ArrayList<GetConfigResponseModel.OrderCategoriesListModel> orderCategoriesLists) {
        this.orderCategoriesLists = orderCategoriesLists;
    }

}
