/*
 * Callbacks the adapter fires after a successful delete: isEmpty when no rows remain, sendList
 * with the remaining list.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.adapter

import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel.BeneficiaryDataModel

interface noBeneficiaryFound{
    fun isEmpty()
    fun sendList(groups:ArrayList<BeneficiaryDataModel>)
}
