/*
 * Narrows a list of bus trips by fare range, star rating, bus type, seat type, departure window,
 * boarding points, departure points and operator names. The goingflag extra decides whether the
 * going or the return list is filtered. onCreate reads both lists and any earlier filter object
 * from the launching intent, takes the fare bounds from BusSearchCache, and restores the controls.
 * The radio handlers and the three Filter_checkbox screens (request codes 101 to 103) then fill
 * the selection fields. filter copies those fields into filterData and passes the chosen list
 * through its stages in a fixed order. A non-empty result goes back to the caller as endList and
 * filterobject; an empty one shows a message and keeps the screen open.
 */
package com.tornetro.oxigenwallet.redbus;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.text.Html;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.edmodo.rangebar.RangeBar;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.analytics.AnalyticsTracker;
import com.tornetro.oxigenwallet.core.ActionBarStyler;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.redbus.api.RedBusClient;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;

public class FilterBusList extends BaseActivity {
    /**
     * filteredList holds the buses that passed every stage run so far. tempList collects the buses
     * passing the current stage, is copied into filteredList, and is then cleared, so it is empty
     * between stages.
     */
    ArrayList<TravelDataHolder> filteredList;
    ArrayList<TravelDataHolder> tempList;
    String[] boardingPointNames;
    String[] departurePointNames;
    TextView minPriceView;
    TextView maxPriceView;
    TextView startTimeView;
    TextView endTimeView;
    RadioGroup busTypeGroup;
    RadioGroup seaterTypeGroup;
    RangeBar priceRangeBar;
    RangeBar timeRangeBar;
    /**
     * This is the launching intent, reused as the result intent, so the caller gets back its own
     * extras plus endList and filterobject.
     */
    Intent resultIntent;
    ArrayList<String> boardingPointChoices;
    ArrayList<String> departurePointChoices;
    ArrayList<String> travelChoices;
    UserSession messageHelper;
    /**
     * These are whole-number fare bounds of the chosen list, and the price bar has one tick per
     * unit between them.
     */
    int minFare;
    int maxFare;
    boolean filterApplied;
    /**
     * The three flags are static, so every instance of this activity shares them. Each display
     * method sets exactly one of them to true, and onActivityResult sets it back to false once its
     * picker answers.
     */
    private static boolean boardingPointsSelected;
    private static boolean departurePointsSelected;
    private static boolean travelNamesSelected;
    TextView boardingPointsView;
    TextView departurePointsView;
    TextView travelNamesView;
    TextView priceRangeView;
    TextView timeRangeView;
    ArrayList<String> selectedBoardingPoints;
    ArrayList<String> selectedDeparturePoints;
    ArrayList<String> selectedTravels;
    /**
     * These are the chosen fare bounds, inclusive at both ends. They start at minFare and maxFare,
     * or at the restored filter values.
     */
    int selectedMinPrice;
    int selectedMaxPrice;
    String busType;
    String seaterType;
    Float starRating;
    RatingBar ratingBar;
    /**
     * These hold the window bounds as HH:mm strings, which filter parses with the same pattern it
     * uses for each bus's departure time.
     */
    String startTime;
    String endTime;
    /**
     * These are hour indices on the 25-tick time bar; endHour is 24 when the end time is 23:59.
     */
    int startHour;
    int endHour;
    String[] timeParts;
    SimpleDateFormat dateFormat;
    Date startDate;
    Date endDate;
    /**
     * Both lists come from the launching intent and are forwarded to every picker screen; only the
     * one picked by goingFlag is filtered.
     */
    public ArrayList<TravelDataHolder> goingList;
    public ArrayList<TravelDataHolder> returnList;
    Calendar startCalendar;
    Calendar endCalendar;
    RedBusClient redBusClient;
    /**
     * Restored from initialfilterobject in onCreate. If none was passed, the first filter call
     * creates it, and every filter call overwrites all its fields.
     */
    FilterDataHolder filterData;
    /**
     * True, which is also the default when the extra is absent, selects goingList and the going
     * fares. False selects returnList and the return fares.
     */
    private boolean goingFlag;

    public void setBoardingPointsSelected(boolean bpselect) {
        FilterBusList.boardingPointsSelected = bpselect;
    }

    public boolean getBoardingPointsSelected() {
        return boardingPointsSelected;
    }

    public void setDeparturePointsSelected(boolean dpselect) {
        FilterBusList.departurePointsSelected = dpselect;
    }

    public boolean getDeparturePointsSelected() {
        return departurePointsSelected;
    }

    public void setTravelNamesSelected(boolean tnselect) {
        FilterBusList.travelNamesSelected = tnselect;
    }

    public boolean getTravelNamesSelected() {
        return travelNamesSelected;
    }

    /**
     * The bar is styled through ActionBarStyler first, because the header, back arrow, refresh
     * button and title are all looked up inside its custom view. Only Resources.NotFoundException
     * is caught around the title, and it is just printed.
     */
    public void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        ActionBarStyler actionBarStyler = new ActionBarStyler(this);
        actionBarStyler.apply(actionBar);
        RelativeLayout headerLayout = (RelativeLayout) actionBar.getCustomView().findViewById(R.id.header);
        headerLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        ImageView backArrow = (ImageView) actionBar.getCustomView().findViewById(R.id.backArrow);
        backArrow.setVisibility(View.VISIBLE);
        backArrow.setOnClickListener(new BackArrowClickListener(this));
        ImageButton refreshButton = (ImageButton) actionBar.getCustomView().findViewById(R.id.refreshButton);
        refreshButton.setVisibility(View.VISIBLE);
        refreshButton.setOnClickListener(new RefreshClickListener(this));
        TextView title = null;
        try {
            title = (TextView) actionBar.getCustomView().findViewById(R.id.title);
            title.setText("Filter by");
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks boarding points as the open picker and starts Filter_checkbox with request code 101.
     * It passes the current choices as initialListBPList plus both bus lists; onActivityResult
     * handles the answer under the same code.
     */
    public void displayBoardingPoints(View view) {
        setBoardingPointsSelected(true);
        setDeparturePointsSelected(false);
        setTravelNamesSelected(false);
        Intent newIntent = new Intent(FilterBusList.this, Filter_checkbox.class);
        newIntent.putExtra("goingflag", goingFlag);
        newIntent.putExtra("initialListBPList", boardingPointChoices);
        newIntent.putParcelableArrayListExtra("goinglist", goingList);
        newIntent.putParcelableArrayListExtra("returnlist", returnList);
        startActivityForResult(newIntent, 101);
    }

    /**
     * Same pattern as for boarding points, with request code 102 and the current choices sent as
     * initialListDPList.
     */
    public void displayDeparturePoints(View view) {
        setDeparturePointsSelected(true);
        setBoardingPointsSelected(false);
        setTravelNamesSelected(false);
        Intent newIntent = new Intent(FilterBusList.this, Filter_checkbox.class);
        newIntent.putExtra("goingflag", goingFlag);
        newIntent.putParcelableArrayListExtra("goinglist", goingList);
        newIntent.putParcelableArrayListExtra("returnlist", returnList);
        newIntent.putExtra("initialListDPList", departurePointChoices);
        startActivityForResult(newIntent, 102);
    }

    /**
     * Same pattern again, with request code 103 and the current operator choices sent as
     * initialListTravelList.
     */
    public void displayTravelNames(View view) {
        setTravelNamesSelected(true);
        setDeparturePointsSelected(false);
        setBoardingPointsSelected(false);
        Intent newIntent = new Intent(FilterBusList.this, Filter_checkbox.class);
        newIntent.putExtra("goingflag", goingFlag);
        newIntent.putExtra("initialListTravelList", travelChoices);

        newIntent.putParcelableArrayListExtra("goinglist", goingList);
        newIntent.putParcelableArrayListExtra("returnlist", returnList);
        startActivityForResult(newIntent, 103);
    }

    /**
     * Stages run in this order: price, star rating, bus type, seat type, departure time, boarding
     * points, departure points, operator names. Every stage after price runs only while
     * filteredList is non-empty, and the optional ones also only when their selection is set, so
     * an unset selection keeps every bus. With a null view the result is computed and the empty
     * message can appear, but nothing is returned.
     */
    public void filter(View view) {
        if (filterData == null) {
            filterData = new FilterDataHolder();
        }
        // filterData is refreshed from the current fields first, because both branches read
        // thresholds from it and it is the object returned as filterobject.
        filterData.setPrice1_filter(selectedMinPrice);
        filterData.setPrice2_filter(selectedMaxPrice);
        filterData.setStar_rating_filter(starRating);
        filterData.setBus_type_filter(busType);
        filterData.setSeater_type_filter(seaterType);
        filterData.setTime1_filter(startTime);
        filterData.setTime2_filter(endTime);
        filterData.setBPList(selectedBoardingPoints);
        filterData.setDPList(selectedDeparturePoints);
        filterData.setTravelList(selectedTravels);


        tempList = new ArrayList<>();
        filteredList = new ArrayList<>();
        ArrayList<String> reqBPList;
        ArrayList<String> reqDPList;
        String selectedBusType = null;
        // One HH:mm parser serves both the window bounds and each bus's departure time, so all of
        // them compare as times of day on the same base date.
        SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
        // keeps the last parsed departure time when a parse fails
        Date tempTime = null;
        Date tempStartTime = null;
        Date tempEndTime = null;


        // This is the going branch. The else branch repeats the same stages on returnList, but
        // reads the bus type and point lists from filterData, which was just set from these
        // fields.
        if (goingFlag) {

            reqBPList = new ArrayList<>();
            reqDPList = new ArrayList<>();
            reqBPList = selectedBoardingPoints;
            reqDPList = selectedDeparturePoints;

            // Normalises the selected label for comparison: Non Ac loses its space and becomes
            // nonac, and Ac becomes ac. The comparison below also ignores case.
            if (busType != null) selectedBusType = busType.replaceAll("\\s+", "").toLowerCase();

            // Price Filter
            for (TravelDataHolder obj : goingList) {

                try {
                    // The window bounds are parsed again for each bus, and the result is the same
                    // every time.
                    tempStartTime = timeFormat.parse(filterData.time1_filter);
                    tempEndTime = timeFormat.parse(filterData.time2_filter);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // A bus with a null or empty fare list never passes. Otherwise its cheapest fare
                // decides, inclusive at both ends: fares 450 and 600 with a range of 400 to 500
                // keep the bus, because the minimum, 450, lies inside.
                if (obj.SellFareList != null && obj.SellFareList.size() > 0) {
                    if (Collections.min(obj.getSellFareList()).intValue() >= filterData.getPrice1_filter() && Collections.min(obj.getSellFareList()).intValue() <= filterData.getPrice2_filter())
                        tempList.add(obj);
                }
            }

            // The price stage always runs and starts from the full list, so filteredList is
            // rebuilt from scratch on each call.
            filteredList.clear();
            filteredList.addAll(tempList);
            tempList.clear();

            // Star Rating Filter
            if (filteredList.size() > 0 && filterData.getStar_rating_filter().floatValue() != 0) {
                // A zero rating means there is no rating filter. A rating of 3.5 keeps buses rated
                // strictly between 3 and 4, plus exactly 3.5. For a whole rating such as 4, floor
                // equals ceil and that range is empty, so only buses rated exactly 4.0 pass.
                for (TravelDataHolder obj : filteredList) {
                    if ((obj.getTravel_rating_star() > (float) (Math.floor(filterData.getStar_rating_filter().floatValue()))
                            && obj.getTravel_rating_star() < (float) (Math.ceil(filterData.getStar_rating_filter().floatValue())))
                            || obj.getTravel_rating_star().floatValue() == filterData.getStar_rating_filter().floatValue())
                        tempList.add(obj);
                }

                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

            // Bus Type filter
            if (filteredList.size() > 0 && filterData.getBus_type_filter() != null) {
                // Compares the bus condition against the normalised label from above. A condition
                // stored as nonac matches a Non Ac selection, but one stored with a space would
                // not.
                for (TravelDataHolder obj : filteredList) {
                    if (obj.getTravel_busCondition().equalsIgnoreCase(selectedBusType)) {
                        tempList.add(obj);
                    }
                }

                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }
            //   Seater type filter

            boolean flag1 = false;
            // flag1 and flag2 are reset for each bus below, so one bus's seat types never carry
            // over to the next.
            boolean flag2 = false;
            if (filteredList.size() > 0 && filterData.getSeater_type_filter() != null) {
                for (TravelDataHolder obj : filteredList) {
                    flag1 = false;
                    flag2 = false;
                    // flag1 marks seater-style seats (Seater or Semi Sleeper), flag2 marks
                    // Sleeper, and the combined labels set both. A bus listing Seater and Sleeper
                    // therefore passes either choice.
                    for (int i = 0; i < obj.getSeatTypeList().size(); i++) {
                        if (obj.getSeatTypeList().get(i).equalsIgnoreCase("Sleeper"))
                            flag2 = true;
                        else if (obj.getSeatTypeList().get(i).equalsIgnoreCase("Seater") || obj.getSeatTypeList().get(i).equalsIgnoreCase("Semi Sleeper"))
                            flag1 = true;
                        else if (obj.getSeatTypeList().get(i).equalsIgnoreCase("Seater/Sleeper") || obj.getSeatTypeList().get(i).equalsIgnoreCase("Sleeper/Seater")) {
                            flag1 = true;
                            flag2 = true;
                        }
                    }

                    // Only the exact, case-sensitive values Seater and Sleeper keep buses; any
                    // other selected value empties the list at this stage.
                    if (flag1 && (filterData.getSeater_type_filter().equals("Seater"))) {

                        tempList.add(obj);
                    } else if (flag2 && (filterData.getSeater_type_filter().equals("Sleeper"))) {

                        tempList.add(obj);
                    }
                }
                filteredList.clear();
                filteredList.addAll(tempList);

                tempList.clear();
            }
            // Time Filter
            if (filteredList.size() > 0) {
                // Keeps buses whose departure time lies inside the window, with both ends
                // included. For a window of 06:00 to 18:00, a 06:00 bus is kept by the equality
                // check and an 18:30 bus is dropped.
                for (TravelDataHolder obj : filteredList) {
                    try {
                        tempTime = timeFormat.parse(obj.getTravel_time1());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    if ((tempTime.after(tempStartTime) && tempTime.before(tempEndTime)) || (tempTime.equals(tempStartTime)) || (tempTime.equals(tempEndTime))) {
                        tempList.add(obj);
                    }

                }
                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

            //   Boarding point filter
            if (reqBPList.size() > 0 && filteredList.size() > 0) {
                // A bus passes if it serves any one of the selected boarding points. The contains
                // check stops a bus that matches several points from being added twice.
                for (TravelDataHolder obj : filteredList) {
                    for (String bp : reqBPList) {
                        if (obj.getTravel_BPList().contains(bp))
                            if (!tempList.contains(obj)) tempList.add(obj);
                    }
                }

                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

            // Departure point filter
            if (reqDPList.size() > 0 && filteredList.size() > 0) {
                // Works like the boarding point stage: any one matching departure point is enough,
                // and duplicates are skipped.
                for (TravelDataHolder obj : filteredList) {
                    for (String dp : reqDPList) {
                        if (obj.getTravel_DPList().contains(dp))
                            if (!tempList.contains(obj)) tempList.add(obj);
                    }
                }
                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

            //TravelList Filter
            if (filterData.TravelList.size() > 0 && filteredList.size() > 0) {
                // Keeps buses whose getTravel_name is among the selected names;
                // filterData.TravelList was set from selectedTravels at the top of this method.
                for (TravelDataHolder obj : filteredList) {
                    if (filterData.TravelList.contains(obj.getTravel_name())) {
                        if (!tempList.contains(obj))
                            tempList.add(obj);
                    }
                }
                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

        } else {
            // Same thing for return list
            reqBPList = new ArrayList<>();
            reqDPList = new ArrayList<>();
            // The point lists come from filterData, which the top of this method set from
            // selectedBoardingPoints and selectedDeparturePoints.
            reqBPList = filterData.getBPList();
            reqDPList = filterData.getDPList();
            selectedBusType = null;

            // Uses the same space-stripping and lowercasing as the going branch, so Non Ac becomes
            // nonac.
            if (filterData.getBus_type_filter() != null)
                selectedBusType = filterData.getBus_type_filter().replaceAll("\\s+", "").toLowerCase();


            // Price Filter
            for (TravelDataHolder obj : returnList) {
                try {
                    tempStartTime = timeFormat.parse(filterData.time1_filter);
                    tempEndTime = timeFormat.parse(filterData.time2_filter);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Uses the same inclusive cheapest-fare rule as the going branch; buses without
                // fares are dropped.
                if (obj.SellFareList != null && obj.SellFareList.size() > 0) {
                    if (Collections.min(obj.getSellFareList()).intValue() >= filterData.getPrice1_filter() && Collections.min(obj.getSellFareList()).intValue() <= filterData.getPrice2_filter())
                        tempList.add(obj);
                }
            }
            filteredList.clear();
            filteredList.addAll(tempList);
            tempList.clear();

            // Star Rating Filter
            if (filteredList.size() > 0 && filterData.getStar_rating_filter().floatValue() != 0) {

                // Applies the same floor and ceil window as the going branch: 3.5 keeps ratings
                // between 3 and 4, while a whole number keeps only exact matches.
                for (TravelDataHolder obj : filteredList) {
                    if ((obj.getTravel_rating_star() > (float) (Math.floor(filterData.getStar_rating_filter().floatValue()))
                            && obj.getTravel_rating_star() < (float) (Math.ceil(filterData.getStar_rating_filter().floatValue())))
                            || obj.getTravel_rating_star().floatValue() == filterData.getStar_rating_filter().floatValue())
                        tempList.add(obj);
                }

                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

            // Bus Type filter
            if (filteredList.size() > 0 && filterData.getBus_type_filter() != null) {
                for (TravelDataHolder obj : filteredList) {
                    if (obj.getTravel_busCondition().equalsIgnoreCase(selectedBusType)) {
                        tempList.add(obj);
                    }
                }
                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

            //   Seater type filter
            boolean flag1 = false;
            boolean flag2 = false;
            if (filteredList.size() > 0 && filterData.getSeater_type_filter() != null) {
                for (TravelDataHolder obj : filteredList) {
                    flag1 = false;
                    flag2 = false;
                    // Classifies seat types the same way: Seater and Semi Sleeper set flag1,
                    // Sleeper sets flag2, and combined labels set both.
                    for (int i = 0; i < obj.getSeatTypeList().size(); i++) {
                        if (obj.getSeatTypeList().get(i).equalsIgnoreCase("Sleeper"))
                            flag2 = true;
                        else if (obj.getSeatTypeList().get(i).equalsIgnoreCase("Seater") || obj.getSeatTypeList().get(i).equalsIgnoreCase("Semi Sleeper"))
                            flag1 = true;
                        else if (obj.getSeatTypeList().get(i).equalsIgnoreCase("Seater/Sleeper") || obj.getSeatTypeList().get(i).equalsIgnoreCase("Sleeper/Seater")) {
                            flag1 = true;
                            flag2 = true;
                        }
                    }

                    if (flag1 && (filterData.getSeater_type_filter().equals("Seater"))) {

                        tempList.add(obj);
                    } else if (flag2 && (filterData.getSeater_type_filter().equals("Sleeper"))) {

                        tempList.add(obj);
                    }

                }
                filteredList.clear();
                filteredList.addAll(tempList);

                tempList.clear();
            }

            // Time Filter
            if (filteredList.size() > 0) {
                // Uses the same inclusive window check on each bus's first time.
                for (TravelDataHolder obj : filteredList) {
                    try {
                        tempTime = timeFormat.parse(obj.getTravel_time1());
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    if ((tempTime.after(tempStartTime) && tempTime.before(tempEndTime)) || (tempTime.equals(tempStartTime)) || (tempTime.equals(tempEndTime)))
                        tempList.add(obj);

                }
                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

            //   Boarding point filter
            if (reqBPList.size() > 0 && filteredList.size() > 0) {
                // Keeps a bus that serves any selected boarding point, and adds each bus at most
                // once.
                for (TravelDataHolder obj : filteredList) {
                    for (String bp : reqBPList) {
                        if (obj.getTravel_BPList().contains(bp))
                            if (!tempList.contains(obj)) tempList.add(obj);
                    }

                }
                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

            // Departure point filter
            if (reqDPList.size() > 0 && filteredList.size() > 0) {
                for (TravelDataHolder obj : filteredList) {
                    for (String dp : reqDPList) {
                        if (obj.getTravel_DPList().contains(dp))
                            if (!tempList.contains(obj)) tempList.add(obj);
                    }
                }
                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

            //TravelList Filter
            if (filterData.TravelList.size() > 0 && filteredList.size() > 0) {
                // Keeps only buses from the selected operators, and adds each bus at most once.
                for (TravelDataHolder obj : filteredList) {
                    if (filterData.TravelList.contains(obj.getTravel_name())) {
                        if (!tempList.contains(obj))
                            tempList.add(obj);
                    }
                }
                filteredList.clear();
                filteredList.addAll(tempList);
                tempList.clear();
            }

        }

        // An empty result shows a message, clears filterApplied and keeps the screen open so the
        // selections can be loosened. Otherwise, when filter was called from a view, the list and
        // filterData go back with RESULT_OK.
        if ((filteredList != null) && (filteredList.size() == 0)) {
            messageHelper.showMessage(FilterBusList.this, "Sorry! No buses found for this data." );
            filterApplied = false;
        } else if (view != null) {
            resultIntent.putParcelableArrayListExtra("endList", filteredList);
            resultIntent.putExtra("filterobject", filterData);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK answers that carry data are used, so a cancelled picker leaves earlier
        // selections unchanged. The request code identifies the picker, matching 101, 102 and 103
        // from the display methods.
        if (data != null) {
            if (resultCode == Activity.RESULT_OK) {

                if (requestCode == 101) {
                    // Boarding Points (checkbox)
                    selectedBoardingPoints = data.getStringArrayListExtra("BPLIST");
                    // The returned list becomes both the selection and the initial list for the
                    // next time this picker opens. An empty list clears the text and means no
                    // boarding point filter.
                    boardingPointChoices = selectedBoardingPoints;
                    if (selectedBoardingPoints.size() > 0) {
                        // Only the boarding point count uses the singular option when exactly one
                        // item is selected.
                        if (selectedBoardingPoints.size() == 1)
                            boardingPointsView.setText(selectedBoardingPoints.size() + " option selected");
                        else
                            boardingPointsView.setText(selectedBoardingPoints.size() + " options selected");
                        setBoardingPointsSelected(false);
                    } else if (selectedBoardingPoints.size() == 0) {
                        boardingPointsView.setText("");
                        boardingPointsView.setHint("All locations");
                        setBoardingPointsSelected(false);
                    }

                }
                if (requestCode == 102) {
                    // Departure Points (checkbox)
                    selectedDeparturePoints = data.getStringArrayListExtra("DPLIST");
                    // Same handling as boarding points: the list seeds the next picker, and an
                    // empty list means all departure points.
                    departurePointChoices = selectedDeparturePoints;
                    if (selectedDeparturePoints.size() > 0) {
                        departurePointsView.setText(selectedDeparturePoints.size() + " options selected");
                        setDeparturePointsSelected(false);
                    } else if (selectedDeparturePoints.size() == 0) {
                        departurePointsView.setText("");
                        departurePointsView.setHint("All locations");
                        setDeparturePointsSelected(false);
                    }
                }
                if (requestCode == 103) {
                    // Travel Names (checkbox)
                    selectedTravels = data.getStringArrayListExtra("TRAVELLIST");
                    // Same handling for operators: an empty list shows the Any Travels hint and
                    // applies no operator filter.
                    travelChoices = selectedTravels;
                    if (selectedTravels.size() > 0) {
                        travelNamesView.setText(selectedTravels.size() + " options selected");
                        setTravelNamesSelected(false);
                    } else if (selectedTravels.size() == 0) {
                        travelNamesView.setText("");
                        travelNamesView.setHint("Any Travels");
                        setTravelNamesSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // If a filter has been applied, going back returns the current list and filterData just as
        // the filter button does. Otherwise the default back behaviour runs and no result is set.
        if (filterApplied) {
            resultIntent.putParcelableArrayListExtra("endList", filteredList);
            resultIntent.putExtra("filterobject", filterData);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.filter);
        setScreenName("sv_red_bus_filter");

        boardingPointNames = new String[BusSearchCache.getInstance().getGoingList().size() + 1];
        departurePointNames = new String[BusSearchCache.getInstance().getReturnList().size() + 1];

        messageHelper = new UserSession(this);
        redBusClient = new RedBusClient();
        boardingPointChoices = new ArrayList<>();
        departurePointChoices = new ArrayList<>();
        travelChoices = new ArrayList<>();

        selectedBoardingPoints = new ArrayList<>();
        selectedDeparturePoints = new ArrayList<>();
        selectedTravels = new ArrayList<>();

        setupActionBar();

        setBoardingPointsSelected(false);
        setDeparturePointsSelected(false);
        setTravelNamesSelected(false);

        priceRangeBar = (RangeBar) findViewById(R.id.rangebar1);
        timeRangeBar = (RangeBar) findViewById(R.id.rangebar2);

        boardingPointsView = (TextView) findViewById(R.id.board_filters);
        departurePointsView = (TextView) findViewById(R.id.departure_filters);
        travelNamesView = (TextView) findViewById(R.id.travel_filters);
        priceRangeView = (TextView) findViewById(R.id.price_value);
        timeRangeView = (TextView) findViewById(R.id.departure_value);
        busTypeGroup = (RadioGroup) findViewById(R.id.radiogroup1);
        seaterTypeGroup = (RadioGroup) findViewById(R.id.radiogroup2);

        minPriceView = (TextView) findViewById(R.id.price_1);
        maxPriceView = (TextView) findViewById(R.id.price_2);
        startTimeView = (TextView) findViewById(R.id.time_1);
        endTimeView = (TextView) findViewById(R.id.time_2);

        resultIntent = getIntent();
        // getExtras must be non-null here. filterData is null when no earlier filter object was
        // passed, and the branches below treat that as starting fresh.
        filterData = resultIntent.getExtras().getParcelable("initialfilterobject");
        goingList = resultIntent.getParcelableArrayListExtra("goinglist");
        returnList = resultIntent.getParcelableArrayListExtra("returnlist");
        goingFlag = resultIntent.getBooleanExtra("goingflag", true);
        if (goingFlag) {
            // Collections.min and Collections.max throw NoSuchElementException on an empty list,
            // so the chosen fare list must hold at least one fare. Both results are rounded to
            // whole numbers.
            minFare = (Math.round(Collections.min(BusSearchCache.getInstance().getGoingFares())));
            maxFare = (Math.round(Collections.max(BusSearchCache.getInstance().getGoingFares())));

        } else {
            minFare = (Math.round(Collections.min(BusSearchCache.getInstance().getReturnFares())));
            maxFare = (Math.round(Collections.max(BusSearchCache.getInstance().getReturnFares())));
        }

        priceRangeView.setText("" + Html.fromHtml("&#8377; ") + minFare + " to " + Html.fromHtml("&#8377; ") + maxFare);
        // One tick per whole fare: fares from 300 to 800 give 501 ticks, indexed 0 to 500.
        priceRangeBar.setTickCount(maxFare - minFare + 1);

        if (filterData != null) {
            selectedMinPrice = filterData.getPrice1_filter();
            selectedMaxPrice = filterData.getPrice2_filter();
            minPriceView.setText("" + Html.fromHtml("&#8377; ") + selectedMinPrice);
            maxPriceView.setText("" + Html.fromHtml("&#8377; ") + selectedMaxPrice);
            // Thumb indices are offsets from minFare, so restoring 450 to 600 with minFare 300
            // sets indices 150 and 300. The restored values must lie within the current fare
            // range.
            priceRangeBar.setThumbIndices(selectedMinPrice - minFare, selectedMaxPrice - minFare);
        } else {
            selectedMinPrice = minFare;
            selectedMaxPrice = maxFare;
            minPriceView.setText("" + Html.fromHtml("&#8377; ") + minFare);
            maxPriceView.setText("" + Html.fromHtml("&#8377; ") + maxFare);
        }

        priceRangeBar.setOnRangeBarChangeListener(new PriceRangeListener(this));

        ratingBar = (RatingBar) findViewById(R.id.Rating);
        if (filterData != null) {
            // A restored rating keeps the bar and starRating in step; a fresh screen uses 0, which
            // filter reads as no rating filter.
            ratingBar.setRating(filterData.getStar_rating_filter());
            starRating = filterData.getStar_rating_filter();
        } else {
            ratingBar.setRating(0.0f);
            starRating = 0.0f;
        }
        ratingBar.setOnRatingBarChangeListener(new RatingChangeListener(this));

        timeRangeView.setText("00:00 - 23:59");
        // 25 ticks give hour indices 0 to 24, so the end thumb can reach 24, which stands for
        // 23:59.
        timeRangeBar.setTickCount(25);

        if (filterData != null) {
            startTimeView.setText(filterData.getTime1_filter());
            startTime = filterData.getTime1_filter();
            endTimeView.setText(filterData.getTime2_filter());
            endTime = filterData.getTime2_filter();

            // Thumb positions are restored from the hour part only: 06:30 to 18:00 becomes indices
            // 6 and 18, and an end time of 23:59 maps to the last tick, 24.
            timeParts = startTime.split(":");
            startHour = Integer.parseInt(timeParts[0]);
            if (endTime.equals("23:59")) endHour = 24;
            else {
                timeParts = endTime.split(":");
                endHour = Integer.parseInt(timeParts[0]);
            }
            timeRangeBar.setThumbIndices(startHour, endHour);
        } else {
            startTimeView.setText("00:00");
            startTime = "00:00";
            endTimeView.setText("23:59");
            endTime = "23:59";
        }

        dateFormat = new SimpleDateFormat("HH:mm");
        try {
            startDate = dateFormat.parse("00:00");
            // SimpleDateFormat is lenient by default, so 24:00 parses to midnight of the following
            // day and startDate to endDate spans one full day.
            endDate = dateFormat.parse("24:00");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        timeRangeBar.setOnRangeBarChangeListener(new TimeRangeListener(this));

        if (filterData != null) {
            // Only the exact labels Ac, Non Ac, Sleeper and Seater check a radio button, but
            // busType and seaterType keep whatever value was stored.
            if (filterData.getBus_type_filter() != null) {
                busType = filterData.getBus_type_filter();
                if ((filterData.getBus_type_filter().equals("Ac")))
                    busTypeGroup.check(R.id.ac);
                else if ((filterData.getBus_type_filter().equals("Non Ac")))
                    busTypeGroup.check(R.id.non_ac);

            }
            if (filterData.getSeater_type_filter() != null) {
                seaterType = (filterData.getSeater_type_filter());
                if ((filterData.getSeater_type_filter().equals("Sleeper")))
                    seaterTypeGroup.check(R.id.sleeper);
                else if ((filterData.getSeater_type_filter().equals("Seater")))
                    seaterTypeGroup.check(R.id.non_sleeper);
            }
            // A non-empty stored list becomes both the selection and the picker's initial list,
            // and its count is shown; an empty one leaves the fresh empty lists created above.
            if (filterData.getTravelList().size() > 0) {
                travelChoices = filterData.getTravelList();
                selectedTravels = filterData.getTravelList();
                travelNamesView.setText(filterData.getTravelList().size() + " options selected");
            }
            if (filterData.getBPList().size() > 0) {
                boardingPointChoices = filterData.getBPList();
                selectedBoardingPoints = filterData.getBPList();
                boardingPointsView.setText(filterData.getBPList().size() + " options selected");
            }
            if (filterData.getDPList().size() > 0) {
                departurePointChoices = filterData.getDPList();
                selectedDeparturePoints = filterData.getDPList();
                departurePointsView.setText(filterData.getDPList().size() + " options selected");
            }
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the screen view on every resume, not only on first creation.
        AnalyticsTracker.getInstance(this).trackScreen("Bus Filter");
    }

    /**
     * Takes the label of the checked bus type button as busType; filter later strips its spaces
     * and lowercases it before comparing.
     */
    public void onradioclick1(View view) {
        RadioButton selectedRadioButton = (RadioButton) findViewById(busTypeGroup.getCheckedRadioButtonId());
        String s2 = selectedRadioButton.getText().toString();
        busType = s2;
    }

    /**
     * Takes the label of the checked seat type button as seaterType; filter matches it exactly
     * against Seater and Sleeper.
     */
    public void onradioclick2(View view) {
        RadioButton selectedRadioButton = (RadioButton) findViewById(seaterTypeGroup.getCheckedRadioButtonId());
        String s2 = selectedRadioButton.getText().toString();
        seaterType = s2;

    }
}
