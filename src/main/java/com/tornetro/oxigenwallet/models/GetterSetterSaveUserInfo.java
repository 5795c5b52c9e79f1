/*
 * Holds one saved user service entry: operator, service, number, region, amount, flags, biller and
 * VAS details, several request XML strings and a list of service entities. Values go in through
 * add methods, which simply replace the field, and come out through get methods; no method derives
 * or checks anything. It is Serializable so an entry can be written out as one object.
 */
package com.tornetro.oxigenwallet.models;

import com.tornetro.oxigenwallet.network.models.response.normal.inner.MobileAutoFillFieldsResponseModel.ServiceEntities;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class members, and
 * changing them makes previously serialized entries unreadable.
 */
public class GetterSetterSaveUserInfo implements Serializable
{
	 /**
	  * Fields have package access, so code in this package can read or write them without going
	  * through the accessors.
	  */
	 String AskAirtimeGenrateLinkXML,AskAirtimeGetUserDetailsXML,AskAirtimeUpdateLinkXML,AskAirtimeUserRegistrationXML;
	 /**
	  * Serializing this object also serializes this list and its elements, so they must be
	  * Serializable for writing to succeed.
	  */
	 ArrayList<ServiceEntities> service_entities;
	 String serviceType,bsnlAccountType,bsnlAccountNo,operator_url;
	 String channel,operator_alias,operator,service,mdn,region,trans_number,nick_name,name,id,reqGenrateLinkXml,reqUpdateLinkXml,reqXml;
	 String vas_type,vas_user_name,sendMoneyXML,biller_id,sendSocialXml,Keyword,amount,type,is_billdesk,is_Special,partial_payment,serviceNumber;
	 
	 /**
	  * The empty constructor leaves every field null.
	  */
	 public GetterSetterSaveUserInfo()
	 {
		 
	 }
	 
	 /**
	  * Despite the add prefix, each add method overwrites the single stored value; calling it
	  * twice keeps only the last value.
	  */
	 public void addOperatorAlias(String operatorAlias)
	 {
		 this.operator_alias=operatorAlias;
	 }
	 
	 public String getOperator_alias()
	 {
		 return operator_alias;
	 }
	 
	 
	 /**
	  * Stores the caller's list itself, not a copy.
	  */
	 public void setService_entities(ArrayList<ServiceEntities> service_entities) {
		this.service_entities = service_entities;
	}

	public void addAmount(String amount)
	 {
		 this.amount=amount;
	 }
	 
	 public String getAmount()
	 {
		 return amount;
	 }
	 
	 public void addIs_billdesk(String isbillDesk)
	 {
		 this.is_billdesk=isbillDesk;
	 }
	 
	 public String getIs_billdesk()
	 {
		 return is_billdesk;
	 }

	public String getType() {
		return type;
	}

	/**
	 * addType and getType share the field type; no set of allowed values is enforced.
	 */
	public void addType(String type) {
		this.type = type;
	}

	public void addIs_Special(String is_Special) {
		this.is_Special = is_Special;
	}

	public  ArrayList<ServiceEntities> getService_entities() 
	{
		return service_entities;
	}
	
	 public void addOperator_url(String operator_url)
	 {
		 this.operator_url=operator_url;
	 }
	 
	 public String getOperator_url()
	 {
		 return operator_url;
	 }
	 
	 public void addServiceType(String serviceType)
	 {
		 this.serviceType=serviceType;
	 }
	 
	 public String getServiceType()
	 {
		 return serviceType;
	 }
	 
	 public void addBsnlAccountType(String bsnlAccType)
	 {
		 this.bsnlAccountType=bsnlAccType;
	 }
	 
	 public String getBsnlAccountType()
	 {
		 return bsnlAccountType;
	 }
	 
	 public void addBsnlAccountNo(String bsnlAccNo)
	 {
		 this.bsnlAccountNo=bsnlAccNo;
	 }
	 
	 
	 
	 public String getBsnlAccountNo()
	 {
		 return bsnlAccountNo;
	 }
	 
	 public String getIs_Special()
	 {
		 return is_Special;
	 }

	public String getSendSocialXml() {
		return sendSocialXml;
	}

	public void addSendSocialXml(String sendSocialXml) {
		this.sendSocialXml = sendSocialXml;
	}

	public String getBiller_id() {
		return biller_id;
	}

	/**
	 * No this is needed because the parameter name differs from biller_id.
	 */
	public void addBiller_id(String billerId) {
		biller_id=billerId;
	}
	
	
public String  getAskAirtimeUserRegistrationXML()
{
	return AskAirtimeUserRegistrationXML;
}

/**
 * Each request XML is held as a finished string; nothing here builds or parses it.
 */
public void addAskAirtimeUserRegistrationXML(String askAirtimeUserRegistration)
{
	this.AskAirtimeUserRegistrationXML=askAirtimeUserRegistration;
}

public String  getAskAirtimeUpdateLinkXML()
{
	return AskAirtimeUpdateLinkXML;
}

public void addAskAirtimeUpdateLinkXML(String UpdateLink)
{
	this.AskAirtimeUpdateLinkXML=UpdateLink;
}

public String  getAskAirtimeGetUserDetailsXML()
{
	return AskAirtimeGetUserDetailsXML;
}

public void addAskAirtimeGetUserDetailsXML(String UserDetails)
{
	this.AskAirtimeGetUserDetailsXML=UserDetails;
}

public String  getAskAirtimeGenrateLinkXML()
{
	return AskAirtimeGenrateLinkXML;
}

public void addAskAirtimeGenrateLinkXML(String GenrateLink)
{
	this.AskAirtimeGenrateLinkXML=GenrateLink;
}


/**
 * The AskAirtime keyword accessors read and write the field Keyword.
 */
public String  getAskAirtimeKeyword()
{
	return Keyword;
}

public void addAskAirtimeKeyword(String keyword)
{
	this.Keyword=keyword;
}


public String getVas_type() {
	return vas_type;
}

public String getVas_user_name() {
	return vas_user_name;
}

public void addVas_type(String vas_type) {
	this.vas_type = vas_type;
}

public void addVas_user_name(String vas_user_name) {
	this.vas_user_name = vas_user_name;
}



/**
 * These read reqGenrateLinkXml and reqUpdateLinkXml, not the AskAirtime link fields above.
 */
public String getGenrateLinkXml() {
	return reqGenrateLinkXml;
}
public String getUpdateLinkXml() {
	return reqUpdateLinkXml;
}
public void addGenrateLinkXml(String genrateLinkXml) {
	this.reqGenrateLinkXml = genrateLinkXml;
}

public void addUpdateLinkXml(String updateLinkXml) {
	this.reqUpdateLinkXml = updateLinkXml;
}



public String getId() {
	return id;
}
public String getName() {
	return name;
}
public void addId(String id) {
	this.id = id;
}
public void addName(String name) {
	this.name = name;
}




public void addNick_name(String nick_name) {
	this.nick_name = nick_name;
}
/**
 * The channel, operator, service, mdn and region setters store values as given, null included.
 */
public void addChannel(String channel) {
	this.channel = channel;
}
public void addOperator(String operator) {
	this.operator = operator;
}
public void addService(String service) {
	this.service = service;
}

/**
 * serviceNumber is separate from mdn; each is set by its own method.
 */
public void addServiceNumber(String number) {
	this.serviceNumber=number;
}

public String getServiceNumber() {
	return serviceNumber;
}

public void addMdn(String mdn) {
	this.mdn = mdn;
}
public void addRegion(String region) {
	this.region = region;
}
/**
 * Stores into trans_number, which getTransNo reads back.
 */
public void addTransNo(String trans_number) {
	this.trans_number = trans_number;
}


public void addPartial_payment(String partial_payment) {
	this.partial_payment = partial_payment;
}

public String getNick_name() {
	return nick_name;
}
public String getChannel() {
	return channel;
}
public String getOperator() {
	return operator;
}
public String getService() {
	return service;
}
public String getMdn() {
	return mdn;
}
public String getRegion() {
	return region;
}
public String getTransNo() {
	return trans_number;
}
/**
 * Returns null until addPartial_payment is called.
 */
public String getPartial_payment() {
	return partial_payment;
}
}
