/*
 * Shows a bus's seats as one checkbox per seat (only free seats enabled) and its boarding points
 * as radio buttons with the first one preselected. Checking a seat adds a passenger row and
 * unchecking removes it, keeping chosen and passengers in step, and the total is recomputed after
 * every change. Proceed validates the passenger rows and contact fields, narrows the layout to the
 * chosen seats, moves the picked boarding point to the front of its list and opens
 * RedBusPaymentActivity with all of it in a "passenger_Detail" bundle.
 */
package com.tornetro.oxigenwallet.redbus.fragment;

import com.tornetro.oxigenwallet.redbus.activity.RedBusPaymentActivity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutBoardingPointDetailModel;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutDataModel;
import com.tornetro.oxigenwallet.redbus.model.SeatLayoutOnwardSeatsModel;

import java.util.ArrayList;

/**
 * A bus's seats ("onward_data"): the free ones can be chosen, each with its passenger (name, age,
 * gender); with the boarding point and the contact (e-mail, mobile) the ticket goes to payment.
 */
public class BusSeatsFragment extends RedbusBaseFragment {
    private SeatLayoutDataModel layout;
    /**
     * Seats in the order they were checked; index i belongs to row i of passengers.
     */
    private final ArrayList<SeatLayoutOnwardSeatsModel> chosen = new ArrayList<>();
    /**
     * Passenger rows, parallel to chosen; proceed reads them in this order, so names, ages and
     * genders line up with the seats.
     */
    private final ArrayList<View> passengers = new ArrayList<>();
    private LinearLayout passengerContainer;
    private RadioGroup boardingGroup;
    private TextView totalText, errorText;
    private EditText emailText, mobileText;

    @Override
    public String getHeaderTitle() {
        // layout stays null until onCreateView reads the arguments, so a generic title is used
        // before then.
        return layout == null ? getString(R.string.buses) : layout.getTravellerName();
    }

    @Override
    public String getSubHeader() {
        return layout == null ? null : layout.getDateOfJourney() + ", " + layout.getTimeOfJourney();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_bus_seats, container, false);
        // The parcel from BusListFragment; proceed changes it before passing it on.
        layout = getArguments().getParcelable("onward_data");
        LinearLayout seats = (LinearLayout) v.findViewById(R.id.lnrSeats);
        passengerContainer = (LinearLayout) v.findViewById(R.id.lnrPassengers);
        boardingGroup = (RadioGroup) v.findViewById(R.id.rgBoardingPoints);
        totalText = (TextView) v.findViewById(R.id.txvSeatsTotal);
        errorText = (TextView) v.findViewById(R.id.txvSeatsError);
        emailText = (EditText) v.findViewById(R.id.edtPassengerEmail);
        mobileText = (EditText) v.findViewById(R.id.edtPassengerMobile);
        for (final SeatLayoutOnwardSeatsModel seat : layout.getOnwardSeats()) {
            CheckBox box = new CheckBox(getActivity());
            // seat_1, seat_2 ... in the order of the layout, so each seat can be named
            box.setId(getResources().getIdentifier("seat_" + (seats.getChildCount() + 1), "id", getActivity().getPackageName()));
            box.setText(seat.getSeatName() + "  " + seat.getSeatType() + "  " + getString(R.string.rupee_symbol) + " " + seat.getActualSeatFare());
            box.setTag(seat.getSeatName());
            // Seats that are not enabled cannot be checked, so they never enter chosen.
            box.setEnabled(seat.isEnabled());
            box.setOnCheckedChangeListener((button, checked) -> choose(seat, checked));
            seats.addView(box);
        }
        ArrayList<SeatLayoutBoardingPointDetailModel> points = layout.getOnwardBPs().getBoardingPointResultModel().getList();
        for (int i = 0; i < points.size(); i++) {
            RadioButton point = new RadioButton(getActivity());
            point.setId(View.generateViewId());
            // The tag holds the index into the boarding-point list, which proceed reads back.
            point.setTag(i);
            point.setText(points.get(i).getBpLocation() + "  " + points.get(i).getBpTime());
            boardingGroup.addView(point);
            // Preselecting the first point means proceed always finds a checked button.
            if (i == 0)
                boardingGroup.check(point.getId());
        }
        v.findViewById(R.id.btnSeatsProceed).setOnClickListener(b -> proceed());
        showTotal();
        return v;
    }

    /** A chosen seat gets a passenger row; a seat let go takes its row away. */
    private void choose(SeatLayoutOnwardSeatsModel seat, boolean checked) {
        if (checked) {
            chosen.add(seat);
            View row = LayoutInflater.from(getActivity()).inflate(R.layout.bus_passenger_row, passengerContainer, false);
            ((TextView) row.findViewById(R.id.txvPassengerSeat)).setText(getString(R.string.seat_passenger, seat.getSeatName()));
            passengers.add(row);
            passengerContainer.addView(row);
        } else {
            // indexOf finds the seat by equals; the same object was added when it was checked, so
            // the row at that index is the one to remove.
            int i = chosen.indexOf(seat);
            chosen.remove(i);
            passengerContainer.removeView(passengers.remove(i));
        }
        showTotal();
    }

    private void showTotal() {
        float total = 0;
        for (SeatLayoutOnwardSeatsModel seat : chosen)
            total += Float.parseFloat(seat.getActualSeatFare());
        totalText.setText(getString(R.string.seats_total, chosen.size(), getString(R.string.rupee_symbol) + " " + total));
    }

    /**
     * Every chosen seat needs its passenger's name and age (1 to 120), and the contact a valid e-mail
     * and mobile; then the payment opens with the passengers as the payment screen reads them
     * ("email#mobile#name_name#age age#gender gender") and the bus with the chosen seats and point.
     */
    private void proceed() {
        // The error line is shown first and hidden only when every check passes.
        errorText.setVisibility(View.VISIBLE);
        if (chosen.isEmpty()) {
            errorText.setText(R.string.choose_a_seat);
            return;
        }
        ArrayList<String> names = new ArrayList<>(), ages = new ArrayList<>(), genders = new ArrayList<>();
        for (View row : passengers) {
            String name = ((EditText) row.findViewById(R.id.edtPassengerName)).getText().toString().trim();
            String age = ((EditText) row.findViewById(R.id.edtPassengerAge)).getText().toString().trim();
            // isDigitsOnly is true for "", so emptiness is tested too; a non-digit or more than
            // three digits becomes 0 and fails. "25" passes, while "0" and "121" fail.
            int years = TextUtils.isDigitsOnly(age) && !age.isEmpty() && age.length() < 4 ? Integer.parseInt(age) : 0;
            if (name.isEmpty() || years < 1 || years > 120) {
                errorText.setText(R.string.enter_passenger_details);
                return;
            }
            names.add(name);
            ages.add(age);
            // Any choice other than the female button, including no choice, counts as Male.
            genders.add(((RadioGroup) row.findViewById(R.id.rgPassengerGender)).getCheckedRadioButtonId() == R.id.rbFemale ? "Female" : "Male");
        }
        String email = emailText.getText().toString().trim(), mobile = mobileText.getText().toString().trim();
        if (!new UserSession(getActivity()).isValidEmail(email)) {
            errorText.setText(R.string.enter_valid_email);
            return;
        }
        if (!ActionBarStyler.isValidMobile(mobile)) {
            errorText.setText(R.string.enter_valid_mobile);
            return;
        }
        errorText.setVisibility(View.GONE);
        // From here on, the layout carries only the chosen seats.
        layout.setOnwardSeats(new ArrayList<>(chosen));
        ArrayList<SeatLayoutBoardingPointDetailModel> points = layout.getOnwardBPs().getBoardingPointResultModel().getList();
        SeatLayoutBoardingPointDetailModel point = points.get((Integer) boardingGroup.findViewById(boardingGroup.getCheckedRadioButtonId()).getTag());
        // the payment takes the first boarding point of the list as the chosen one
        points.remove(point);
        points.add(0, point);
        Bundle passenger = new Bundle();
        // Fixed values read by the payment screen along with the passenger string and the layout.
        passenger.putInt("from", 0);
        passenger.putBoolean("is_going", true);
        passenger.putBoolean("is_one_sided", true);
        // With two passengers this gives "email#mobile#A_B#30 28#Male Female".
        passenger.putString("passenger_Detail", email + "#" + mobile + "#" + TextUtils.join("_", names) + "#"
                + TextUtils.join(" ", ages) + "#" + TextUtils.join(" ", genders));
        passenger.putParcelable("onward_data", layout);
        Intent pay = new Intent(getActivity(), RedBusPaymentActivity.class);
        pay.putExtra("passenger_Detail", passenger);
        // The contact mobile is also sent on its own as "mobileNumber".
        pay.putExtra("mobileNumber", mobile);
        startActivity(pay);
    }
}
