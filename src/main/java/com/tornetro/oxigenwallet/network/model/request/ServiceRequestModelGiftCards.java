/*
 * Holds the body of a gift-card service request: a user, the gift-card product, channel details
 * and extra parameters, each attached through its own setter.
 */
package com.tornetro.oxigenwallet.network.model.request;

import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;

public class ServiceRequestModelGiftCards extends ServiceRequestModel
{
	/**
	 * Has a setter but no getter, so code outside this class can attach the user but cannot read
	 * it back from here.
	 */
	private User user;
	private GccAllProductModel gift_card;
	private ChannelInfoModel channel_info;

	private ParamsModel params;

	public void setUser(User user)
	{
		this.user = user;
	}

	public GccAllProductModel getGift_card()
	{
		return gift_card;
	}

	public void setGift_card(GccAllProductModel gift_card)
	{
		this.gift_card = gift_card;
	}

	public ChannelInfoModel getChannel_info()
	{
		return channel_info;
	}

	public void setChannel_info(ChannelInfoModel channel_info)
	{
		this.channel_info = channel_info;
	}

	public ParamsModel getParams()
	{
		return params;
	}

	public void setParams(ParamsModel paramsModel)
	{
		this.params = paramsModel;
	}


}
