/*
 * Keeps one shared instance holding the contact list in two forms: the caller's list of
 * PersonDetailsVasMobile and a new PersonDetails list with the same elements.
 */
package com.tornetro.oxigenwallet.models;

import java.util.ArrayList;

public class ContactBook {

	private static ContactBook contactBook;
	private ArrayList<PersonDetails> contactBookList;
	private ArrayList<PersonDetailsVasMobile> contactBookListMobile;
	
	/**
	 * synchronized so concurrent first calls create only one instance.
	 */
	public static synchronized ContactBook getInstance()
	{
		if(contactBook==null)
		{
			contactBook=new ContactBook();
		}
		return contactBook;
	}
		
	public ArrayList<PersonDetails> getContactBookList() {
		return contactBookList;
	}
	
	public ArrayList<PersonDetailsVasMobile> getContactBookListMobile() {
		return contactBookListMobile;
	}
	
	/**
	 * Both lists stay null until this runs; later changes to the caller's list show in the mobile
	 * list only.
	 */
	public void setContactBookList(ArrayList<PersonDetailsVasMobile> contactBookList) {
		this.contactBookList = new ArrayList<PersonDetails>(contactBookList);
		this.contactBookListMobile = contactBookList;
	}
	
}
