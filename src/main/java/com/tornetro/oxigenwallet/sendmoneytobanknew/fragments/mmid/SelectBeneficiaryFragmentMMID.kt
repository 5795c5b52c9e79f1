/*
 * Lists the user's saved bank beneficiaries that have an MMID, as one page of a ViewPager. Each
 * time the page gains focus, hitApiRequest sends request type 30 through NetworkEngine with this
 * fragment as the listener. updateView then refills the shared list that backs the adapter. An
 * empty or unsuccessful result shows the no-beneficiary view and moves the pager to page 0. The
 * fragment is also passed to the adapter as its noBeneficiaryFound callback, whose sendList
 * broadcasts a list locally.
 */
package com.tornetro.oxigenwallet.sendmoneytobanknew.fragments.mmid

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.tornetro.base.listener.onUpdateViewListener
import com.tornetro.base.network.NetworkEngine
import com.tornetro.base.ui.activity.BaseActivity
import com.tornetro.base.ui.fragment.BasePagerFragment
import com.tornetro.base.utils.ConnectivityUtils
import com.tornetro.oxigenwallet.R
import com.tornetro.oxigenwallet.UrlManager
import com.tornetro.oxigenwallet.constants.ApiConstants
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences
import com.tornetro.oxigenwallet.sendmoneytobanknew.adapter.BeneficiaryAdapter
import com.tornetro.oxigenwallet.sendmoneytobanknew.adapter.noBeneficiaryFound


class SelectBeneficiaryFragmentMMID : BasePagerFragment(), onUpdateViewListener,
    noBeneficiaryFound {

    lateinit var beneficiaryAdapter: BeneficiaryAdapter

    /**
     * The adapter keeps this same instance, so updateView changes it in place and never reassigns
     * it; otherwise the adapter would keep showing a stale list.
     */
    internal var beneficiaryDataModelArrayListMMID: ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> =
        ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel>()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.saved_beneficiary, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This runs before any request can start, because the lateinit adapter is used in
        // updateView; the !! throws if the fragment has no context.
        beneficiaryAdapter =
            context?.let { BeneficiaryAdapter(it, beneficiaryDataModelArrayListMMID, this) }!!

        view.findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(activity)
        view.findViewById<RecyclerView>(R.id.recycler_view).adapter = beneficiaryAdapter
    }

    override fun onFragmentFocused() {
        // Every focus refetches, so switching back to this page reloads the list from the server.
        hitApiRequest(30)
    }

    override fun updateView(responseObject: Any, isSuccess: Boolean, reqType: Int) {
        // The progress dialog shown in hitApiRequest is dismissed first, for successes and
        // failures alike.
        hideProgressdialog()
        try {
            when (isSuccess) {
                true -> when (reqType) {
                    30 -> {
                        val response = (responseObject as VasGetBeneficiariesResponseModel)
                        when {
                            ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.response_code) -> {
                                // Clearing before refilling keeps repeated focus events from
                                // duplicating rows. For example, 3 returned beneficiaries of which
                                // 2 have a non-empty mmid leave a list of 2 and show the recycler;
                                // 0 with an mmid calls isEmpty.
                                beneficiaryDataModelArrayListMMID.clear()
                                // only beneficiaries with an MMID belong on this page
                                if (response.service_response.beneficiary_data != null)
                                    for (i in 0 until response.service_response.beneficiary_data.size) {
                                        if (!TextUtils.isEmpty(response.service_response.beneficiary_data[i].mmid)) {
                                            beneficiaryDataModelArrayListMMID.add(response.service_response.beneficiary_data[i])
                                        }
                                    }
                                beneficiaryAdapter.notifyDataSetChanged()
                                if (beneficiaryDataModelArrayListMMID.size == 0) {
                                    isEmpty()
                                } else {
                                    view?.findViewById<View>(R.id.no_beneficiary)?.visibility = View.GONE
                                    view?.findViewById<View>(R.id.recycler_view)?.visibility = View.VISIBLE
                                }
                            }
                            // Response code "6004" shows the empty state without a toast, unlike
                            // the other unsuccessful codes below.
                            response.response_code.equals("6004") -> {
                                isEmpty()
                            }
                            else -> {
                                isEmpty()
                                Toast.makeText(
                                    activity,
                                    response.response_description,
                                    Toast.LENGTH_SHORT
                                ).show()
                            }
                        }
                    }
                }
                // On failure the list and visibility are left as they were; only the response
                // object's text is shown.
                false -> {
                    Toast.makeText(
                        activity,
                        responseObject.toString(),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
        } catch (e: Exception) {
            // Any exception, such as a failed cast of the response, is only printed, so the screen
            // may stay unchanged.
            e.printStackTrace()
        }
    }

    private fun hitApiRequest(reqType: Int) {
        try {
            // When offline, no request is made and no progress dialog appears; the host activity
            // must be a BaseActivity for the error dialog.
            if (ConnectivityUtils.isNetworkEnabled(activity)) {
                val requestJson: BaseRequestModel
                var serviceType = ""
                var url = ""
                var clzz: Class<*>? = null
                requestJson = BaseRequestModel()
                val urlManager = UrlManager.getInstance(activity?.applicationContext)
                when (reqType) {

                    30 -> {
                        serviceType = "VAS_GETBENEFICIARIES"
                        requestJson.set_service("VAS_GETBENEFICIARIES")
                        clzz = VasGetBeneficiariesResponseModel::class.java
                        // The URL ends with the mobile number stored in preferences under
                        // "MobileNo".
                        url = urlManager.limit_base + "v0.1/beneficiary/" +
                                OxigenPrefrences.getInstance(this).getString("MobileNo")
                    }


                }
                // build() sends the request; the result comes back through updateView with the
                // same reqType, which selects the parsing branch there.
                NetworkEngine.with(activity)
                    .setRequestType(reqType)
                    .setHttpMethodType(0)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setRequestModel(requestJson)
                    .setRequestType(reqType)
                    .setServiceType(serviceType)
                    .setClassType(clzz)
                    .setUrl(url)
                    .setUpdateViewListener(this)
                    .build()

                // The dialog is shown only after the request is built, and it stays up until
                // updateView hides it.
                showProgressdialog()
            } else {
                (activity as BaseActivity).showNetworkErrorDialog()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * It is called from updateView on empty or unsuccessful results, and it is also the
     * noBeneficiaryFound callback handed to the adapter.
     */
    override fun isEmpty() {
        view?.findViewById<View>(R.id.no_beneficiary)?.visibility = View.VISIBLE
        view?.findViewById<View>(R.id.recycler_view)?.visibility = View.GONE
        try {
            // It switches the host pager back to its first page when there are no MMID
            // beneficiaries to pick from.
            activity?.findViewById<ViewPager>(R.id.pager)?.currentItem = 0
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun sendList(groups: ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel>) {
        // Receivers must register for this action and read the list under "BENEFICIARY_LIST".
        val intent = Intent("BENEFICIARIES_MMID")
        intent.putParcelableArrayListExtra("BENEFICIARY_LIST", groups)
        // When the fragment is detached, nothing is broadcast.
        context?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(intent) }
    }
}
