/*
 * Drives the outlet search. start asks the activity for a latitude/longitude fix.
 * onLocationRecieved stores the point on the activity and posts a request built from it and the
 * activity's amount and services. updateView then hands the activity the outlets or an empty list.
 * The activity's progress bar is shown while the request is out and hidden on every reply. start
 * must run first; the other two are callbacks and are not called directly.
 */
package com.tornetro.oxigenwallet.locator;

import android.location.Location;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.location.LocationType;
import com.tornetro.base.location.LocationUpdateListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorInfoModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ROModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.ROLocatorResponseModel;

import java.util.ArrayList;

/**
 * The locator's start: finds the device's location, keeps it for the advanced search, and fetches
 * the retail outlets near it (INTEGRATOR_INDEX ro/roLocator with the point, amount and services as
 * ro_filters), which both tabs list.
 */
class OutletsRequest implements LocationUpdateListener, onUpdateViewListener {
	private final RoBaseActivity activity;

	OutletsRequest(RoBaseActivity activity) {
		this.activity = activity;
	}

	void start() {
		activity.fetchLocation(this, LocationType.LAT_LONG);
	}

	@Override
	public void onLocationRecieved(Location location, String address) {
		// The setters run first because the filters below read the activity's latitude and
		// longitude fields, not the Location.
		activity.setLatitude(String.valueOf(location.getLatitude()));
		activity.setLongitude(String.valueOf(location.getLongitude()));
		String mdn = new UserSession(activity).getMdn();
		ROModel filters = new ROModel();
		filters.setRo_latitude(activity.latitude);
		filters.setRo_longitude(activity.longitude);
		filters.setAmount(activity.getAmount());
		// Services go as one comma-separated string, e.g. a list of "A" and "B" becomes "A,B".
		filters.setService(TextUtils.join(",", activity.getServices()));
		IntegratorInfoModel integrator = new IntegratorInfoModel();
		integrator.setMerchant_name("ro");
		integrator.setService_type("roLocator");
		UserModel user = new UserModel();
		user.setMdn(mdn);
		IntegratorServiceRequestModel serviceRequest = new IntegratorServiceRequestModel();
		serviceRequest.setChannel_info(RequestFactory.createChannelInfo());
		serviceRequest.setTransaction_info(RequestFactory.createTransactionInfo(mdn, "Outlets near the user"));
		serviceRequest.setUser(user);
		serviceRequest.setParams(new ParamsModel());
		serviceRequest.setRoFilters(filters);
		serviceRequest.setIntegrator_info(integrator);
		BaseRequestModel request = new BaseRequestModel();
		request.set_service("INTEGRATOR_INDEX");
		request.set_version("1.0");
		request.setService_request(serviceRequest);
		ServerConfig config = new ServerConfig();
		config.load(activity);
		// Shown here and hidden only in updateView, so every reply, successful or not, must pass
		// through it.
		activity.progressBar.setVisibility(View.VISIBLE);
		// A null service address becomes an empty url; the reply is parsed as
		// ROLocatorResponseModel, and request type 69 is handed back to updateView, which does not
		// read it.
		NetworkEngine.with(activity).setMdn(mdn).setClassType(ROLocatorResponseModel.class)
				.setUrl(config.serviceUrl == null ? "" : config.serviceUrl)
				.setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).setServiceType("INTEGRATOR_INDEX")
				.setRequestModel(request).setRequestType(69).setUpdateViewListener(this).build();
	}

	@Override
	public void updateView(Object response, boolean success, int requestType) {
		activity.progressBar.setVisibility(View.GONE);
		// A failed call yields no info, so no message and an empty list; on success the response
		// is cast to the ROLocatorResponseModel class set above.
		ROLocatorResponseModel.ROResponseInfo info = success ? ((ROLocatorResponseModel) response).getService_response().getResponse_info() : null;
		// a failed or refused search (none near, no location known) lists none; a refusal shows its message
		if (info != null && !"0".equals(info.getHost_code()))
			Toast.makeText(activity, info.getHost_description(), Toast.LENGTH_LONG).show();
		// The activity is called on every reply: only host code "0" reads the collection chain,
		// and any other code or a failure sends an empty list instead.
		activity.onLocationsReceived(info != null && "0".equals(info.getHost_code())
				? info.getRo_collection().getROCollection().getRO() : new ArrayList<>());
	}
}
