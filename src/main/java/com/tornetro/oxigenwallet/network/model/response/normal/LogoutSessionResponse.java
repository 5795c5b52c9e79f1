package com.tornetro.oxigenwallet.network.model.response.normal;

/** Reply of delete-sessions: only the codes. */
public class LogoutSessionResponse extends BaseResponseModel {
}
