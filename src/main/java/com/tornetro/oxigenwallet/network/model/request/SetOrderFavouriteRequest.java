/*
 * Marks an order as favourite or not, pairing a String flag with an OrderInfo taken from the
 * response models.
 */
package com.tornetro.oxigenwallet.network.model.request;

import com.tornetro.oxigenwallet.network.model.response.normal.OrderInfo;

public class SetOrderFavouriteRequest extends ServiceRequestModel
{
    /**
     * Held as a String, not a boolean, so the caller's exact text is kept.
     */
    private String is_fav;
    private OrderInfo order_info;

    public String getIs_fav()
    {
        return is_fav;
    }

    public void setIs_fav(String is_fav)
    {
        this.is_fav = is_fav;
    }

    public OrderInfo getOrder_info()
    {
        return order_info;
    }

    public void setOrder_info(OrderInfo order_info)
    {
        this.order_info = order_info;
    }
}
