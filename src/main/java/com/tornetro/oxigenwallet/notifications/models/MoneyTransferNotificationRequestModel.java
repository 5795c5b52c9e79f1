/*
 * Carries the data for a money-transfer notification request on top of what ServiceRequestModel
 * provides: the user, a parameter model, channel info and transaction data. Each value is stored
 * and read back through its own getter and setter, with no checks or defaults, so any field never
 * set stays null.
 */
package com.tornetro.oxigenwallet.notifications.models;

import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.ParamModel;
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.User;

public class MoneyTransferNotificationRequestModel extends ServiceRequestModel
{
	private User user;
	private ParamModel params;
	private ChannelInfo channel_info;
	/**
	 * Typed as TransactionCode here, while the otherwise similar MoneyTransferProcessModel holds a
	 * TransactionDataMoneyProcess under the same field name.
	 */
	private TransactionCode transaction_data;

	public ChannelInfo getChannel_info() {
		return channel_info;
	}

	public void setChannel_info(ChannelInfo channelInfo) {this.channel_info = channelInfo;}

	public User getUser() {return user;}

	public void setUser(User user) {this.user = user;}

	/**
	 * The accessor pair is named after the type ParamModel, but it reads and writes the field
	 * params.
	 */
	public ParamModel getParamModel() {return params;}
	
	public void setParamModel(ParamModel params) {this.params = params;}
	
	public TransactionCode getTransaction_data() {
		return transaction_data;
	}

	public void setTransaction_data(TransactionCode transaction_data) {
		this.transaction_data = transaction_data;
	}
}
