/*
 * Shows the user's saved gift cards. On creation it builds a JSON request for service
 * GIFTCARD_GETUSERWISECARDS carrying the user's mobile number, device details and fixed channel
 * codes, signs it, and posts it through the application's Volley queue while a progress bar is
 * shown; the reply is handled by the response and error listener objects passed with it. Two
 * parsers turn a reply into CardDetails lists: one reads a JSON "gift_cards" array, the other
 * reads tagged text held in xmlParts. onCreate must set context and the session helper before
 * setupActionBar and requestGiftCards, which depend on them.
 */
package com.tornetro.oxigenwallet.giftcards;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import androidx.appcompat.app.ActionBar;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.google.android.gms.common.api.GoogleApiClient;
import com.tornetro.base.network.VolleyStringRequest;
import com.tornetro.oxigenwallet.ApplicationClass;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.Splash;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.DebugLog;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.crypto.RequestSigner;
import com.tornetro.oxigenwallet.models.CardDetails;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SavedGiftCard extends BaseActivity {

	/**
	 * Session helper built in onCreate; it supplies the mobile number for the request and the tag
	 * extraction used by parseXmlCards.
	 */
	UserSession xmlTagHelper;
	ProgressBar progressBar;
	ListView cardListView;
	Context context;
	/**
	 * Parts of a tagged-text reply; parseXmlCards reads only index 1, so it needs at least two
	 * parts.
	 */
	String[] xmlParts;
	TextView emptyListText;
	private GoogleApiClient googleApiClient;
	/**
	 * Messaging
	 */
	Handler handler = new GiftCardMessageHandler(this);

	/**
	 * @return The ArrayList for the gift cards
	 */
	final ArrayList<CardDetails> parseJsonCards(String response) {
		// Stays null until the response passes the substring check, so a null return means the
		// response did not look like a card list at all, while an empty list means it did but held
		// no cards.
		ArrayList<CardDetails> cardList = null;
		CardDetails gift;
		JSONObject jsonObject = new JSONObject();
		JSONArray arrayItem;
		JSONObject item;

		try {
			// This is a plain substring test on the raw text, not a JSON check, so any response
			// containing "gift_card" anywhere gets past it.
			if (response.contains("gift_card")) {
				cardList = new ArrayList<CardDetails>();
			} else {
				return null;
			}
			JSONObject obj = new JSONObject(response.toString());
			// If the "gift_cards" key is absent, getJSONArray throws a JSONException, the outer
			// catch takes it and the method returns the empty list created above.
			arrayItem = obj.getJSONArray("gift_cards");
			int len = arrayItem.length();
			if (arrayItem != null) {
				for (int i = 0; i < len; i++) {
					item = arrayItem.getJSONObject(i);
					gift = new CardDetails();
					// Keep the card number and redemption PIN out of the log
					JSONObject loggedItem = new JSONObject(item.toString());
					loggedItem.remove("redemption_pin");
					loggedItem.remove("card_number");
					DebugLog.log("arrayItem " + i, loggedItem.toString());

					// Each card needs an "image" object; if it is missing, the JSONException skips
					// the inner catches, ends the loop, and the method returns only the cards
					// added before this one.
					JSONObject images = item.getJSONObject("image");
					try {
						// isNull is true both for a missing key and for a JSON null, so absent
						// fields are left unset on the CardDetails rather than set to a string.
						if (!item.isNull("category_name")) {
							gift.setCategoryName(item
									.getString("category_name"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						if (!item.isNull("category_id")) {
							gift.setCategoryID(item.getString("category_id"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						if (!item.isNull("merchant_name")) {
							gift.setBrandName(item.getString("merchant_name"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						if (!item.isNull("redemption_pin")) {
							gift.setCardPin(item.getString("redemption_pin"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						// The expiry is stored already converted for display, either as dd/MM/yy
						// or as "NA" when it cannot be parsed.
						if (!item.isNull("card_expiry_date")) {
							gift.setExpiryDate(formatExpiryDate(item
									.getString("card_expiry_date")));
						}
						DebugLog.log("========expiry_date=========",
								gift.getExpiryDate());
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						if (!item.isNull("card_number")) {
							gift.setGiftCardNumber(item
									.getString("card_number"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						if (!item.isNull("status")) {
							gift.setStatus(item.getString("status"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						if (!item.isNull("amount")) {
							gift.setAmount(item.getString("amount"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						if (!item.isNull("heading_count")) {
							gift.setHeadingCount(item.getString("heading_count"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						if (!item.isNull("headings")) {
							gift.setHeadings(item.getString("headings"));
						}
					} catch (StringIndexOutOfBoundsException e) {
					}
					try {
						if (!images.isNull("backImage")) {
							gift.setLargeImage(images.getString("backImage"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						if (!images.isNull("frontImage")) {
							gift.setSmallImage(images.getString("frontImage"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					try {
						if (!item.isNull("Url")) {
							gift.setPurchasedcardURL(item.getString("Url"));
						}
					} catch (StringIndexOutOfBoundsException e) {
						e.printStackTrace();
					}
					// A card is added only after all its fields were tried; a failure in one field
					// leaves that field unset but still adds the card.
					cardList.add(gift);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Any exception from the outer try returns the list as filled so far, so callers can get a
		// partial list.
		return cardList;
	}

	private String formatExpiryDate(String string) {
		// Parses with the yyyy-MM-dd pattern and reformats with the same pattern before splitting;
		// a lenient parse therefore normalizes input, for example a month written as "3" comes
		// back padded as "03".
		Date date = null;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		try {
			date = dateFormat.parse(string);
		} catch (ParseException e) {
			e.printStackTrace();
			// Unparseable text gives "NA" without reaching toDisplayDate.
			return "NA";
		}
		return toDisplayDate(dateFormat.format(date));
	}

	/**
	 * @return The ArrayList for the gift cards
	 */
	final ArrayList<CardDetails> parseXmlCards() {
		// A null return means xmlParts[1] lacked "<GiftCards>", or xmlParts was null or too short,
		// since those exceptions are caught below while this is still null.
		ArrayList<CardDetails> cardList = null;
		CardDetails gift;

		try {
			if (xmlParts[1].contains("<GiftCards>")) {
				cardList = new ArrayList<CardDetails>();
			} else {
				return null;
			}
			// Each piece ends just before a closing card tag; a reply with n cards followed by
			// trailing text such as "</GiftCards>" gives n+1 pieces.
			String[] cardDetails = xmlParts[1].split("</GiftCard>");
			// The last piece is skipped as trailing text. String.split drops a trailing empty
			// piece, so this count relies on some text following the final "</GiftCard>".
			for (int i = 0; i < (cardDetails.length - 1); i++) {
				gift = new CardDetails();
				try {
					gift.setCategoryName(xmlTagHelper.extractTag(cardDetails[i],
							"<CategoryName>", "</CategoryName>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					gift.setCategoryID(xmlTagHelper.extractTag(cardDetails[i],
							"<CategoryID>", "</CategoryID>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					gift.setBrandName(xmlTagHelper.extractTag(cardDetails[i],
							"<BrandName>", "</BrandName>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					gift.setCardPin(xmlTagHelper.extractTag(cardDetails[i],
							"<pin>", "</pin>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					// Unlike the JSON path, the expiry here is stored exactly as found between the
					// tags, with no date reformatting.
					gift.setExpiryDate(xmlTagHelper.extractTag(cardDetails[i],
							"<ExpiryDate>", "</ExpiryDate>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					gift.setGiftCardNumber(xmlTagHelper.extractTag(cardDetails[i],
							"<CardNumber>", "</CardNumber>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					gift.setStatus(xmlTagHelper.extractTag(cardDetails[i], "<Status>",
							"</Status>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					gift.setAmount(xmlTagHelper.extractTag(cardDetails[i], "<Amount>",
							"</Amount>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					gift.setHeadingCount(xmlTagHelper.extractTag(cardDetails[i],
							"<HeadingCount>", "</HeadingCount>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					// A failure on the terms text is caught without printing anything, leaving
					// headings unset.
					gift.setHeadings(xmlTagHelper.extractTag(cardDetails[i], "<TNC>",
							"</TNC>"));
				} catch (StringIndexOutOfBoundsException e) {
				}
				try {
					gift.setLargeImage(xmlTagHelper.extractTag(cardDetails[i],
							"<LargeImageUrl>", "</LargeImageUrl>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					gift.setSmallImage(xmlTagHelper.extractTag(cardDetails[i],
							"<Imageurl>", "</Imageurl>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}
				try {
					gift.setPurchasedcardURL(xmlTagHelper.extractTag(cardDetails[i],
							"<Url>", "</Url>"));
				} catch (StringIndexOutOfBoundsException e) {
					e.printStackTrace();
				}

				cardList.add(gift);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (StringIndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return cardList;
	}

	/***
	 * Converts yyyy-mm-dd date to dd/mm/yy
	 */
	private String toDisplayDate(String date) {
		// Starts as "NA" and keeps it whenever splitting or indexing fails, since both catches
		// fall through to the return.
		String result = "NA";
		if (!date.equalsIgnoreCase(null) || !date.equalsIgnoreCase("") || !date.equalsIgnoreCase("NA")) {

			try {
				// A date split on "-" into year, month and day parts becomes day/month/two-digit
				// year, with substring(2) keeping the last two year characters; fewer than three
				// parts raise an index exception and yield "NA".
				String[] dateParts = date.split("-");
				result = dateParts[2] + "/" + dateParts[1] + "/"
						+ dateParts[0].substring(2);
			} catch (StringIndexOutOfBoundsException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	/**
	 * The method to send the request to request for the gift card
	 */
	private void requestGiftCards() {
		// The visible bar also blocks the back button, see onBackPressed.
		progressBar.setVisibility(View.VISIBLE);
		String deviceId = "";
		try {
			// Any failure reading the device id, such as a missing permission, leaves it as an
			// empty string and the request is still sent.
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceId = tm.getDeviceId();
		} catch (Exception e) {
			e.printStackTrace();
		}
		/**
		 * Building the request to send to the server
		 */

		JSONObject user = new JSONObject();
		try {
			user.put("mdn", xmlTagHelper.getMdn());
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject transaction_info = new JSONObject();
		try {
			// The timestamp field is a constant "0"; the request id is derived from the mobile
			// number by RequestIdGenerator.
			transaction_info.put("time_stamp", "0");
			transaction_info.put("request_id",
					RequestIdGenerator.generate(xmlTagHelper.getMdn()));
			transaction_info.put("txn_description", "Gets products listing");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		JSONObject device_info = new JSONObject();
		try {
			device_info.put("device_os", "Android");
			device_info.put("device_os_version", Splash.androidVersion);

			device_info.put("device_id", deviceId);
			device_info.put("latitude", Splash.latitude);
			device_info.put("longitude", Splash.longitude);
			device_info.put("imei", Splash.imei);
			device_info.put("model_name", Splash.deviceModel);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		JSONObject channel_info = new JSONObject();
		try {
			// Fixed channel codes sent with every request from this screen.
			channel_info.put("requester", "11");
			channel_info.put("instrument", "3");
			channel_info.put("channel_instance_id", "01");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		JSONObject paramObject = new JSONObject();
		try {
			// All five generic params are sent as empty strings for this service.
			paramObject.put("param_1", "");
			paramObject.put("param_2", "");
			paramObject.put("param_3", "");
			paramObject.put("param_4", "");
			paramObject.put("param_5", "");
		} catch (JSONException e2) {
			e2.printStackTrace();
		}

		JSONObject service_request = new JSONObject();
		try {
			service_request.put("channel_info", channel_info);
			service_request.put("device_info", device_info);
			service_request.put("transaction_info", transaction_info);
			service_request.put("user", user);
			service_request.put("params", paramObject);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		// Final envelope: _service and _version at the top, with channel, device, transaction,
		// user and params nested under service_request.
		JSONObject request = new JSONObject();
		try {
			request.put("_service", "GIFTCARD_GETUSERWISECARDS");
			request.put("_version", "1.0");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			request.put("service_request", service_request);
		} catch (JSONException e) {
		}

		// Serialized before signing; the object is not changed afterwards, so this body matches
		// the text that is signed.
		String leadSet = request.toString();
		DebugLog.log("Update Password", request.toString());
		String latestServer = "";
		ServerConfig serverDetails = new ServerConfig();
		serverDetails.load(context);
		// With no configured server URL the request is posted to an empty URL string.
		if (serverDetails.serverUrl != null) {
			latestServer = serverDetails.serverUrl;
		}
		// The returned array is read positionally: index 0 is the MAC key, 1 the timestamp and 2
		// the signature, and all three travel with the request.
		String[] hashData = RequestSigner.sign(request.toString());
		String macKey = hashData[0];
		String timeStamp = hashData[1];
		String digitalSignature = hashData[2];
		try {
			VolleyStringRequest request1 = new GiftCardRequest(this,
					Request.Method.POST, latestServer, digitalSignature,
					new GiftCardResponseListener(SavedGiftCard.this),
					new GiftCardErrorListener(SavedGiftCard.this), leadSet,
					timeStamp, macKey);
			// 180000 ms gives a three-minute timeout, and zero retries means Volley sends this
			// POST once and reports a timeout to the error listener instead of resending.
			request1.setRetryPolicy(new DefaultRetryPolicy(180000,
					0,
					DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
			ApplicationClass.getInstance().addToRequestQueue(request1);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@SuppressLint("NewApi")
	public void setupActionBar() {
		// Uses context, so onCreate must assign it first.
		ActionBar actionBar = getSupportActionBar();
		ActionBarStyler actionBarUtils = new ActionBarStyler(context);
		actionBarUtils.apply(actionBar);
		// Relies on ActionBarStyler having installed a custom view that contains the header,
		// cancel, backArrow and title views; otherwise these lookups fail.
		RelativeLayout header = (RelativeLayout) actionBar.getCustomView()
				.findViewById(R.id.header);
		header.setBackgroundColor(Color.parseColor("#ffffff"));
		// progressBar is assigned here, which is why setupActionBar must run before
		// requestGiftCards and before any back press.
		progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
		ImageButton cancel = (ImageButton) actionBar.getCustomView()
				.findViewById(R.id.cancel);
		cancel.setVisibility(View.VISIBLE);
		cancel.setOnClickListener(new CancelClickListener(this));
		ImageView backArrow = (ImageView) actionBar.getCustomView()
				.findViewById(R.id.backArrow);
		backArrow.setVisibility(View.VISIBLE);
		backArrow.setOnClickListener(new BackArrowClickListener(this));
		try {
			String title = context.getResources().getString(
					R.string.savedGiftCards);
			((TextView) actionBar.getCustomView().findViewById(R.id.title))
					.setText(title);
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while a request is in flight, as shown by the progress bar being
		// visible.
		if (progressBar.getVisibility() != View.VISIBLE) {
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved_gift_card);
		trackScreen("sv_my_gift_card");
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Order matters: context feeds UserSession and setupActionBar, and the session and
		// progress bar must exist before requestGiftCards runs.
		context = SavedGiftCard.this;
		xmlTagHelper = new UserSession(context);
		setupActionBar();
		cardListView = (ListView) findViewById(R.id.listView);
		emptyListText = (TextView) findViewById(R.id.emptyList);
		// The card list is requested once per creation of the activity.
		requestGiftCards();
	}

	@Override
	public void onStart() {
		// Connecting only when the client is non-null avoids a NullPointerException in onStart.
		super.onStart();
		// The client is never built here, so it may be null
		if (googleApiClient != null) {
			googleApiClient.connect();
		}
	}
}
