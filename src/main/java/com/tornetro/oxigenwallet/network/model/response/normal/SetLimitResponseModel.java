/*
 * Subclass of BaseResponseModel that adds no fields or methods of its own.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class SetLimitResponseModel extends BaseResponseModel {
}
