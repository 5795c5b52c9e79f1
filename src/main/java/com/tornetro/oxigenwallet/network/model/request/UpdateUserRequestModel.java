/*
 * Carries a profile update made of three parts: the user, typed as GetProfileResponseModel.User; a
 * code with its type; and a block of KYC document details. Both nested types are private inner
 * classes, so only code inside UpdateUserRequestModel can construct them. Callers elsewhere can
 * call the public setters and getters but cannot declare a variable of either nested type.
 */
package com.tornetro.oxigenwallet.network.model.request;

import com.tornetro.oxigenwallet.network.model.response.normal.GetProfileResponseModel;

public class UpdateUserRequestModel extends ServiceRequestModel
{
	/**
	 * Reuses the profile response's User type, so an object of that type can be placed here
	 * directly without converting it to this package's User.
	 */
	private GetProfileResponseModel.User user;
	private TransactionDataModel transaction_data;
	private DocumentInfoModel document_info;

	public GetProfileResponseModel.User getUser()
	{
		return user;
	}

	public void setUser(GetProfileResponseModel.User user)
	{
		this.user = user;
	}

	public TransactionDataModel getTransaction_data()
	{
		return transaction_data;
	}

	public void setTransaction_data(TransactionDataModel transaction_data)
	{
		this.transaction_data = transaction_data;
	}

	public DocumentInfoModel getDocument_info()
	{
		return document_info;
	}

	public void setDocument_info(DocumentInfoModel document_info)
	{
		this.document_info = document_info;
	}

	/**
	 * Because it is an inner class, every instance belongs to an enclosing UpdateUserRequestModel;
	 * code and code_type are independent Strings.
	 */
	private class TransactionDataModel
	{
		private String code;
		private String code_type;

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
	}

	/**
	 * Holds KYC document details as Strings: kind and type, type id, two reference parameters,
	 * vcopy, the validity window and the issue location. valid_from and valid_to are neither
	 * parsed nor compared here.
	 */
	private class DocumentInfoModel
	{

		private String kyc_type;
		private String type;
		private String type_id;
		private String ref_param1;
		private String ref_param2;
		private String vcopy;
		private String valid_from;
		private String valid_to;
		private String issue_location;
		private String c;

		public String getKyc_type()
		{
			return kyc_type;
		}

		public void setKyc_type(String kyc_type)
		{
			this.kyc_type = kyc_type;
		}

		public String getType()
		{
			return type;
		}

		public void setType(String type)
		{
			this.type = type;
		}

		public String getType_id()
		{
			return type_id;
		}

		public void setType_id(String type_id)
		{
			this.type_id = type_id;
		}

		public String getRef_param1()
		{
			return ref_param1;
		}

		public void setRef_param1(String ref_param1)
		{
			this.ref_param1 = ref_param1;
		}

		public String getRef_param2()
		{
			return ref_param2;
		}

		public void setRef_param2(String ref_param2)
		{
			this.ref_param2 = ref_param2;
		}

		public String getVcopy()
		{
			return vcopy;
		}

		public void setVcopy(String vcopy)
		{
			this.vcopy = vcopy;
		}

		public String getValid_from()
		{
			return valid_from;
		}

		public void setValid_from(String valid_from)
		{
			this.valid_from = valid_from;
		}

		public String getValid_to()
		{
			return valid_to;
		}

		public void setValid_to(String valid_to)
		{
			this.valid_to = valid_to;
		}

		public String getIssue_location()
		{
			return issue_location;
		}

		public void setIssue_location(String issue_location)
		{
			this.issue_location = issue_location;
		}

		public String getC()
		{
			return c;
		}

		public void setC(String c)
		{
			this.c = c;
		}
	}
}
