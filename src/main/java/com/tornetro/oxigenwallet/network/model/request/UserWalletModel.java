/*
 * Extends User with two String fields, is_user and wallet; is_user holds text rather than a
 * boolean.
 */
package com.tornetro.oxigenwallet.network.model.request;

public class UserWalletModel extends User
{
	String  is_user,wallet;

	public String getIs_user() {
		return is_user;
	}

	public void setIs_user(String is_user) {
		this.is_user = is_user;
	}

	public String getWallet() {
		return wallet;
	}

	public void setWallet(String wallet) {
		this.wallet = wallet;
	}
}
