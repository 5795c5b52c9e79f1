/*
 * Builds the shared request envelope for the hotel screens and hands it to NetworkEngine. The
 * caller passes a service-specific request model, and send fills every common section of it from
 * the current UserSession and fixed values. It then wraps the request in a BaseRequestModel and
 * starts an encrypted request to the configured base URL. Each call reads the session and server
 * config afresh, so nothing is kept between calls.
 */
package com.tornetro.oxigenwallet.travel.hotel;

import android.content.Context;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.HotelBaseServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.PartnerInfoModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;

import java.util.ArrayList;

/**
 * Sends a hotel or travel service request the way the hotel list does: the user, transaction,
 * channel, service ("hotel" by "oxigen") and partner (301 goibibo) sections filled, encrypted, to
 * the base address; the reply goes to the listener with the request type.
 */
public final class HotelRequests {
    /**
     * Only the static send is meant to be used, so no instance can be made.
     */
    private HotelRequests() {
    }

    /**
     * The request object is changed in place: user, transaction_info, channel_info, params,
     * service_info and partner_info are all overwritten, so values the caller set there are lost.
     * The same service string is used both as the envelope's _service and as the engine's service
     * type.
     */
    public static void send(Context context, onUpdateViewListener listener, String service, HotelBaseServiceRequestModel request,
                            Class replyType, int requestType) {
        UserSession session = new UserSession(context);
        UserModel user = new UserModel();
        user.setMdn(session.getMdn());
        request.setUser(user);
        // The description is "Check info for mobile 91" followed by the mdn, so for mdn X the text
        // is "Check info for mobile 91X".
        request.setTransaction_info(RequestFactory.getTransactionInfo(session.getMdn(), "Check info for mobile 91" + session.getMdn()));
        request.setChannel_info(RequestFactory.getChannelInfo());
        // Params are always sent empty.
        request.setParams(new ParamsModel());
        ServiceInfoModel serviceInfo = new ServiceInfoModel();
        serviceInfo.setCategory("hotel");
        serviceInfo.setOperator("oxigen");
        request.setService_info(serviceInfo);
        PartnerInfoModel partner = new PartnerInfoModel();
        partner.setCode("301");
        partner.setName("goibibo");
        // The partner section is a list that holds the single fixed partner.
        ArrayList<PartnerInfoModel> partners = new ArrayList<>();
        partners.add(partner);
        request.setPartner_info(partners);
        BaseRequestModel model = new BaseRequestModel();
        model.set_service(service);
        // The outer envelope always carries version "1.0" and holds the filled request as
        // service_request.
        model.set_version("1.0");
        model.setService_request(request);
        ServerConfig config = new ServerConfig();
        // The config is loaded on every call, so a changed base URL applies to the next request.
        config.load(context);
        // A missing base URL becomes an empty string rather than null. Encryption is switched on
        // for every hotel request.
        NetworkEngine.with(context)
                .setMdn(session.getMdn())
                .setClassType(replyType)
                .setUrl(config.baseUrl == null ? "" : config.baseUrl)
                .setServiceType(service)
                .setRequestModel(model)
                .setRequestType(requestType)
                .setUpdateViewListener(listener)
                .setRequestEncryption(true)
                .build();
    }
}
