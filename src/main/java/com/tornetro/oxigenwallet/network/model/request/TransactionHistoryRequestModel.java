/*
 * Builds a request for transaction history. It holds a User and a TransactionData, whose
 * page_index, limit and count fields can carry paging. It also holds a ChannelInfo and a
 * UserTransactionInfo with filters such as transaction number, service name and a date range.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class TransactionHistoryRequestModel extends ServiceRequestModel
{
	private User user;
	private TransactionData transaction_data;
	/**
	 * Typed as ChannelInfo rather than the ChannelInfoModel used by the gift-card and QR requests,
	 * so the two channel types are not interchangeable here.
	 */
	private ChannelInfo channel_info;
	private UserTransactionInfo user_transaction_info;

	public TransactionData getTransaction_data()
	{
		return transaction_data;
	}

	public void setTransaction_data(TransactionData transaction_data)
	{
		this.transaction_data = transaction_data;
	}

	public ChannelInfo getChannel_info()
	{
		return channel_info;
	}

	public void setChannel_info(ChannelInfo channel_info)
	{
		this.channel_info = channel_info;
	}

	public User getUser()
	{
		return user;
	}

	public void setUser(User user)
	{
		this.user = user;
	}

	public UserTransactionInfo getUser_transaction_info()
	{
		return user_transaction_info;
	}

	public void setUser_transaction_info(UserTransactionInfo user_transaction_info)
	{
		this.user_transaction_info = user_transaction_info;
	}

	/**
	 * An inner (non-static) class, so it must be created from an existing request, as request.new
	 * UserTransactionInfo(). from_date and to_date are Strings with no check on format or order,
	 * so a from_date later than to_date is stored as given.
	 */
	public class UserTransactionInfo
	{
		private String transaction_no;
		private String transaction_count;
		private String service_name;
		private String from_date;
		private String to_date;

		public String getTransaction_count()
		{
			return transaction_count;
		}

		public void setTransaction_count(String transaction_count)
		{
			this.transaction_count = transaction_count;
		}

		public String getTransaction_no()
		{
			return transaction_no;
		}

		public void setTransaction_no(String transaction_no)
		{
			this.transaction_no = transaction_no;
		}

		public String getService_name()
		{
			return service_name;
		}

		public void setService_name(String service_name)
		{
			this.service_name = service_name;
		}

		public String getFrom_date()
		{
			return from_date;
		}

		public void setFrom_date(String from_date)
		{
			this.from_date = from_date;
		}

		public String getTo_date()
		{
			return to_date;
		}

		public void setTo_date(String to_date)
		{
			this.to_date = to_date;
		}


	}
}
