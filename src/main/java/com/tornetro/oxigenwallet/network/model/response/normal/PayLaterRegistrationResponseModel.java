package com.tornetro.oxigenwallet.network.model.response.normal;

/** The lender's reply to a pay-later registration: the same user info as its verify reply. */
public class PayLaterRegistrationResponseModel extends PayLaterVerifyResponse {
}
