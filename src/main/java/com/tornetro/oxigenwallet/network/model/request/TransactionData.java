/*
 * Holds the transaction_data part of several service requests as String fields: catalogue choices,
 * amounts, paging, beneficiary and bank details, limits and reference numbers. Each field has only
 * a plain getter and setter, so a request fills in just the fields its service needs and every
 * other field stays null. It does not extend ServiceRequestModel; requests such as
 * TransactionHistoryRequestModel hold it as a field instead.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class TransactionData
{
	/**
	 * Flags such as async, multipart and addbeneficiary are Strings, so they carry whatever text
	 * the caller sets rather than a true or false value.
	 */
	private String async;
	private String multipart;
	private String addbeneficiary;
	private String post_url;

	/**
	 * Category, subcategory and product each come as an id and a name that are set independently,
	 * so nothing keeps a name in step with its id.
	 */
	private String category_id;

	/**
	 * recipient_name and beneficiary_wallet are separate from the beneficiary_* bank fields
	 * declared further down; setting one group does not fill the other.
	 */
	private String recipient_name;
	private String beneficiary_wallet;
	private String voucher;

	private String category_name;
	private String product_id;
	private String product_name;
	private String subcategory_id;
	private String subcategory_name;
	/**
	 * Held as a String, so leading zeros or a prefix are kept exactly as set.
	 */
	private String mobilenumber;
	/**
	 * transaction_amount, surcharge, amount and fee are separate Strings, and nothing here adds a
	 * surcharge or fee to an amount. For an amount of 100 and a surcharge of 2, the caller has to
	 * work out and set 102 if a total is wanted.
	 */
	private String transaction_amount;
	private String surcharge;
	/**
	 * The paging values are also Strings, so a page_index of "0" and a limit of "20" are kept as
	 * text and this class never parses them.
	 */
	private String page_index;
	private String limit;
	private String count;

	/**
	 * Reference fields such as rrn, order_id, request_id and time_stamp are opaque Strings, and no
	 * format is checked for any of them.
	 */
	private String partner_name;
	private String rrn;
	private String apptype;
	private String time_stamp;
	private String order_id;
	private String service_type;
	private String code;
	private String remarks;
	/**
	 * code and code_type are independent fields, so changing one leaves the other as it was.
	 */
	private String code_type;
	private String currency_code;
	private String request_id;
	/**
	 * This is a separate field from transaction_amount, so setting one leaves the other null.
	 */
	private String amount;
	private String transaction_status;
	private String fee;


	/**
	 * The same four limit names also appear, likewise as Strings, in
	 * SetLimitP2ARequestModel.TransactionDataP2ALimitModel.
	 */
	private String beneficiary_id ;
	private String value_limit_per_month;
	private String value_limit_per_day;
	private String transaction_limit_per_month;
	private String transaction_limit_per_day;
	private String utr_no;


	/**
	 * promo_code is plain text, and this class does not decide whether a code applies.
	 */
	private String promo_code;
	private String customer_msg;







	public String getBeneficiary_id()
	{
		return beneficiary_id;
	}

	public void setBeneficiary_id(String beneficiary_id)
	{
		this.beneficiary_id = beneficiary_id;
	}

	public String getValue_limit_per_day()
	{
		return value_limit_per_day;
	}

	public void setValue_limit_per_day(String value_limit_per_day)
	{
		this.value_limit_per_day = value_limit_per_day;
	}

	public String getValue_limit_per_month()
	{
		return value_limit_per_month;
	}

	public void setValue_limit_per_month(String value_limit_per_month)
	{
		this.value_limit_per_month = value_limit_per_month;
	}

	public String getTransaction_limit_per_month()
	{
		return transaction_limit_per_month;
	}

	public void setTransaction_limit_per_month(String transaction_limit_per_month)
	{
		this.transaction_limit_per_month = transaction_limit_per_month;
	}

	public String getTransaction_limit_per_day()
	{
		return transaction_limit_per_day;
	}

	public void setTransaction_limit_per_day(String transaction_limit_per_day)
	{
		this.transaction_limit_per_day = transaction_limit_per_day;
	}

	public String getPromo_code()
	{
		return promo_code;
	}

	public void setPromo_code(String promo_code)
	{
		this.promo_code = promo_code;
	}

	public String getMobilenumber()
	{
		return mobilenumber;
	}

	public void setMobilenumber(String mobilenumber)
	{
		this.mobilenumber = mobilenumber;
	}


	public String getVoucher()
	{
		return voucher;
	}

	public void setVoucher(String voucher)
	{
		this.voucher = voucher;
	}

	public String getApptype()
	{
		return apptype;
	}

	public void setApptype(String apptype)
	{
		this.apptype = apptype;
	}

	public String getCategory_id()
	{
		return category_id;
	}

	public void setCategory_id(String category_id)
	{
		this.category_id = category_id;
	}

	public String getCategory_name()
	{
		return category_name;
	}

	public void setCategory_name(String category_name)
	{
		this.category_name = category_name;
	}

	public String getProduct_id()
	{
		return product_id;
	}

	public void setProduct_id(String product_id)
	{
		this.product_id = product_id;
	}

	public String getProduct_name()
	{
		return product_name;
	}

	public void setProduct_name(String product_name)
	{
		this.product_name = product_name;
	}

	public String getSubcategory_id()
	{
		return subcategory_id;
	}

	public void setSubcategory_id(String subcategory_id)
	{
		this.subcategory_id = subcategory_id;
	}

	public String getSubcategory_name()
	{
		return subcategory_name;
	}

	public void setSubcategory_name(String subcategory_name)
	{
		this.subcategory_name = subcategory_name;
	}

	public String getTransaction_amount()
	{
		return transaction_amount;
	}

	public void setTransaction_amount(String transaction_amount)
	{
		this.transaction_amount = transaction_amount;
	}

	public String getRecipient_name()
	{
		return recipient_name;
	}

	public void setRecipient_name(String recipient_name)
	{
		this.recipient_name = recipient_name;
	}

	public String getBeneficiary_wallet()
	{
		return beneficiary_wallet;
	}

	public void setBeneficiary_wallet(String beneficiary_wallet)
	{
		this.beneficiary_wallet = beneficiary_wallet;
	}

	public String getMultipart()
	{
		return multipart;
	}

	public void setMultipart(String multipart)
	{
		this.multipart = multipart;
	}

	public String getAsync()
	{
		return async;
	}

	public void setAsync(String async)
	{
		this.async = async;
	}

	/**
	 * These are declared mid-class but are ordinary instance fields like those at the top: each
	 * starts null and changes only through its setter below.
	 */
	private String fund_transfer_mode;
	private String beneficiary_name;
	private String beneficiary_mdn;
	private String beneficiary_account_no;
	/**
	 * bank_mmid and beneficiary_ifsc_code are separate Strings, and nothing here requires either
	 * one, so a request can carry both, one or neither.
	 */
	private String bank_mmid;
	private String beneficiary_bank_name;
	private String beneficiary_ifsc_code;
	private String beneficiary_nick_name;

	public String getFund_transfer_mode()
	{
		return fund_transfer_mode;
	}

	public void setFund_transfer_mode(String fund_transfer_mode)
	{
		this.fund_transfer_mode = fund_transfer_mode;
	}

	public String getBeneficiary_name()
	{
		return beneficiary_name;
	}

	public void setBeneficiary_name(String beneficiary_name)
	{
		this.beneficiary_name = beneficiary_name;
	}

	public String getBeneficiary_mdn()
	{
		return beneficiary_mdn;
	}

	public void setBeneficiary_mdn(String beneficiary_mdn)
	{
		this.beneficiary_mdn = beneficiary_mdn;
	}

	public String getBeneficiary_account_no()
	{
		return beneficiary_account_no;
	}

	public void setBeneficiary_account_no(String beneficiary_account_no)
	{
		this.beneficiary_account_no = beneficiary_account_no;
	}

	public String getBank_mmid()
	{
		return bank_mmid;
	}

	public void setBank_mmid(String bank_mmid)
	{
		this.bank_mmid = bank_mmid;
	}

	public String getBeneficiary_bank_name()
	{
		return beneficiary_bank_name;
	}

	public void setBeneficiary_bank_name(String beneficiary_bank_name)
	{
		this.beneficiary_bank_name = beneficiary_bank_name;
	}

	public String getBeneficiary_ifsc_code()
	{
		return beneficiary_ifsc_code;
	}

	public void setBeneficiary_ifsc_code(String beneficiary_ifsc_code)
	{
		this.beneficiary_ifsc_code = beneficiary_ifsc_code;
	}

	public String getBeneficiary_nick_name()
	{
		return beneficiary_nick_name;
	}

	public void setBeneficiary_nick_name(String beneficiary_nick_name)
	{
		this.beneficiary_nick_name = beneficiary_nick_name;
	}

	/**
	 * addbeneficiary is declared at the top with the other String flags; its accessors sit here
	 * among the transfer fields.
	 */
	public String getAddbeneficiary()
	{
		return addbeneficiary;
	}

	public void setAddbeneficiary(String addbeneficiary)
	{
		this.addbeneficiary = addbeneficiary;
	}

	public String getRemarks()
	{
		return remarks;
	}

	public void setRemarks(String remarks)
	{
		this.remarks = remarks;
	}

	public String getAmount()
	{
		return amount;
	}

	public void setAmount(String amount)
	{
		this.amount = amount;
	}

	public String getSurcharge()
	{
		return surcharge;
	}

	public void setSurcharge(String surcharge)
	{
		this.surcharge = surcharge;
	}

	public String getFee()
	{
		return fee;
	}

	public void setFee(String fee)
	{
		this.fee = fee;
	}

	public String getCurrency_code()
	{
		return currency_code;
	}

	public void setCurrency_code(String currency_code)
	{
		this.currency_code = currency_code;
	}

	/**
	 * post_url is only stored and handed back here; this class never uses it to make a call.
	 */
	public String getPost_url()
	{
		return post_url;
	}

	public void setPost_url(String post_url)
	{
		this.post_url = post_url;
	}

	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}

	public String getCode_type()
	{
		return code_type;
	}

	public void setCode_type(String code_type)
	{
		this.code_type = code_type;
	}

	public String getRrn()
	{
		return rrn;
	}

	public void setRrn(String rrn)
	{
		this.rrn = rrn;
	}

	public String getCustomer_msg()
	{
		return customer_msg;
	}

	public void setCustomer_msg(String customer_msg)
	{
		this.customer_msg = customer_msg;
	}

	public String getUtr_no()
	{
		return utr_no;
	}

	public void setUtr_no(String utr_no)
	{
		this.utr_no = utr_no;
	}

	public String getRequest_id()
	{
		return request_id;
	}

	public void setRequest_id(String request_id)
	{
		this.request_id = request_id;
	}

	public String getPage_index()
	{
		return page_index;
	}

	public void setPage_index(String page_index)
	{
		this.page_index = page_index;
	}

	public String getCount()
	{
		return count;
	}

	public void setCount(String count)
	{
		this.count = count;
	}

	/**
	 * The accessors from here on use a different brace style but behave the same way: each getter
	 * returns the value last set, or null if it was never set.
	 */
	public String getTransaction_status() {
		return transaction_status;
	}

	public void setTransaction_status(String transaction_status) {
		this.transaction_status = transaction_status;
	}

	public String getTime_stamp() {
		return time_stamp;
	}

	public void setTime_stamp(String time_stamp) {
		this.time_stamp = time_stamp;
	}

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getService_type() {
		return service_type;
	}

	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public String getPartner_name() {
		return partner_name;
	}

	public void setPartner_name(String partner_name) {
		this.partner_name = partner_name;
	}

	/**
	 * limit is declared near the top with page_index and count; its accessors come last.
	 */
	public String getLimit() {
		return limit;
	}

	public void setLimit(String limit) {
		this.limit = limit;
	}
}
