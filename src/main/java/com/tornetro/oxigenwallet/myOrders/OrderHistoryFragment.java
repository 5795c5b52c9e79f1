/*
 * Shows the user's order history as a paged list and lets an order be repeated or opened in a
 * detail screen. The list is filtered by an optional service code from the fragment arguments. The
 * first page loads when the view is first inflated, and scrolling to the bottom asks for the next
 * page. A swipe refresh clears the list and reloads from the start. Both list loads (request type
 * 38) and order-detail loads (request type 37) go through hitApiRequest, and their results come
 * back to updateView. The fields offset, limit, endReached, isRequestInProgress and refreshPending
 * keep paging and refresh in step across those calls.
 */
package com.tornetro.oxigenwallet.myOrders;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.ViewParent;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.fragment.BaseLoaderFragment;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.oxigenwallet.Pay.Activity.PayActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.analytics.AnalyticsManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.loadMoney.LoadMoneyReviewNPay;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.ParamModel;
import com.tornetro.oxigenwallet.network.model.request.TransactionData;
import com.tornetro.oxigenwallet.network.model.request.User;
import com.tornetro.oxigenwallet.network.model.request.VASWalletToWalletRequestModel;
import com.tornetro.oxigenwallet.network.model.request.Vas;
import com.tornetro.oxigenwallet.network.model.response.normal.OrderDetailResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.OrderItemModel;
import com.tornetro.oxigenwallet.network.model.response.normal.OrderListResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.LoggerUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements onUpdateViewListener so that NetworkEngine hands each finished request back to
 * updateView with its request type.
 */
public class OrderHistoryFragment extends BaseLoaderFragment implements onUpdateViewListener, View.OnClickListener {
    RelativeLayout mainLayout;
    View view;
    private RecyclerView recycler_view;
    private TextView emptyView;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Guards only list requests (type 38). It is set in hitApiRequest and cleared in updateView,
     * so at most one list page is in flight at a time.
     */
    private boolean isRequestInProgress;
    /**
     * Set when a swipe refresh arrives while a list request is still running. The late response is
     * then thrown away and the list request is sent again.
     */
    private boolean refreshPending;
    private OrderHistoryAdapter orderHistoryAdapter;
    /**
     * This same list instance is given to the adapter. Each page is appended to it, and it is
     * emptied only by clearList.
     */
    private ArrayList<OrderItemModel> orderItemModels;
    private final int visibleThreshold = 1;
    /**
     * Position of the first order to ask for, sent as param_1. It moves forward by limit for each
     * page and is moved back when a page fails.
     */
    private int offset = 0;
    /**
     * Page size, sent as param_2.
     */
    private int limit = 5;
    private boolean repeatOrder;
    /**
     * Set by callOrderDetails and sent as the order id in the type 37 request.
     */
    private String order_id = "";
    private ProgressBar pbLoading;
    /**
     * Stays empty when no "service_code" argument is given, and is then sent as an empty service
     * type.
     */
    private String service_code = "";
    /**
     * Becomes true when the server answers a later page with code "30". Scroll paging then stops
     * until a refresh resets it.
     */
    private boolean endReached = false;
    private Bundle bundle;

    @Override
    public void onFragmentFocused() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The inflated view is cached across onCreateView calls. On reuse it is detached from
            // its old parent first, because Android throws if a view that already has a parent is
            // added to a new container.
            if (view == null) {
                view = inflater.inflate(R.layout.activity_order_history, container, false);

                bundle = getArguments();
                if (bundle != null) {
                    LoggerUtil.d("---fragment", "--" + bundle.getString("service_code") + "offset" + offset + "limit" + limit);
                    if (bundle.getString("service_code") != null) {
                        service_code = bundle.getString("service_code");
                    }
                }
                // Runs only on first inflation, so a reused view keeps its loaded orders instead
                // of fetching page one again.
                initViews(view);
            } else {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewManager) {
                    ((ViewManager) parent).removeView(view);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return view;
    }


    public void initViews(final View view) {
        // getIds has to run before the first request, since hitApiRequest reads swipeRefreshLayout
        // and pbLoading.
        getIds();
        mainLayout = (RelativeLayout) view.findViewById(R.id.main_layout);
        // 38: order list request
        hitApiRequest(38);
    }

    public void getIds() {
        try {
            recycler_view = (RecyclerView) view.findViewById(R.id.recycler_view);
            emptyView = (TextView) view.findViewById(R.id.emptyView);
            swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);

            // The scroll listener below captures this manager to work out when the last row is
            // visible.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getMainActivity().getApplicationContext());
            recycler_view.setLayoutManager(layoutManager);
            pbLoading = (ProgressBar) view.findViewById(R.id.pbLoading);
            orderItemModels = new ArrayList<>();
            orderHistoryAdapter = new OrderHistoryAdapter(getMainActivity(), orderItemModels, this);

            recycler_view.setAdapter(orderHistoryAdapter);
            recycler_view.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, final int dx, int dy) {
                    super.onScrolled(recyclerView, 0, dy);
                    // An empty list means the first page has not arrived or there is nothing to
                    // show, so scrolling never starts paging from it.
                    if (!isRequestInProgress && orderItemModels != null && orderItemModels.size() > 0) {
                        if (!endReached) {
                            // bottom of list!
                            int visibleItemCount = layoutManager.getChildCount();
                            int totalItemCount = layoutManager
                                    .getItemCount();
                            int pastVisiblesItems = layoutManager
                                    .findFirstVisibleItemPosition();

                            // Example: 5 rows on screen, the first visible at position 3, and 8
                            // items in total. Then 5 + 3 >= 8, so offset goes from 0 to 5 and the
                            // next page is requested.
                            if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                                try {
                                    offset = offset + limit;
                                    LoggerUtil.d("--extra hit", "----");
                                    hitApiRequest(38);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                }

            });
            swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        swipeRefreshLayout.setRefreshing(true);
                        // Resets offset and endReached and empties the shared list. The adapter
                        // has to be notified afterwards, which the next line does.
                        clearList();
                        orderHistoryAdapter.notifyDataSetChanged();
                        // If an older list request is still running, the hitApiRequest below
                        // returns at its in-progress guard. updateView then sends the request
                        // again when the old response arrives.
                        refreshPending = isRequestInProgress;
                        hitApiRequest(38);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * With repeat true, the order details are fetched so that updateView can open the matching
     * payment screen. Otherwise OrderDetailActivity opens with only the order id.
     */
    public void callOrderDetails(String order_id, boolean repeat) {
        this.order_id = order_id;
        this.repeatOrder = repeat;
        if (repeat)
            // 37: order details request
            hitApiRequest(37);

        else {
            Intent intent = new Intent(getMainActivity(),
                    OrderDetailActivity.class);
            intent.putExtra("order_id", order_id);
            startActivity(intent);
        }
    }

    private void hitApiRequest(int requestType) {
        try {

            // When offline, the page offset that the scroll listener already advanced is undone
            // (for example 10 back to 5). This lets the same page be requested again, and the
            // refresh spinner is stopped.
            if (!ConnectivityUtils.isNetworkEnabled(getMainActivity())) {
                hideProgress(mainLayout);
                getMainActivity().showNetworkErrorDialog(true);
                if (requestType == 38 && offset > 0) {
                    offset = offset - limit;
                }
                if (swipeRefreshLayout.isRefreshing()) {
                    swipeRefreshLayout.setRefreshing(false);
                }
                return;
            }
            String url = "";
            String serviceType = "";
            // 1 for the known requests, 0 otherwise
            int httpMethodType = 1;
            Class classType = null;

            VASWalletToWalletRequestModel requestModel = new VASWalletToWalletRequestModel();
            User userModel = new User();
            TransactionData transactionData = new TransactionData();
            ParamModel paramModel = new ParamModel();
            BaseRequestModel baseRequestModel = new BaseRequestModel();

            // Every request carries the stored mobile number and the device info, whatever its
            // type.
            userModel.setMdn(OxigenPrefrences.getMdn(getActivity()));
            requestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(getActivity()));
            requestModel.setUser(userModel);

            switch (requestType) {


                case 37:
                    classType = OrderDetailResponseModel.class;
                    serviceType = "GET_ORDER_DETAILS";
                    url = UrlManager.getInstance(getMainActivity()).getOrderservice_baseurl() + "/orderdetails";
                    transactionData.setOrder_id(order_id);
                    requestModel.setTransaction_data(transactionData);
                    baseRequestModel.setRequest(requestModel);
                    break;


                case 38:
                    // A second list request while one is pending returns here, before any progress
                    // is shown or anything is sent.
                    if (!isRequestInProgress) {
                        isRequestInProgress = true;
                    } else {
                        return;
                    }
                    classType = OrderListResponseModel.class;
                    serviceType = "GET_ORDER_LIST";
                    url = UrlManager.getInstance(getMainActivity()).getOrderservice_baseurl() + "/summarylist";
                    transactionData.setService_type(service_code);
                    paramModel.setParam_1(String.valueOf(offset));
                    paramModel.setParam_2(String.valueOf(limit));
                    requestModel.setTransaction_data(transactionData);
                    requestModel.setParams(paramModel);
                    baseRequestModel.setRequest(requestModel);
                    break;

                default:
                    httpMethodType = 0;
                    break;
            }

            // Later pages (offset above 0) show the small bottom spinner. The first page and
            // detail loads show the full-layout progress, unless the swipe indicator is already
            // spinning.
            if (offset > 0 && requestType == 38) {
                pbLoading.setVisibility(View.VISIBLE);
            } else {
                if (!swipeRefreshLayout.isRefreshing())
                    showProgress(mainLayout);
            }

            NetworkEngine.with(getMainActivity()).setRequestType(requestType)
                    .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                    .setHttpMethodType(httpMethodType)
                    .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS)
                    .setServiceType(serviceType)
                    .setClassType(classType)
                    .setUrl(url)
                    .setRequestModel(baseRequestModel)
                    .setUpdateViewListener(this)
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateView(Object o, boolean success, int requestType) {
        // This response belongs to a request made before the refresh, so its orders are dropped.
        // The flag is cleared first so that the new hitApiRequest(38) gets past the guard, using
        // the offset of 0 that clearList set.
        if (requestType == 38 && refreshPending) {
            refreshPending = false;
            isRequestInProgress = false;
            pbLoading.setVisibility(View.GONE);
            hitApiRequest(38);
            return;
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        // Mirrors the check in hitApiRequest so that the indicator that was shown is the one
        // hidden.
        if (offset > 0 && requestType == 38) {
            pbLoading.setVisibility(View.GONE);
        } else {
            hideProgress(mainLayout);
        }
        // On a failed list load the offset is moved back so the next scroll asks for the same page
        // again. The failure payload's text is shown as a toast.
        if (!success) {
            if (requestType == 38) {
                isRequestInProgress = false;
                if (offset > 0) {
                    offset = offset - limit;
                }
            }
            Toast.makeText(getMainActivity(),o.toString(),Toast.LENGTH_SHORT).show();
        } else {
            switch (requestType) {


                case 37: {
                    try {
                        OrderDetailResponseModel response = (OrderDetailResponseModel) o;
                        // Only codes in SUCCESS_LIST count as success; any other code shows the
                        // server's description.
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.getResponse_code())) {

                            String serviceType = response.getResponse().getOrder_info().getService_type();
                            Intent intent = null;
                            // The order's service type picks the screen that receives the full
                            // response. Only "vas" also sends an analytics event, and any other
                            // type opens nothing.
                            switch (serviceType) {
                                case "vas": {
                                    intent = new Intent(getMainActivity(), PayActivity.class);
                                    intent.putExtra("vas", response);
                                    // analytics event for the repeated order
                                    generateNetcoreEvent(response);
                                    startActivity(intent);
                                    break;
                                }
                                case "loadow": {
                                    intent = new Intent(getMainActivity(), LoadMoneyReviewNPay.class);
                                    intent.putExtra("loadow", response);
                                    startActivity(intent);
                                    break;
                                }
                                case "giftcard": {
                                    intent = new Intent(getMainActivity(), PayActivity.class);
                                    intent.putExtra("giftcard", response);
                                    startActivity(intent);
                                    break;
                                }

                            }
                        } else {
                            Toast.makeText(getMainActivity(), response.getResponse_description(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                }
                case 38: {
                    try {
                        // Cleared before parsing, so an exception while handling this response
                        // does not block later page requests.
                        isRequestInProgress = false;
                        OrderListResponseModel response = (OrderListResponseModel) o;
                        if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(response.getResponse_code())) {

                            ArrayList<OrderItemModel> orders_list = response.getResponse().getOrder_list();


                            // New orders are appended after those already shown, so the adapter's
                            // list grows page by page.
                            orderItemModels.addAll(orders_list);


                            if (orderItemModels.size() > 0) {
                                updateList(orderItemModels);
                                emptyView.setVisibility(View.GONE);
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        } else if (response.getResponse_code().equalsIgnoreCase("30")) {
                            if (orderItemModels.size() > 0) {
                                emptyView.setVisibility(View.GONE);
                                endReached = true;
                            } else {
                                emptyView.setVisibility(View.VISIBLE);
                            }

                        } else {
                            // Any other code also moves the offset back, so the page can be
                            // retried by scrolling.
                            if (offset > 0) {
                                offset = offset - limit;
                            }
                            Toast.makeText(getMainActivity(), response.getResponse_description(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Builds the analytics attributes from the order's vas details and registers them under event
     * id 136. Any exception, for example a missing vas block, is caught so that the payment screen
     * still opens.
     */
    private void generateNetcoreEvent(OrderDetailResponseModel response) {
        try {
            HashMap<String, Object> eventAttributesMap = new HashMap<>();
            Vas vas = response.getResponse().getService_details().getVas();

            String category = vas.getCategory_id();
            String subtype = vas.getCategory();
            // paisetoRupee is applied to the raw amount before it is stored as the "s^Amount"
            // attribute.
            String amount = paisetoRupee(vas.getAmount());
            String operator = vas.getOperator();
            String region = vas.getRegion();

            eventAttributesMap.put("s^Type", category);
            eventAttributesMap.put("s^Subtype", subtype);
            eventAttributesMap.put("s^Amount", amount);
            eventAttributesMap.put("s^Operator", operator);
            // A null or empty region is stored as an empty string, so the "s^Region" key is
            // present in every event.
            if (!TextUtils.isEmpty(region)) {
                eventAttributesMap.put("s^Region", region);
            } else {
                eventAttributesMap.put("s^Region", "");
            }
            eventAttributesMap.put("s^Pay_Instantly_via_OW", "false");
            eventAttributesMap.put("s^Initiated_Through", "Pay");

            AnalyticsManager.registerNetCoreEvent(getMainActivity(), 136, eventAttributesMap);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {

    }

    /**
     * Passes the same list instance to the adapter through setData, along with this fragment.
     */
    public void updateList(ArrayList<OrderItemModel> orderItemModels) {
        try {

            orderHistoryAdapter.setData(getMainActivity(), orderItemModels, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts paging back at the first page and lets scroll paging run again. It does not notify the
     * adapter itself.
     */
    private void clearList() {
        offset = 0;
        endReached = false;
        orderItemModels.clear();
    }


}
