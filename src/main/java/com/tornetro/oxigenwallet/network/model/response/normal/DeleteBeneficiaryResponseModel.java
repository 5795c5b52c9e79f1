/*
 * Declares no members, so all its state and behaviour come from BaseResponseModel.
 */
package com.tornetro.oxigenwallet.network.model.response.normal;

public class DeleteBeneficiaryResponseModel extends BaseResponseModel {
}
