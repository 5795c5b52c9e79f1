/*
 * Shows saved beneficiaries in an expandable list and passes the adapter's callbacks up to its
 * parent fragment. It must be created with arguments that hold the list under
 * "SAVED_BENEFICIARY_DATA_IFSC". It must also be added through the child fragment manager of
 * SendMoneyToBankIFSCFragment, because both callbacks cast getParentFragment() to that type and
 * would throw otherwise.
 */
package com.tornetro.oxigenwallet.sendmoneytobank.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.network.model.response.normal.VasGetBeneficiariesResponseModel;
import com.tornetro.oxigenwallet.sendmoneytobank.adapters.BeneficiaryListAdapter;

import java.util.ArrayList;

/**
 * The "Saved" tab of SendMoneyToBankIFSCFragment: the saved beneficiaries from the arguments; the
 * one picked fills the transfer form, and an emptied list hides the tab.
 */
public class SavedBeneficiaryFragmentIFSC extends Fragment implements BeneficiaryListAdapter.Listener {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // This is the same layout the MMID tab uses; only the argument key and the parent type
        // differ.
        View view = inflater.inflate(R.layout.saved_beneficiary_list, container, false);
        // getArguments() is null when no arguments were set, and this line then throws.
        ArrayList<VasGetBeneficiariesResponseModel.BeneficiaryDataModel> beneficiaries =
                getArguments().getParcelableArrayList("SAVED_BENEFICIARY_DATA_IFSC");
        ((ExpandableListView) view.findViewById(R.id.beneficiary_list))
                .setAdapter(new BeneficiaryListAdapter(getActivity(), beneficiaries, this));
        return view;
    }

    @Override
    public void setValues(VasGetBeneficiariesResponseModel.BeneficiaryDataModel beneficiaryDataModel) {
        ((SendMoneyToBankIFSCFragment) getParentFragment()).setData(beneficiaryDataModel);
    }

    @Override
    public void updateSize(int size) {
        ((SendMoneyToBankIFSCFragment) getParentFragment()).updateLayout(size);
    }
}
