/*
 * Ties a child string and a text value to up to three Android views: a TextView, an EditText and a
 * Spinner. valueOfView holds only what callers set, because nothing here reads it from the views.
 * Holding view references keeps those views, and the context they belong to, reachable as long as
 * the model is.
 */
package com.tornetro.oxigenwallet.models;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

public class QChildIdModel {
	
	private TextView textViewId;
	private EditText editTextId;
	private Spinner spinnerID;
	private String child;
	private String valueOfView;
	
	public String getChild() {
		return child;
	}
	public EditText getEditTextId() {
		return editTextId;
	}
	public Spinner getSpinnerID() {
		return spinnerID;
	}
	public TextView getTextViewId() {
		return textViewId;
	}
	public String getValueOfView() {
		return valueOfView;
	}
	public void setChild(String child) {
		this.child = child;
	}
	public void setEditTextId(EditText editTextId) {
		this.editTextId = editTextId;
	}
	public void setSpinnerID(Spinner spinnerID) {
		this.spinnerID = spinnerID;
	}
	public void setTextViewId(TextView textViewId) {
		this.textViewId = textViewId;
	}
	public void setValueOfView(String valueOfView) {
		this.valueOfView = valueOfView;
	}
}
