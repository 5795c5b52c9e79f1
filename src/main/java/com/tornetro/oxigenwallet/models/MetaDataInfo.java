/*
 * Holds one URL string, which stays null until setUrl assigns it.
 */
package com.tornetro.oxigenwallet.models;

public class MetaDataInfo {
	String url;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
