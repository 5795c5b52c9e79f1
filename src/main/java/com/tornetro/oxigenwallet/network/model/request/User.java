/*
 * Describes a user inside requests through mdn, email, KYC status, username, wallet_age and a
 * delete-all flag. Several request classes here hold it as a field, and UserWalletModel extends
 * it.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class User
{
	private String mdn;
	private String email;
	private String kyc_status;
	/**
	 * A primitive boolean, so it reads false unless it is set to true; its getter is named
	 * isIs_delete_all under the usual is-prefix rule.
	 */
	private boolean is_delete_all;
	private String  username,wallet_age;
	public String getEmail()
	{
		return email;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getWallet_age() {
		return wallet_age;
	}

	public void setWallet_age(String wallet_age) {
		this.wallet_age = wallet_age;
	}

	public String getMdn()
	{
		return mdn;
	}

	public void setMdn(String mdn)
	{
		this.mdn = mdn;
	}

	public String getKyc_status()
	{
		return kyc_status;
	}

	public void setKyc_status(String kyc_status)
	{
		this.kyc_status = kyc_status;
	}

	public boolean isIs_delete_all() {
		return is_delete_all;
	}

	public void setIs_delete_all(boolean is_delete_all) {
		this.is_delete_all = is_delete_all;
	}


}
