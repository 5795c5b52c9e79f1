/*
 * Describes one selectable entry as serializable text: a value with its display name and display
 * value, a type, an id, a name, a question mapping id and two flags. Flags such as is_not_question
 * and is_service_no are kept as strings and never parsed here, so callers compare them as text.
 */
package com.tornetro.oxigenwallet.models;

import java.io.Serializable;

public class ValueDisplayNameModel implements Serializable {
	private static final long	serialVersionUID	= 1L;
	/**
	 * All nine fields start empty, so getters return "" instead of null unless a setter is passed
	 * null.
	 */
	private String				value				= "";
	private String				displayName			= "";
	private String				displayValue		= "";
	private String				type				= "";
	private String				Id					= "";
	private String				is_not_question		= "";
	private String				question_mapping_id	= "";
	private String				is_service_no		= "";
	private String				name				= "";

	public String getDisplayName() {
		return displayName;
	}

	public String getDisplayValue() {
		return displayValue;
	}

	public String getId() {
		return Id;
	}

	public String getIs_not_question() {
		return is_not_question;
	}

	public String getIs_service_no() {
		return is_service_no;
	}

	public String getName() {
		return name;
	}

	public String getQuestion_mapping_id() {
		return question_mapping_id;
	}

	public String getType() {
		return type;
	}

	public String getValue() {
		return value;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public void setDisplayValue(String displayValue) {
		this.displayValue = displayValue;
	}

	/**
	 * The field is named Id with a capital letter, so the lowercase parameter does not shadow it
	 * and no this. prefix is needed.
	 */
	public void setId(String id) {
		Id = id;
	}

	public void setIs_not_question(String is_not_question) {
		this.is_not_question = is_not_question;
	}

	public void setIs_service_no(String is_service_no) {
		this.is_service_no = is_service_no;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setQuestion_mapping_id(String question_mapping_id) {
		this.question_mapping_id = question_mapping_id;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
