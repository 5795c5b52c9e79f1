/*
 * Runs the broadband bill payment screen. On create it asks the server for billers of type "BB"
 * and fills the operator spinner from the reply. When an operator is chosen, there are two paths.
 * For the "den" category, the screen uses a fixed user ID, phone and plan form backed by the
 * utility plan list. For any other operator, it fetches biller questions and builds one edit text
 * or spinner per question inside lnrLayoutDynamicViews. The shared maps are questionNos (question
 * key to BillerInfoModel), benefWithId (question key to its views), subSpinnerOptions (child
 * spinner options) and keyValue (answers to submit). These must be filled in that order before
 * validateDynamic packs the answers into an Intent for PaymentPage.
 */
package com.tornetro.oxigenwallet.Pay;

import android.annotation.SuppressLint;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.models.BillerInfoModel;
import com.tornetro.oxigenwallet.models.BillerKeywordProductID;
import com.tornetro.oxigenwallet.network.util.RequestUtils;
import com.tornetro.oxigenwallet.models.QChildIdModel;
import com.tornetro.oxigenwallet.models.ValueDisplayNameModel;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One activity holds both the fixed "den" form and the server-driven question form; isDenOperator
 * decides which one validateDynamic reads.
 */
@SuppressLint("NewApi")
public class BroadbandActivity extends BaseActivity {

	String								appVersion;
	/**
	 * Kept as a field so that inflaters, adapters and resource lookups in this class share one
	 * Context, which is this activity.
	 */
	Context								context																= this;
	UserSession							userSession;
	ProgressBar							progressBar;
	ArrayList<PlanModel>				plans;
	Button								okButton;
	Spinner								planSpinner;
	Spinner								operatorSpinner;
	/**
	 * Collected answers, rebuilt on each submit. Keys are question numbers for dynamic billers, or
	 * the fixed names "user Id", "Package Id" and "Mobile No." for the den path.
	 */
	TreeMap<String, ValueDisplayNameModel>	keyValue;
	/**
	 * For each conditional child question, a map from option value to option text.
	 * getChildQuestions writes it, and validateDynamic reads it back to turn the chosen text into
	 * its value.
	 */
	TreeMap<String, TreeMap<String, String>>	subSpinnerOptions;
	// SUB SPINNER OPTIONS VALUES and Keys
	HashMap<String, BillerKeywordProductID>	operatorspinnermap;
	/**
	 * Question key to the views built for it by add. Text questions hold an EditText and spinner
	 * questions hold a Spinner, and every entry also holds a hidden error TextView.
	 */
	TreeMap<String, QChildIdModel> benefWithId;
	ApplicationClass					app;
	LinearLayout						lnrLayoutDynamicViews;
	private Spinner						spRechargeType;
	private EditText					etUserID;
	private EditText					etPhone;

	/**
	 * The selected index is sent as recharge_type, so position 1 sends 1 and position 2 sends 2.
	 * validateForm treats position 0 as no choice.
	 */
	String[]							rechargeType	= { "Select Option", "Topup", "Recharge" };

	/**
	 * Static, so it can be read without an instance of this activity. onCreate sets it again each
	 * time the screen is created.
	 */
	public static EditText				eamount;
	private EditText					edUserID;

	private EditText					edPhone;
	/**
	 * Points at the operator error text view. validateDynamic uses it to say no operator is
	 * chosen.
	 */
	TextView							errEr;
	TextView							eramount;
	String[]							proqno;
	/**
	 * Display name to the text typed for it, filled as each text question is validated. It lets a
	 * "Confirm" question find the text of the question it repeats.
	 */
	HashMap<String, String>				map2							= new HashMap<String, String>();
	String								productId						= "";
	String								keyword							= "";
	String								billerType						= "BB";
	String[]							pair							= new String[2];
	TreeMap<String, String>				subOptionMap;
	/**
	 * Question key to parsed question. The map is created by parseQuestionString or
	 * populateBillerQuestions, not by onCreate, so it is null until one of them runs.
	 */
	TreeMap<String, BillerInfoModel>	questionNos;
	/**
	 * The plan chosen in the den plan spinner. validateDynamic reads its plan ID, so it must be
	 * set before a den submit.
	 */
	PlanModel							selectedPlan;
	Handler								addQuestionsHandler				= new QuestionsHandler(this);
	Handler								progbarHandler					= new ProgressHandler(this);
	Handler								billersHandler					= new BillersHandler(this);

	// Lets the listeners of this screen start the private biller questions request.
	static void startBillerQuestions(BroadbandActivity activity, String billerId) {
		activity.getBillerQuestions(billerId);
	}

	private void parseQuestionString(String str) {
		// The reply is split into one piece per question. The piece after the last close tag
		// usually has no QuestionNO, so it yields no entry.
		String[] questionsArray = str.split("</Question>");
		String[] childQuestionList = null;
		String questionNumber = "";
		String type = "";
		String displayName = "";
		String displayValue = "";
		String minLength = "0";
		String maxLength = "0";
		String isNumeric = "0";
		String isConditionalDisplay = "0";
		String items = "";
		BillerInfoModel bim;
		try {
			// Clearing is wrapped because the map is still null on the first call. The catch
			// absorbs that case and a fresh map is assigned below.
			questionNos.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		questionNos = new TreeMap<String, BillerInfoModel>();
		for (int i = 0; i < questionsArray.length; i++) {
			try {
				// Every field is reset for each question, so a failed extraction falls back to the
				// defaults instead of the previous question's values.
				questionNumber = "";
				type = "";
				displayName = "";
				displayValue = "";
				minLength = "0";
				maxLength = "0";
				isNumeric = "0";
				isConditionalDisplay = "0";
				items = "";
				childQuestionList = null;
				// A self-closing tag means an empty value and leaves the default. Otherwise the
				// text between the open and close tags is cut out. If the tags are missing,
				// indexOf gives -1 and substring throws, which the catch below absorbs.
				if (questionsArray[i].indexOf("<QuestionNO />") == -1) {
					questionNumber = questionsArray[i].substring(questionsArray[i].indexOf("<QuestionNO>") + "<QuestionNO>".length(), questionsArray[i].indexOf("</QuestionNO>"));
				}
				if (questionsArray[i].indexOf("<DisplayType />") == -1) {
					type = questionsArray[i].substring(questionsArray[i].indexOf("<DisplayType>") + "<DisplayType>".length(), questionsArray[i].indexOf("</DisplayType>")).trim();

				}
				if (questionsArray[i].indexOf("<IsNumeric />") == -1) {
					isNumeric = questionsArray[i].substring(questionsArray[i].indexOf("<IsNumeric>") + "<IsNumeric>".length(), questionsArray[i].indexOf("</IsNumeric>"));
				}
				if (questionsArray[i].indexOf("<DisplayName />") == -1) {
					displayName = questionsArray[i].substring(questionsArray[i].indexOf("<DisplayName>") + "<DisplayName>".length(), questionsArray[i].indexOf("</DisplayName>"));
				}
				if (questionsArray[i].indexOf("<DisplayValue />") == -1) {
					displayValue = questionsArray[i].substring(questionsArray[i].indexOf("<DisplayValue>") + "<DisplayValue>".length(), questionsArray[i].indexOf("</DisplayValue>"));
				}
				if (questionsArray[i].indexOf("<MinLength />") == -1) {
					minLength = questionsArray[i].substring(questionsArray[i].indexOf("<MinLength>") + "<MinLength>".length(), questionsArray[i].indexOf("</MinLength>"));
				}
				if (questionsArray[i].indexOf("<MaxLength />") == -1) {
					maxLength = questionsArray[i].substring(questionsArray[i].indexOf("<MaxLength>") + "<MaxLength>".length(), questionsArray[i].indexOf("</MaxLength>"));
				}
				if (questionsArray[i].indexOf("<IsConditionalDisplay />") == -1) {
					// For example, a piece containing
					// "<IsConditionalDisplay>1</IsConditionalDisplay>" yields "1". That marks the
					// view to be built disabled until a parent choice enables it.
					isConditionalDisplay = questionsArray[i].substring(questionsArray[i].indexOf("<IsConditionalDisplay>") + "<IsConditionalDisplay>".length(),
							questionsArray[i].indexOf("</IsConditionalDisplay>"));
				} else
					isConditionalDisplay = "0";
				String childCount = "";
				if (questionsArray[i].indexOf("<ChildQuestionCount />") == -1) {
					childCount = questionsArray[i].substring(questionsArray[i].indexOf("<ChildQuestionCount>") + "<ChildQuestionCount>".length(), questionsArray[i].indexOf("</ChildQuestionCount>"));
				}

				// Any count other than the exact text "0" enters this branch, including the empty
				// string left by a self-closing count tag.
				if (!childCount.equals("0")) {
					String complete = questionsArray[i].substring(questionsArray[i].indexOf("<ChildQuestions>") + "<ChildQuestions>".length(), questionsArray[i].indexOf("</ChildQuestions>"));
					// split drops a trailing empty piece, so a list ending in the close tag gives
					// one entry per child number.
					String[] childList = complete.split("</ChildQuestionNO>");
					childQuestionList = new String[childList.length];
					for (int j = 0; j < childList.length; j++) {
						// Keeps only the text after the open tag, which is the child's question
						// number.
						childQuestionList[j] = childList[j].substring(childList[j].indexOf("<ChildQuestionNO>") + "<ChildQuestionNO>".length());
					}
				}
				if (questionsArray[i].indexOf("<Items />") == -1) {
					items = questionsArray[i].substring(questionsArray[i].indexOf("<Items>") + "<Items>".length(), questionsArray[i].indexOf("</Items>"));

				}
			}

			catch (Exception e) {
				// A throw part way through keeps any fields already read. Because QuestionNO is
				// read first, a piece with a number is still stored below with defaults for the
				// later fields.
				e.printStackTrace();
			}
			// Only pieces with a question number are stored. TreeMap sorts the keys as strings, so
			// "10" comes before "2", and that is also the order in which views are added.
			if (!questionNumber.equals("")) {
				bim = new BillerInfoModel();
				bim.setType(type);
				bim.setDisplayName(displayName);
				bim.setDisplayValue(displayValue);
				bim.setIsNumeric(isNumeric);
				bim.setMinLength(minLength);
				bim.setMaxLength(maxLength);
				bim.setIsConditionalDisplay(isConditionalDisplay);
				bim.setChildQuestionNo(childQuestionList);
				bim.setItems(items);
				questionNos.put(questionNumber, bim);
			}
		}
		try {
			// Views and view records of the previous operator are dropped before the new questions
			// are drawn.
			lnrLayoutDynamicViews.removeAllViews();
			benefWithId.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		addDynamicViews(questionNos);
	}

	private void add(String key, BillerInfoModel value) {
		// Each input row is 50dp tall, converted to pixels for the current screen.
		int bottomMargin = dpToPx(context, 50);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.LEFT;

		LinearLayout.LayoutParams params2;
		if (bottomMargin != 0)
			params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, bottomMargin);
		else
			params2 = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// The top margin is given in raw pixels, not dp.
		params2.setMargins(0, 20, 0, 0);

		DebugLog.log(" value.getType() " + value.getType() + " istnc " + value.getIsConditionalDisplay());
		// Types are matched without case, with "T" for text and "c" for choice. Any other type
		// gets no view and no benefWithId entry.
		if (value.getType().equalsIgnoreCase("T")) {

			// check for conditional display
			if (Integer.parseInt(value.getIsConditionalDisplay()) == 1) {
				// add a disabled edittext with filter as max length
				EditText et = (EditText) getLayoutInflater().inflate(R.layout.edit_text_style, null);
				// is_numeric "1" switches the keyboard to digits. A non-number here throws and
				// addDynamicViews skips this question.
				if (Integer.parseInt(value.getIsNumeric()) == 1)
					et.setInputType(InputType.TYPE_CLASS_NUMBER);

				InputFilter[] filters = new InputFilter[2];
				filters[0] = new LengthInputFilter(this);

				et.setLayoutParams(params2);
				et.setHint(value.getDisplayName());
				// Conditional text fields start disabled; getChildQuestions enables them when
				// their parent choice is made.
				et.setEnabled(false);
				String length = value.getMaxLength();
				// An empty or "0" max length means no length cap, so only the first filter is
				// applied.
				if (!length.equals("") && !length.equals("0")) {
					filters[1] = new LengthFilter(Integer.parseInt(length));
					et.setFilters(new InputFilter[] { filters[0], filters[1] });
				} else
					et.setFilters(new InputFilter[] { filters[0] });

				TextView txtView = new TextView(context);
				// Each question gets an error line under it, hidden until validateQuestions shows
				// a message there.
				txtView.setVisibility(View.GONE);
				txtView.setTextColor(Color.parseColor("#e03333"));
				lnrLayoutDynamicViews.addView(et);
				lnrLayoutDynamicViews.addView(txtView, params);
				QChildIdModel c = new QChildIdModel();
				c.setEditTextId(et);
				c.setTextViewId(txtView);
				// Records both views under the question key so that validation, getChildQuestions
				// and the submit step can reach them.
				benefWithId.put(key, c);
			} else {
				EditText et = (EditText) getLayoutInflater().inflate(R.layout.edit_text_style, null);
				et.setHint(value.getDisplayName());
				if (Integer.parseInt(value.getIsNumeric()) == 1) {
					et.setInputType(InputType.TYPE_CLASS_NUMBER);
				}

				InputFilter[] filters = new InputFilter[2];
				filters[0] = new NumericInputFilter(this);
				String length = value.getMaxLength();
				// Only "0" is treated as no cap here. An empty max length makes parseInt throw
				// before any view is added, and addDynamicViews' catch then skips the question.
				if (!length.equals("0")) {
					filters[1] = new LengthFilter(Integer.parseInt(length));
					et.setFilters(new InputFilter[] { filters[0], filters[1] });
				} else
					et.setFilters(new InputFilter[] { filters[0] });

				et.setLayoutParams(params2);

				TextView txtView = new TextView(context);
				txtView.setVisibility(View.GONE);
				txtView.setTextColor(Color.parseColor("#e03333"));
				lnrLayoutDynamicViews.addView(et);
				lnrLayoutDynamicViews.addView(txtView, params);
				QChildIdModel c = new QChildIdModel();
				c.setEditTextId(et);
				c.setTextViewId(txtView);
				benefWithId.put(key, c);
			}
		} else if (value.getType().equalsIgnoreCase("c")) {
			// check for conditional display
			if (Integer.parseInt(value.getIsConditionalDisplay()) == 1) {
				// add a disabled spinner
				RelativeLayout rlpref = (RelativeLayout) getLayoutInflater()
						.inflate(R.layout.spinner_layout, null);

				// The lookup is done inside the inflated layout so it finds the new spinner, not
				// the operator spinner that has the same id in the screen layout.
				Spinner spin = (Spinner) rlpref.findViewById(R.id.electricityProvider);
				// A conditional spinner gets no adapter yet; getChildQuestions fills and enables
				// it from the parent's choice.
				spin.setEnabled(false);
				rlpref.setLayoutParams(params2);
				TextView txtView = new TextView(context);
				txtView.setVisibility(View.GONE);
				txtView.setTextColor(Color.parseColor("#e03333"));
				lnrLayoutDynamicViews.addView(rlpref);
				lnrLayoutDynamicViews.addView(txtView, params);
				QChildIdModel c = new QChildIdModel();
				c.setSpinnerID(spin);
				c.setTextViewId(txtView);
				benefWithId.put(key, c);
			} else {
				RelativeLayout pref = (RelativeLayout) getLayoutInflater().inflate(R.layout.spinner_layout, null);
				Spinner spin = (Spinner) pref.findViewById(R.id.electricityProvider);
				pref.setLayoutParams(params2);
				// The raw items text is kept for the selection listener, together with the
				// question key.
				String items = value.getItems();
				try {
					// Row 0 is the question's display name, used as a title. validateQuestions
					// treats a selection at position 0 as no answer.
					String[] temp = createSpinnerArrayList(items, value.getDisplayName());
					ArrayAdapter<String> aa = new ArrayAdapter<String>(context, R.layout.my_spinner_textview, temp);
					aa.setDropDownViewResource(R.layout.my_spinner_textview);
					spin.setAdapter(aa);
					spin.setSelection(0);
				} catch (Exception e) {
					e.printStackTrace();
				}

				TextView txtView = new TextView(context);
				txtView.setVisibility(View.GONE);
				txtView.setTextColor(Color.parseColor("#e03333"));
				spin.setOnItemSelectedListener(new QuestionSpinnerListener(this, items, key));
				// Show Spinner
				lnrLayoutDynamicViews.addView(pref);
				lnrLayoutDynamicViews.addView(txtView, params);
				QChildIdModel c = new QChildIdModel();
				c.setSpinnerID(spin);
				c.setTextViewId(txtView);
				benefWithId.put(key, c);
			}
		}
	}

	/**
	 * Builds views in the map's key order. Each question is added in its own try, so one bad
	 * question does not stop the rest.
	 */
	private void addDynamicViews(TreeMap<String, BillerInfoModel> questionNo2) {
		Iterator<Map.Entry<String, BillerInfoModel>> it = questionNo2.entrySet().iterator();
		String key;
		BillerInfoModel value;
		DebugLog.log("Biller List data size " + questionNo2.size());
		while (it.hasNext()) {
			Map.Entry<String, BillerInfoModel> pairs = it.next();
			key = pairs.getKey();
			value = pairs.getValue();
			try {
				add(key, value);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Checks the fixed den fields. It returns true when all pass, despite the variable name. Only
	 * the first failing field shows its message, checked in this order: provider, then user ID,
	 * then phone, then plan.
	 */
	final boolean validateForm() {
		findViewById(R.id.enter_useridError).setVisibility(View.GONE);
		findViewById(R.id.enter_phoneError).setVisibility(View.GONE);
		findViewById(R.id.enter_plantype).setVisibility(View.GONE);
		findViewById(R.id.electricityProviderErr).setVisibility(View.GONE);
		boolean error;
		if (operatorSpinner.getSelectedItemPosition() == 0) {
			findViewById(R.id.electricityProviderErr).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.electricityProviderErr)).setText("Please Select provider");
			error = false;
		} else if (etUserID.getText().toString().length() < 7) {
			findViewById(R.id.enter_useridError).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.enter_useridError)).setText("Please enter valid user ID");
			error = false;
		} else if (etPhone.getText().toString().length() < 10) {
			findViewById(R.id.enter_phoneError).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.enter_phoneError)).setText("Please enter 10 digit phone number");
			error = false;
		} else if (spRechargeType.getSelectedItemPosition() == 0) {
			findViewById(R.id.enter_plantype).setVisibility(View.VISIBLE);
			((TextView) findViewById(R.id.enter_plantype)).setText("Please select plan");
			error = false;
		} else {
			error = true;
		}

		return error;
	}

	/**
	 * Returns true when the number is rejected, and then shows the mobile error text. Length is
	 * not checked here, because validateQuestions checks the question's minimum length afterwards.
	 */
	private boolean validateMobileNumber(String mobile, TextView errEr) {
		errEr.setVisibility(View.GONE);
		boolean errorFlag = false;

		// A first digit from 0 to 4 is rejected. For example "4123456789" fails at this check and
		// "9876543210" goes on to the later ones.
		if (mobile.startsWith("0")) {
			errorFlag = true;
		} else if (mobile.startsWith("1")) {
			errorFlag = true;
		} else if (mobile.startsWith("2")) {
			errorFlag = true;
		} else if (mobile.startsWith("3")) {
			errorFlag = true;
		} else if (mobile.startsWith("4")) {
			errorFlag = true;
		} else if (mobile.equals("9000000001")) {
			errorFlag = true;
		} else if (mobile.equals("9000000002")) {
			errorFlag = true;
		} else if (mobile.equals("9000000003")) {
			errorFlag = true;
		} else if (mobile.equals("9000000004")) {
			errorFlag = true;
		} else if (mobile.equals("9000000005")) {
			errorFlag = true;
		} else if (mobile.equals("9000000006")) {
			errorFlag = true;
		} else if (mobile.equals("9000000007")) {
			errorFlag = true;
		} else if (mobile.equals("5555555555")) {
			errorFlag = true;
		} else if (mobile.equals("6666666666")) {
			errorFlag = true;
		} else if (mobile.equals("7777777777")) {
			errorFlag = true;
		} else if (mobile.equals("8888888888")) {
			errorFlag = true;
		} else if (mobile.equals("9999999999")) {
			errorFlag = true;
		} else if (!mobile.matches("[0-9]+"))
			errorFlag = true;

		if (errorFlag) {
			errEr.setText(context.getResources().getString(R.string.errValidMobile));
			errEr.setVisibility(View.VISIBLE);
		}

		return errorFlag;
	}

	/**
	 * Validates one dynamic question and returns true on error. It also stores the current answer
	 * in the view record for validateDynamic to collect later. The incoming error value is
	 * returned only when no branch below sets it.
	 */
	private boolean validateQuestions(String key, BillerInfoModel value, boolean error) {
		try {
			QChildIdModel q = benefWithId.get(key);
			if (value.getType().equalsIgnoreCase("T")) {
				try {
					EditText et = q.getEditTextId();
					q.setValueOfView(et.getText().toString());
					TextView txtView = q.getTextViewId();
					txtView.setVisibility(View.GONE);
					// Records this answer by display name so that a later "Confirm" question can
					// compare against it.
					map2.put(value.getDisplayName().toString().trim(), et.getText().toString());
					if (et.getText().toString().equals("")) {
						txtView.setText("Please Enter " + value.getDisplayName());
						error = true;
						txtView.setVisibility(View.VISIBLE);
					} else if (value.getDisplayName().contains("Confirm")) {
						// Drops the last 8 characters, the length of " Confirm". For example
						// "Account No Confirm" becomes "Account No". The question being matched
						// must come earlier in key order, because map2 is only filled as questions
						// are validated.
						String compareTo = value.getDisplayName().toString().substring(0, value.getDisplayName().trim().length() - 8);
						String text = map2.get(compareTo);
						if (!text.equalsIgnoreCase(et.getText().toString())) {
							error = true;
							txtView.setText("*" + value.getDisplayName() + " does not match.");
							txtView.setVisibility(View.VISIBLE);
						} else
							error = false;
					} else {
						// A display value containing "mobile" routes the text through
						// validateMobileNumber.
						if (value.getDisplayValue().trim().toLowerCase().contains("mobile")) {
							error = validateMobileNumber(et.getText().toString().trim(), txtView);
						} else
							error = false;
						if (!error) {
							String len = value.getMinLength();
							len = len.trim();
							// For example, with min_length "6", the text "12345" fails and
							// "123456" passes.
							if (et.getText().toString().length() < Integer.parseInt(len)) {
								txtView.setText("Please Enter Valid " + value.getDisplayName());
								error = true;
								txtView.setVisibility(View.VISIBLE);
							}
						}
					}
				} catch (NumberFormatException nfe) {
					nfe.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			else if (value.getType().equalsIgnoreCase("c")) {
				try {
					Spinner spin = q.getSpinnerID();
					// A hidden spinner counts as answered. getChildQuestions hides conditional
					// spinners that have no options for the parent's choice.
					if (spin.getVisibility() != View.GONE) {
						q.setValueOfView(spin.getSelectedItem().toString());
						TextView txtView = q.getTextViewId();
						txtView.setVisibility(View.GONE);
						// Position 0 is the title row added by createSpinnerArrayList or
						// getChildQuestions, so it means no choice.
						if (spin.getSelectedItemPosition() == 0) {
							error = true;
							txtView.setText("*Please Select " + value.getDisplayName());
							txtView.setVisibility(View.VISIBLE);
						}
					} else
						error = false;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return error;
	}

	/**
	 * Builds the spinner rows: the title first, then the Text of each Item. For example, a title
	 * of "Plan" with two Items whose Text values are "A" and "B" gives ["Plan", "A", "B"].
	 */
	private String[] createSpinnerArrayList(String item, String title) {
		String[] items = item.split("</Item>");
		String[] arr;
		arr = new String[items.length + 1];
		arr[0] = title;

		// Index i in the result takes item i - 1, because slot 0 is the title.
		for (int i = 1; i < (items.length + 1); i++) {
			arr[i] = items[i - 1].substring(items[i - 1].indexOf("<Text>") + "<Text>".length(), items[i - 1].indexOf("</Text>"));
		}
		return arr;
	}

	/**
	 * Handles the submit. On the den path it packs the three fixed fields. On the dynamic path it
	 * first checks each question and the amount, then packs answers by question key. Either way it
	 * starts PaymentPage when the condition at the end holds.
	 */
	final void validateDynamic() {
		boolean error = false;
		DebugLog.log(" validateDynamic " + isDenOperator());
		if (isDenOperator()) {

			try {
				// Clearing keeps answers from an earlier submit or operator out of this one.
				keyValue.clear();
			} catch (Exception e) {
				e.printStackTrace();
			}

			ValueDisplayNameModel submittedValue = new ValueDisplayNameModel();
			submittedValue.setValue(edUserID.getText().toString());
			submittedValue.setDisplayName("user Id");
			submittedValue.setType("T");
			submittedValue.setDisplayValue("enter userid");
			keyValue.put("user Id", submittedValue);
			submittedValue = new ValueDisplayNameModel();
			// Only the last five characters of the plan ID are sent. For example "PLN0012345"
			// sends "12345". A plan ID shorter than five characters throws here.
			submittedValue.setValue(selectedPlan.getPlanId().substring(selectedPlan.getPlanId().length() - 5, selectedPlan.getPlanId().length()));
			submittedValue.setDisplayName("Package Id");
			submittedValue.setDisplayValue("pakage id");
			submittedValue.setType("T");
			keyValue.put("Package Id", submittedValue);
			submittedValue = new ValueDisplayNameModel();
			submittedValue.setValue(edPhone.getText().toString());
			submittedValue.setDisplayName("Mobile No.");
			submittedValue.setDisplayValue("mobile no");
			submittedValue.setType("T");
			keyValue.put("Mobile No.", submittedValue);

		} else {

			// Earlier error messages are hidden before the checks run again.
			errEr.setVisibility(View.GONE);
			eramount.setVisibility(View.GONE);

			if (!(operatorSpinner.getSelectedItemPosition() == 0)) {
				Iterator<Map.Entry<String, BillerInfoModel>> it = questionNos.entrySet().iterator();
				String key;
				BillerInfoModel value;
				while (it.hasNext()) {

					Map.Entry<String, BillerInfoModel> pairs = it.next();

					key = pairs.getKey();
					value = pairs.getValue();

					// Stops at the first question that fails, so only that question's message is
					// shown.
					if (validateQuestions(key, value, false)) {
						error = true;
						break;
					}

				}

				// check for amount
				if (!error) {

					// For example, "9" fails the minimum, "150000" fails the maximum and "500"
					// passes. Text that is not a whole number in int range makes parseInt throw,
					// and this method does not catch it.
					if (eamount.getText().toString().equals("")) {
						error = true;
						eramount.setText(context.getResources().getString(R.string.erramount));
						eramount.setVisibility(View.VISIBLE);
					} else if (Integer.parseInt(eamount.getText().toString()) < 10) {
						error = true;
						eramount.setText(context.getResources().getString(R.string.errValidMinAmount));
						eramount.setVisibility(View.VISIBLE);
					} else if(Integer.parseInt(eamount.getText().toString())> 100000 ){
						error = true;
						eramount.setText(context.getResources().getString(R.string.errValidMaxAmountfrRecrg));
						eramount.setVisibility(View.VISIBLE);
						
					} 
					
					else if (Long.valueOf(eamount.getText().toString()) == 0) {
						// invalid amount
						error = true;
						eramount.setText(context.getResources().getString(R.string.errValidMinAmount));
						eramount.setVisibility(View.VISIBLE);
					} else {
						try {
							keyValue.clear();
						} catch (Exception e) {
							e.printStackTrace();
						}
						QChildIdModel q = null;

						// Walks the keys of the built views, not questionNos, so questions that
						// got no view are never submitted.
						Iterator<String> iter = benefWithId.keySet().iterator();
						String questionNumber = "";
						BillerInfoModel value1 = null;
						while (iter.hasNext()) {
							questionNumber = iter.next();
							value1 = questionNos.get(questionNumber);
							// Text answers send the value stored by validateQuestions during this
							// same submit.
							if (value1.getType().equalsIgnoreCase("T")) {
								q = benefWithId.get(questionNumber);
								ValueDisplayNameModel submittedValue = new ValueDisplayNameModel();
								submittedValue.setValue(q.getValueOfView());
								submittedValue.setDisplayName(value1.getDisplayName());
								submittedValue.setDisplayValue(value1.getDisplayValue());
								submittedValue.setType("T");
								keyValue.put(questionNumber, submittedValue);
							} else if (value1.getType().equalsIgnoreCase("c")) {
								// For an unconditional choice, the selected text is matched
								// against each Item's Text and that Item's Value is sent. For
								// example, if the chosen Text is "Monthly" and its Value is "M1",
								// the stored value is "M1".
								if (value1.getIsConditionalDisplay().equals("0") || value1.getIsConditionalDisplay().equals("")) {
									q = benefWithId.get(questionNumber);

									String[] itemsArray = value1.getItems().split("</Item>");
									String itemValue = "";
									for (int i = 0; i < itemsArray.length; i++) {
										if (itemsArray[i].substring(itemsArray[i].indexOf("<Text>") + "<Text>".length(), itemsArray[i].indexOf("</Text>")).equalsIgnoreCase(q.getValueOfView())) {
											itemValue = itemsArray[i].substring(itemsArray[i].indexOf("<Value>") + "<Value>".length(), itemsArray[i].indexOf("</Value>"));
										}
									}
									ValueDisplayNameModel submittedValue = new ValueDisplayNameModel();
									submittedValue.setValue(itemValue);
									submittedValue.setDisplayName(value1.getDisplayName());
									submittedValue.setDisplayValue(q.getValueOfView());
									// This second call replaces the value set on the line above,
									// so the stored display value is the question's own display
									// value.
									submittedValue.setDisplayValue(value1.getDisplayValue());
									submittedValue.setType("C");
									keyValue.put(questionNumber, submittedValue);
								}

								else {
									String itemValue = "";

									try {
										q = benefWithId.get(questionNumber);
										Spinner spin = q.getSpinnerID();
										// A conditional choice is read only while its spinner is
										// visible. The chosen text is matched back to its key in
										// subSpinnerOptions.
										if (spin.getVisibility() == View.VISIBLE) {
											Iterator<Map.Entry<String, String>> iter1 = subSpinnerOptions.get(questionNumber).entrySet().iterator();
											String key1;
											String value2;
											while (iter1.hasNext()) {
												Map.Entry<String, String> pairs = iter1.next();

												key1 = pairs.getKey();
												value2 = pairs.getValue();

												if (value2.equalsIgnoreCase(q.getValueOfView())) {
													itemValue = key1;
													break;
												}
											}
										}
									} catch (Exception e) {
										e.printStackTrace();
									}

									// If no option matched, for example because the spinner was
									// hidden, the question is left out of keyValue.
									if (!itemValue.equalsIgnoreCase("")) {
										ValueDisplayNameModel submittedValue = new ValueDisplayNameModel();
										submittedValue.setValue(itemValue);
										submittedValue.setDisplayName(value1.getDisplayName());
										submittedValue.setDisplayValue(q.getValueOfView());
										submittedValue.setType("C");
										keyValue.put(questionNumber, submittedValue);
									}
								}
							}
						}

					}
				}
			} else {
				
				// Reached when no operator is selected.
				errEr.setText(context.getResources().getString(R.string.errOperatorName));
				errEr.setVisibility(View.VISIBLE);
			}
		}

		// Den submits always go through. Dynamic submits go through only when no check failed and
		// an amount was entered.
		if (isDenOperator() || (!error && eamount != null && !eamount.getText().toString().equals(""))) {
			Intent intent = new Intent(context, PaymentPage.class);
			intent.putExtra("electOperator", operatorSpinner.getSelectedItem().toString());
			intent.putExtra("electkeyword", keyword);
			intent.putExtra("p_id", productId);
			// keyValue's entries are copied into a HashMap before being added as an extra.
			// questionNos goes along so that the payment screen gets the question definitions.
			intent.putExtra("map", new HashMap<String, ValueDisplayNameModel>(keyValue));
			intent.putExtra("billerInfoList", questionNos);
			intent.putExtra("amount", eamount.getText().toString());
			intent.putExtra("operationFlag", "broadband");
			startActivity(intent);
		}
	}

	// Lets the handlers of this screen pass a questions response to the private parser.
	static void handleQuestionString(BroadbandActivity activity, String response) {
		activity.parseQuestionString(response);
	}

	/**
	 * Requests the question list for one biller. It uses the same envelope as the other requests,
	 * with biller_data.biller_id set to the given value.
	 */
	private void getBillerQuestions(String keyword) {
		progressBar.setVisibility(View.VISIBLE);
		JSONObject rootObj = null;
		String devID = null, reqID = null;
		JSONObject userObject = null, transactionObject = null, deviceObject = null, channelObject = null, paramsObject = null;
		JSONObject dataObject = null, reqServiceObject = null;
		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// Reading the device ID needs the phone-state permission at run time.
		devID = tel.getDeviceId();
		try {

			userObject = new JSONObject();
			userObject.put("mdn", userSession.getMobileNumber());

			transactionObject = new JSONObject();
			transactionObject.put("time_stamp", "0");
			// The request ID is generated from the session's mobile number.
			reqID = String.valueOf(RequestIdGenerator.generate(userSession.getMobileNumber()));
			transactionObject.put("request_id", reqID);
			transactionObject.put("txn_description", "Biller Questions List");

			deviceObject = new JSONObject();
			deviceObject.put("device_os", "Android");
			deviceObject.put("device_os_version", Splash.androidVersion);
			deviceObject.put("device_id", devID);
			deviceObject.put("latitude", Splash.latitude);
			deviceObject.put("longitude", Splash.longitude);
			deviceObject.put("imei", Splash.imei);
			deviceObject.put("model_name", Splash.deviceModel);

			channelObject = new JSONObject();
			channelObject.put("requester", "11");
			channelObject.put("instrument", "3");
			channelObject.put("channel_instance_id", "01");

			paramsObject = new JSONObject();
			paramsObject.put("param_1", "");
			paramsObject.put("param_2", "");
			paramsObject.put("param_3", "");
			paramsObject.put("param_4", "");
			paramsObject.put("param_5", "");

			dataObject = new JSONObject();
			dataObject.put("biller_id", keyword);

			reqServiceObject = new JSONObject();
			reqServiceObject.put("channel_info", channelObject);
			reqServiceObject.put("device_info", deviceObject);
			reqServiceObject.put("transaction_info", transactionObject);
			reqServiceObject.put("user", userObject);
			reqServiceObject.put("params", paramsObject);
			reqServiceObject.put("biller_data", dataObject);

			rootObj = new JSONObject();
			rootObj.put("_service", "VAS_GETBILLERQUESTIONS");
			rootObj.put("_version", "1.0");

			rootObj.put("service_request", reqServiceObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonStr = rootObj.toString();
		String url = "";
		// Set Server url here
		ServerConfig sc = new ServerConfig();
		sc.load(context);
		if (sc.serverUrl != null)
			url = sc.serverUrl;
		// Signs the unchanged root object. The code reads index 0 as the signature, index 1 as the
		// request time and index 2 as the uuid, and passes them to the request with the body text.
		String[] signature = RequestSigner.sign(rootObj.toString());
		String sign = signature[0];
		String reqTime = signature[1];
		String uuid = signature[2];
		VolleyStringRequest billQuestionsRequest;
		try {
			billQuestionsRequest = new BillQuestionsRequest(this, Method.POST, url, uuid, new QuestionsResponseListener2(this), new QuestionsErrorListener2(this), jsonStr, reqTime, sign);
			// A 180000 ms timeout with 0 retries gives a single attempt that may wait up to three
			// minutes.
			billQuestionsRequest.setRetryPolicy(new DefaultRetryPolicy(180 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(billQuestionsRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Enables the child questions of one parent after the parent's item value is chosen. The
	 * parent must have child numbers, because a question without them holds a null list here.
	 */
	final void getChildQuestions(String questionNo, String itemValue) {
		BillerInfoModel questions = questionNos.get(questionNo);
		String[] childList = questions.getChildQuestionNo();
		for (int i = 0; i < childList.length; i++) {
			BillerInfoModel bim = questionNos.get(childList[i]);
			QChildIdModel q = benefWithId.get(childList[i]);
			// control which view to show
			if (bim.getType().equalsIgnoreCase("T")) {
				// A text child only needs to be enabled. Its length filters were already set in
				// add.
				q.getEditTextId().setEnabled(true);
			} else if (bim.getType().equalsIgnoreCase("c")) {

				// the sub spinner options change with the selected parent item
				q.getSpinnerID().setEnabled(true);

				String items = bim.getItems();
				// Items that contain SubItem give options that depend on the chosen parent value.
				// Items without it always give the same options.
				if (items.contains("<SubItem>")) {
					String[] subDetails = items.split("</Item>");
					for (int j = 0; j < subDetails.length; j++) {
						// Each Item's Value is compared with the chosen parent value, ignoring
						// case.
						String iValue = subDetails[j].substring(subDetails[j].indexOf("<Value>") + "<Value>".length(), subDetails[j].indexOf("</Value>"));
						if (iValue.equalsIgnoreCase(itemValue)) {
							subOptionMap = new TreeMap<String, String>();
							// The title is keyed "-1", and '-' sorts before the digits in a
							// TreeMap. So the title is row 0 whenever the option values start with
							// a digit or any later character.
							subOptionMap.put("-1", bim.getDisplayName());
							// Reusing subDetails for the SubItem pieces does not disturb the outer
							// loop, because it breaks right after this match.
							subDetails = subDetails[j].split("</SubItem>");
							for (int k = 0; k < subDetails.length; k++) {
								try {
									String value = subDetails[k].substring(subDetails[k].indexOf("<SubValue>") + "<SubValue>".length(), subDetails[k].indexOf("</SubValue>"));
									String textValue = subDetails[k].substring(subDetails[k].indexOf("<SubText>") + "<SubText>".length(), subDetails[k].indexOf("</SubText>"));
									subOptionMap.put(value, textValue);
								} catch (Exception e1) {
									e1.printStackTrace();
								}
							}
							// Stored so that validateDynamic can turn the chosen text back into
							// its value.
							subSpinnerOptions.put(childList[i], subOptionMap);
							Spinner spin = q.getSpinnerID();
							spin.setVisibility(View.VISIBLE);
							TextView txt = q.getTextViewId();
							txt.setVisibility(View.GONE);
							ArrayAdapter<String> aa = new ArrayAdapter<String>(context, R.layout.my_spinner_textview,
									Arrays.copyOf(subOptionMap.values().toArray(), subOptionMap.values().toArray().length, String[].class));
							aa.setDropDownViewResource(R.layout.my_spinner_textview);
							spin.setAdapter(aa);
							spin.setSelection(0);
							break;
						}
						// hide the spinner
						try {
							// This runs for each Item that does not match before a match is found.
							// If no Item matches, the spinner ends hidden, and both validation and
							// submit then skip it.
							Spinner spin = q.getSpinnerID();
							TextView txt = q.getTextViewId();
							txt.setVisibility(View.GONE);
							spin.setVisibility(View.GONE);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				} else {
					subOptionMap = new TreeMap<String, String>();
					// Without sub items, every Item becomes an option under the same "-1" title
					// row.
					subOptionMap.put("-1", bim.getDisplayName());
					String[] subDetails = items.split("</Item>");
					for (int j = 0; j < subDetails.length; j++) {
						try {
							String value = subDetails[j].substring(subDetails[j].indexOf("<Value>") + "<Value>".length(), subDetails[j].indexOf("</Value>"));
							String textValue = subDetails[j].substring(subDetails[j].indexOf("<Text>") + "<Text>".length(), subDetails[j].indexOf("</Text>"));
							subOptionMap.put(value, textValue);
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}
					// Items that fail to parse are skipped by the inner catch, and the remaining
					// options are still stored and shown.
					subSpinnerOptions.put(childList[i], subOptionMap);
					Spinner spin = q.getSpinnerID();
					ArrayAdapter<String> aa = new ArrayAdapter<String>(context, R.layout.my_spinner_textview,
							Arrays.copyOf(subOptionMap.values().toArray(), subOptionMap.values().toArray().length, String[].class));
					aa.setDropDownViewResource(R.layout.my_spinner_textview);
					spin.setAdapter(aa);
					spin.setSelection(0);

				}
			}
		}
	}

	final boolean isDenOperator() {
		// The category was set from the operator's display_name in populateOperators, so this is
		// true when that name is "den" in any case. A real operator must be selected, because the
		// "Select Operator" row has no map entry.
		return operatorspinnermap.get(operatorSpinner.getSelectedItem().toString()).getCatagory().toLowerCase().equals("den");
	}

	/**
	 * Requests the den plan list. The body carries the recharge type position, the user ID and
	 * phone typed on screen, and utility_plan_type "1".
	 */
	final void getUtilityPlanList() {
		progressBar.setVisibility(View.VISIBLE);
		JSONObject rootObj = null;
		String devID = null, reqID = null;
		JSONObject userObject = null, transactionObject = null, deviceObject = null, channelObject = null, paramsObject = null;
		JSONObject dataObject = null, reqServiceObject = null;
		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		devID = tel.getDeviceId();
		try {
			userObject = new JSONObject();
			userObject.put("mdn", userSession.getMobileNumber());

			transactionObject = new JSONObject();
			transactionObject.put("time_stamp", "0");
			reqID = String.valueOf(RequestIdGenerator.generate(userSession.getMobileNumber()));
			transactionObject.put("request_id", reqID);
			transactionObject.put("txn_description", "Utility plan list");

			deviceObject = new JSONObject();
			deviceObject.put("device_os", "Android");
			deviceObject.put("device_os_version", Splash.androidVersion);
			deviceObject.put("device_id", devID);
			deviceObject.put("latitude", Splash.latitude);
			deviceObject.put("longitude", Splash.longitude);
			deviceObject.put("imei", Splash.imei);
			deviceObject.put("model_name", Splash.deviceModel);

			channelObject = new JSONObject();
			channelObject.put("requester", "11");
			channelObject.put("instrument", "3");
			channelObject.put("channel_instance_id", "01");

			paramsObject = new JSONObject();
			paramsObject.put("param_1", "");
			paramsObject.put("param_2", "");
			paramsObject.put("param_3", "");
			paramsObject.put("param_4", "");
			paramsObject.put("param_5", "");

			dataObject = new JSONObject();
			// Sends the spinner position itself, 1 for Topup or 2 for Recharge.
			dataObject.put("recharge_type", spRechargeType.getSelectedItemPosition());
			dataObject.put("user_id", etUserID.getText().toString());
			dataObject.put("mobile_no", etPhone.getText().toString());
			dataObject.put("utility_plan_type", "1");

			reqServiceObject = new JSONObject();
			reqServiceObject.put("channel_info", channelObject);
			reqServiceObject.put("device_info", deviceObject);
			reqServiceObject.put("transaction_info", transactionObject);
			reqServiceObject.put("user", userObject);
			reqServiceObject.put("params", paramsObject);
			reqServiceObject.put("data", dataObject);

			rootObj = new JSONObject();
			rootObj.put("_service", "VAS_UTILITYPLANLIST");
			rootObj.put("_version", "1.0");

			rootObj.put("service_request", reqServiceObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonStr = rootObj.toString();
		String url = "";
		// Set Server url here
		ServerConfig sc = new ServerConfig();
		sc.load(context);
		if (sc.serverUrl != null)
			url = sc.serverUrl;
		String[] signature = RequestSigner.sign(rootObj.toString());
		String sign = signature[0];
		String reqTime = signature[1];
		String uuid = signature[2];
		VolleyStringRequest utilityPlansRequest;
		try {
			utilityPlansRequest = new UtilityPlansRequest(this, Method.POST, url, uuid, new QuestionsResponseListener(this), new QuestionsErrorListener(this), jsonStr, reqTime, sign);
			utilityPlansRequest.setRetryPolicy(new DefaultRetryPolicy(180 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(utilityPlansRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requests the billers of type billerType, which is "BB". onCreate calls this once to fill the
	 * operator spinner.
	 */
	private void getBillersList() {
		progressBar.setVisibility(View.VISIBLE);
		JSONObject rootObj = null;
		String devID = null, reqID = null;
		JSONObject userObject = null, transactionObject = null, deviceObject = null, channelObject = null, paramsObject = null;
		JSONObject dataObject = null, reqServiceObject = null;
		TelephonyManager tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		devID = tel.getDeviceId();
		try {

			userObject = new JSONObject();
			userObject.put("mdn", userSession.getMobileNumber());

			transactionObject = new JSONObject();
			transactionObject.put("time_stamp", "0");
			reqID = String.valueOf(RequestIdGenerator.generate(userSession.getMobileNumber()));
			transactionObject.put("request_id", reqID);
			transactionObject.put("txn_description", "Biller Questions List");

			deviceObject = new JSONObject();
			deviceObject.put("device_os", "Android");
			deviceObject.put("device_os_version", Splash.androidVersion);
			deviceObject.put("device_id", devID);
			deviceObject.put("latitude", Splash.latitude);
			deviceObject.put("longitude", Splash.longitude);
			deviceObject.put("imei", Splash.imei);
			deviceObject.put("model_name", Splash.deviceModel);

			channelObject = new JSONObject();
			channelObject.put("requester", "11");
			channelObject.put("instrument", "3");
			channelObject.put("channel_instance_id", "01");

			paramsObject = new JSONObject();
			paramsObject.put("param_1", "");
			paramsObject.put("param_2", "");
			paramsObject.put("param_3", "");
			paramsObject.put("param_4", "");
			paramsObject.put("param_5", "");

			dataObject = new JSONObject();
			dataObject.put("biller_type", billerType);

			reqServiceObject = new JSONObject();
			reqServiceObject.put("channel_info", channelObject);
			reqServiceObject.put("device_info", deviceObject);
			reqServiceObject.put("transaction_info", transactionObject);
			reqServiceObject.put("user", userObject);
			reqServiceObject.put("params", paramsObject);
			reqServiceObject.put("data", dataObject);

			rootObj = new JSONObject();
			rootObj.put("_service", "VAS_GETBILLERS");
			rootObj.put("_version", "1.0");

			rootObj.put("service_request", reqServiceObject);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		String jsonStr = rootObj.toString();
		String url = "";
		// Set Server url here
		ServerConfig sc = new ServerConfig();
		sc.load(context);
		if (sc.serverUrl != null)
			url = sc.serverUrl;
		String[] signature = RequestSigner.sign(rootObj.toString());
		String sign = signature[0];
		String reqTime = signature[1];
		String uuid = signature[2];
		VolleyStringRequest billersRequest;
		try {
			// Responses are handed to the biller listener classes, which are built with a
			// reference to this activity.
			billersRequest = new BillersRequest(this, Method.POST, url, uuid, new BillersResponseListener(this), new BillersErrorListener(this), jsonStr, reqTime, sign);
			billersRequest.setRetryPolicy(new DefaultRetryPolicy(180 * 1000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(billersRequest);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Converts dp to pixels, rounded to the nearest pixel. For example, 50dp at density 2.0 gives
	 * 100.5, which is cast to 100.
	 */
	public int dpToPx(Context context, int dp) {
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return (int) (dp * displayMetrics.density + 0.5f);
	}

	// ============================================================================================
	// CALLBACK FUNCTIONS

	public void populatePlans(JSONArray res) {
		// Fills the den plan spinner from the plan list. Each TextField holds a name and a plan ID
		// separated by '#'.
		progressBar.setVisibility(View.GONE);
		plans = new ArrayList<PlanModel>();
		PlanModel pm = null;
		DebugLog.log("UTILITYPLANLIST DEN Strage 2");
		for (int i = 0; i < res.length(); i++) {
			try {
				pm = new PlanModel();
				pm.setName(res.getJSONObject(i).getString("TextField"));
				pm.setValue(res.getJSONObject(i).getString("ValueField"));
				DebugLog.log("Adding plan name " + pm.getName().split("#")[0]);
				DebugLog.log("Adding plan ID " + pm.getName().split("#")[1]);
				// For example, "Basic#PLN0012345" gives the name "Basic" and the plan ID
				// "PLN0012345". Text without '#' throws at the second split and keeps the full
				// text as the name, with no plan ID.
				pm.setPlanId(pm.getName().split("#")[1]);
				pm.setName(pm.getName().split("#")[0]);
			} catch (Exception e) {
				try {
					DebugLog.log("Adding plan name ex " + e);
					e.printStackTrace();
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}
			// The plan is added even when parsing failed, so plan positions still line up with
			// response rows and spinner rows.
			plans.add(pm);
		}
		// populate spinner
		try {
			String[] arr = new String[plans.size()];
			for (int j = 0; j < plans.size(); j++) {
				DebugLog.log("UTILITYPLANLIST adding " + plans.get(j).getName());
				// A plan with no name leaves its slot null in the array.
				if (plans.get(j).getName() != null) {
					arr[j] = plans.get(j).getName();
					DebugLog.log("UTILITYPLANLIST adding inner " + arr[j]);
				}

			}
			DebugLog.log("UTILITYPLANLIST DEN Strage 4 ");
			// The plan spinner layout and the amount field are shown only after plans arrive.
			findViewById(R.id.spinnerLayoutdenPlans).setVisibility(View.VISIBLE);
			eamount.setVisibility(View.VISIBLE);
			ArrayAdapter<String> aa = new ArrayAdapter<String>(context, R.layout.my_spinner_textview, arr);
			aa.setDropDownViewResource(R.layout.my_spinner_textview);
			planSpinner.setAdapter(aa);
			planSpinner.setSelection(0);
			planSpinner.setOnItemSelectedListener(new PlanSelectedListener(this));
			DebugLog.log("UTILITYPLANLIST DEN Strage 5");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the operator map from the billers list, keyed by display_name. Duplicate names
	 * overwrite each other, and the spinner follows HashMap key order, not response order.
	 */
	public void populateOperators(JSONArray res) {
		progressBar.setVisibility(View.GONE);
		operatorspinnermap = new HashMap<String, BillerKeywordProductID>();
		BillerKeywordProductID bkp = null;
		String categotr = "", imgUrl = "", productid = "", keyword = "";
		for (int j = 0; j < res.length(); j++) {
			categotr = "";
			imgUrl = "";
			productid = "";
			keyword = "";
			try {
				try {
					productid = res.getJSONObject(j).getString("id");
					categotr = res.getJSONObject(j).getString("display_name");
					imgUrl = res.getJSONObject(j).getString("image_url");
					// The id field is used for both keyword and product ID.
					keyword = res.getJSONObject(j).getString("id");
					keyword = res.getJSONObject(j).getString("id");
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				bkp = new BillerKeywordProductID();
				bkp.setKeyword(keyword);
				bkp.setProductId(productid);
				bkp.setUrl(imgUrl);
				bkp.setCatagory(categotr);
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (!(categotr.equals("")) && !(keyword.equals("")) && !(productid.equals("")))
				operatorspinnermap.put(categotr, bkp);

		}
		try {
			if (operatorspinnermap.size() != 0) {

				Object[] temp = operatorspinnermap.keySet().toArray();
				String[] keyArr = Arrays.copyOf(temp, temp.length, String[].class);
				// Row 0 is "Select Operator" and the rest are operator names. This is why both
				// validation methods treat position 0 as no choice.
				String[] arr = new String[keyArr.length + 1];
				for (int k = 0; k < arr.length; k++) {
					if (k == 0)
						arr[k] = "Select Operator";
					else
						arr[k] = keyArr[k - 1];
				}

				// The adapter also receives the map, so it can look up each name's biller data.
				OperatorSpinnerAdapter aa = new OperatorSpinnerAdapter(context, R.layout.spinner_row_left, arr, operatorspinnermap);
				aa.setDropDownViewResource(R.layout.spinner_row_layout);
				operatorSpinner.setAdapter(aa);

				// on select operator
				operatorSpinner.setOnItemSelectedListener(new OperatorSelectedListener(this));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void populateBillerQuestions(JSONArray res) {
		// Builds questions from a JSON array, keyed by display_name instead of a question number.
		// Views therefore appear in alphabetical order of display name.
		progressBar.setVisibility(View.GONE);
		try {
			questionNos.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		questionNos = new TreeMap<String, BillerInfoModel>();
		String questionNumber = "";
		String type = "";
		String displayName = "";
		String displayValue = "";
		String minLength = "0";
		String maxLength = "0";
		String isNumeric = "0";
		BillerInfoModel bim;
		for (int i = 0; i < res.length(); i++) {
			isNumeric = "0";
			questionNumber = "";
			type = "";
			displayName = "";
			displayValue = "";
			minLength = "0";
			maxLength = "0";
			try {
				type = res.getJSONObject(i).getString("display_type");
				displayName = res.getJSONObject(i).getString("display_name");
				displayValue = res.getJSONObject(i).getString("display_value");
				maxLength = res.getJSONObject(i).getString("max_length");
				minLength = res.getJSONObject(i).getString("min_length");
				isNumeric = res.getJSONObject(i).getString("is_numeric");
				// The key is read last, so any failed field leaves it empty. Such rows are stored
				// under the key "", and each one replaces the one before.
				questionNumber = res.getJSONObject(i).getString("display_name");
			} catch (Exception e) {
				e.printStackTrace();
			}
			bim = new BillerInfoModel();
			bim.setType(type);
			bim.setDisplayName(displayName);
			bim.setDisplayValue(displayValue);
			bim.setIsNumeric(isNumeric);
			bim.setMinLength(minLength);
			bim.setMaxLength(maxLength);
			// JSON questions are never conditional and have no child numbers or items.
			bim.setIsConditionalDisplay("0");
			bim.setChildQuestionNo(null);
			bim.setItems("");
			questionNos.put(questionNumber, bim);
		}
		try {
			// Views from the previous operator are cleared before the new ones are drawn.
			lnrLayoutDynamicViews.removeAllViews();
			benefWithId.clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
		addDynamicViews(questionNos);
	}

	@Override
	public void onCreate( Bundle savedInstanceState ) {
		super.onCreate( savedInstanceState );
		// The screen is locked to portrait orientation.
		setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		setContentView( R.layout.broadband_layout );

		getSupportActionBar().hide();
		userSession = new UserSession( context );
		try {
			// The progress bar belongs to the parent TabActivity when there is one, else to this
			// screen's layout. Every request method sets that bar's visibility.
			progressBar = (ProgressBar) ( getParent() instanceof TabActivity ? getParent() : this ).findViewById( R.id.progress_horizontal );
		} catch ( Exception e ) {
			e.printStackTrace();
		}
		plans = new ArrayList<PlanModel>();
		// These maps are created here. questionNos is created by the parsing methods instead.
		keyValue = new TreeMap<String, ValueDisplayNameModel>();
		subSpinnerOptions = new TreeMap<String, TreeMap<String, String>>();
		benefWithId = new TreeMap<String, QChildIdModel>();
		spRechargeType = (Spinner) findViewById( R.id.electricityProviderden );
		planSpinner = (Spinner) findViewById( R.id.denPlans );
		etUserID = (EditText) findViewById( R.id.enter_userid );
		etPhone = (EditText) findViewById( R.id.enter_mobile );
		lnrLayoutDynamicViews = (LinearLayout) findViewById( R.id.dynamicLayout );
		eamount = (EditText) findViewById( R.id.amount );
		errEr = (TextView) findViewById( R.id.electricityProviderErr );
		okButton = (Button) findViewById( R.id.okButton );
		operatorSpinner = (Spinner) findViewById( R.id.electricityProvider );
		// edUserID and edPhone point at the same views as etUserID and etPhone. The den submit
		// reads the first pair and validateForm reads the second.
		edUserID = (EditText) findViewById( R.id.enter_userid );
		edPhone = (EditText) findViewById( R.id.enter_mobile );
		eramount = (TextView) findViewById( R.id.amountError );
		app = (ApplicationClass) getApplicationContext();
		appVersion = RequestUtils.getAppVersion();

		// The billers request is sent at once, and the operator spinner is filled when its reply
		// arrives.
		getBillersList();

		eamount.setCompoundDrawablesWithIntrinsicBounds( R.drawable.amount_in_rupees, 0, 0, 0 );
		// The amount field starts disabled, and populatePlans makes it visible for den plans.
		eamount.setEnabled( false );
		eamount.addTextChangedListener( new AmountTextWatcher( this ) );

		okButton.setOnClickListener( new SubmitClickListener( this ) );

		try {
			// Fills the recharge type spinner from rechargeType, so position 0 is "Select Option".
			ArrayAdapter<String> aa1 = new ArrayAdapter<String>( this, R.layout.densinglerow, rechargeType );
			aa1.setDropDownViewResource( R.layout.densinglerow );
			spRechargeType.setAdapter( aa1 );

			spRechargeType.setOnItemSelectedListener( new RechargeTypeSelectedListener( this ) );
		} catch ( Exception ex ) {

		}
	}

	@Override
	public void onStop() {
		try {
			// Hides the bar on stop, because it may belong to the parent tab screen and would
			// otherwise stay visible. The try absorbs a null bar left by a failed lookup in
			// onCreate.
			progressBar.setVisibility( View.GONE );
		} catch ( Exception e ) {
		}
		super.onStop();
	}

}
