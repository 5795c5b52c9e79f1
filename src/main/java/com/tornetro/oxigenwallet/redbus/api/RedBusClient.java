/*
 * Wraps one bus call in the wallet's integrator envelope and sends it with NetworkEngine. send
 * fills in the integrator info (merchant "bus" and the given service type), a Wallet block with
 * fixed requester, instrument and owner values, a request id generated from the user's mobile
 * number, and the bus request, plus user, channel and transaction info. The envelope uses service
 * INTEGRATOR_INDEX, version 1.0, and is sent encrypted to the integrator address from
 * ServerConfig. The reply reaches the listener's updateView parsed into replyType, together with
 * requestType so the caller can tell its calls apart.
 */
package com.tornetro.oxigenwallet.redbus.api;

import android.content.Context;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.IntegratorInfoModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.redbus.BusRequest;
import com.tornetro.oxigenwallet.redbus.WalletModel;
import com.tornetro.oxigenwallet.utils.RequestIdGenerator;

/**
 * The bus partner's client: a call (service type "cities", "search" or "seats") goes to the
 * integrator address as INTEGRATOR_INDEX for merchant "bus", with the bus request in its Wallet
 * block; the reply (Wallet: ResponseCode, ResponseMessage, DataCollection) comes back to the
 * listener parsed as the reply type.
 */
public class RedBusClient {

    /** The request's service_request: the partner and the Wallet block. */
    static class BusServiceRequestModel extends ServiceRequestModel {
        /**
         * send sets integrator_info and Wallet directly; the inherited setters fill in user,
         * channel and transaction info.
         */
        IntegratorInfoModel integrator_info;
        WalletModel Wallet;
    }

    public void send(Context context, onUpdateViewListener listener, String serviceType, BusRequest busRequest,
                     Class replyType, int requestType) {
        // The session's mobile number seeds the request id and fills the MDN, the user and the
        // transaction info.
        UserSession session = new UserSession(context);
        IntegratorInfoModel partner = new IntegratorInfoModel();
        partner.setMerchant_name("bus");
        partner.setService_type(serviceType);
        WalletModel wallet = new WalletModel();
        wallet.setRequester("11");
        // A new id is generated on every call.
        wallet.setRequestID(String.valueOf(RequestIdGenerator.generate(session.getMdn())));
        wallet.setInstrument("3");
        wallet.setMDN(session.getMdn());
        wallet.setServiceType(serviceType);
        wallet.setWalletOwner("2");
        wallet.setBusRequest(busRequest);
        BusServiceRequestModel request = new BusServiceRequestModel();
        request.integrator_info = partner;
        request.Wallet = wallet;
        UserModel user = new UserModel();
        user.setMdn(session.getMdn());
        request.setUser(user);
        request.setChannel_info(RequestFactory.getChannelInfo());
        // The transaction description names the call, for example "Bus seats".
        request.setTransaction_info(RequestFactory.getTransactionInfo(session.getMdn(), "Bus " + serviceType));
        BaseRequestModel model = new BaseRequestModel();
        model.set_service("INTEGRATOR_INDEX");
        model.set_version("1.0");
        model.setService_request(request);
        ServerConfig config = new ServerConfig();
        config.load(context);
        NetworkEngine.with(context)
                .setMdn(session.getMdn())
                .setClassType(replyType)
                .setUrl(config.integratorUrl)
                .setServiceType("INTEGRATOR_INDEX")
                .setIntegratorRequest(true)
                .setRequestModel(model)
                .setRequestType(requestType)
                .setUpdateViewListener(listener)
                .setRequestEncryption(true)
                .build();
    }
}
