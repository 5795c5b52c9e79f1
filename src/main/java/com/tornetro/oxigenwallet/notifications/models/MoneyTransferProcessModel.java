/*
 * Carries the data for a money-transfer process request on top of ServiceRequestModel: channel
 * info, the user and TransactionDataMoneyProcess data. All three are plain settable fields with no
 * validation, so any unset value is null.
 */
package com.tornetro.oxigenwallet.notifications.models;

import com.tornetro.oxigenwallet.network.model.request.ChannelInfo;
import com.tornetro.oxigenwallet.network.model.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.model.request.User;

public class MoneyTransferProcessModel extends ServiceRequestModel
{
	private ChannelInfo channel_info;
	private User user;
	private TransactionDataMoneyProcess transaction_data;

	public ChannelInfo getChannel_info() {
		return channel_info;
	}

	public void setChannel_info(ChannelInfo channelInfo) {this.channel_info = channelInfo;}

	public User getUser() {return user;}

	public void setUser(User user) {this.user = user;}


	public TransactionDataMoneyProcess getTransaction_data() {
		return transaction_data;
	}

	public void setTransaction_data(TransactionDataMoneyProcess transaction_data) {
		this.transaction_data = transaction_data;
	}
}
