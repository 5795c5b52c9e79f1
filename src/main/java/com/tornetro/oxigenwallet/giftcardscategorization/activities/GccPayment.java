/*
 * Screen that turns a buyer's order into the next step of the buy flow. onCreate reads the order
 * map and builds a GIFTCARD_GETCARDDETAIL request for its Product_id under the session's MDN. It
 * sends the request through NetworkEngine with this activity as the listener. updateView takes the
 * reply, finds the chosen denomination and starts either the friend picker or GccGiftCardPayment
 * with the card, denomination index, count and amount. The screen then finishes, so pressing back
 * on the next step skips it.
 */
package com.tornetro.oxigenwallet.giftcardscategorization.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.model.response.normal.GccCardDetailResponseModel;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.GccAllProductModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.utils.Constants;

import java.util.HashMap;

/**
 * The payment step of the categorised buy screen. It takes the buyer's order ("map": Product_id,
 * Amount, Quantity, the chosen denomination label, FRIENDGIFT), fetches the card
 * (GIFTCARD_GETCARDDETAIL) and goes on to the friend picker for a gift to a friend, or straight
 * to the review-and-pay screen for the buyer.
 */
public class GccPayment extends BaseActivity implements onUpdateViewListener {
    /**
     * The order from the "map" extra: onCreate reads Product_id, and updateView reads the
     * denomination label, FRIENDGIFT, Quantity and Amount.
     */
    HashMap<String, String> order;
    UserSession session;
    ProgressBar progressBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gcc_payment);
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        session = new UserSession(this);
        // The extra is required: without it, order is null and the next line throws a
        // NullPointerException.
        order = (HashMap<String, String>) getIntent().getSerializableExtra("map");
        GccAllProductModel product = new GccAllProductModel();
        product.setProduct_id(order.get("Product_id"));
        UserModel user = new UserModel();
        user.setMdn(session.getMdn().toString().trim());
        ServiceRequestModel serviceRequest = new ServiceRequestModel();
        serviceRequest.setChannel_info(RequestFactory.createChannelInfo());
        serviceRequest.setTransaction_info(RequestFactory.createTransactionInfo(user.getMdn(), "Gift card detail"));
        serviceRequest.setUser(user);
        serviceRequest.setGift_card(product);
        serviceRequest.setParams(new ParamsModel());
        BaseRequestModel request = new BaseRequestModel();
        request.set_service("GIFTCARD_GETCARDDETAIL");
        request.set_version("1.0");
        request.setService_request(serviceRequest);
        ServerConfig config = new ServerConfig();
        config.load(this);
        // The progress bar stays visible until updateView hides it, whatever the result.
        progressBar.setVisibility(View.VISIBLE);
        // updateView casts a successful reply to GccCardDetailResponseModel, the class type given
        // here.
        NetworkEngine.with(this).setMdn(user.getMdn()).setClassType(GccCardDetailResponseModel.class)
                .setUrl(config.serviceUrl).setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS)
                .setServiceType("GIFTCARD_GETCARDDETAIL").setRequestModel(request).setRequestType(18)
                .setUpdateViewListener(this).build();
    }

    @Override
    public void updateView(Object o, boolean result, int reqkey) {
        progressBar.setVisibility(View.GONE);
        // On failure, o holds the message text; the session shows it and the screen stays open.
        if (!result) {
            session.showMessage(this, (String) o);
            return;
        }
        GccCardDetailResponseModel.GiftCard card = ((GccCardDetailResponseModel) o).getService_response().getGift_card();
        // The denomination whose label the buyer picked: a fixed value, or "min-max" for a range.
        int denominationIndex = 0;
        // The last denomination whose label matches is the one used, and index 0 is sent when
        // nothing matches or the list is empty. Example: a range with min 100 and max 500 has the
        // label "100-500", and a fixed denomination of 500 has the label "500".
        for (int i = 0; i < card.getDenominations().size(); i++) {
            GccCardDetailResponseModel.denominations d = card.getDenominations().get(i);
            String label = "fixed".equalsIgnoreCase(d.getDenomination_type()) ? d.getDenomination() : d.getMin_value() + "-" + d.getMax_value();
            if (label.equals(order.get(Constants.SELECTED_GIFTCARD_VALUE)))
                denominationIndex = i;
        }
        // Only the exact string "YES" makes this a gift for a friend; any other value, or a
        // missing key, means a purchase for the buyer.
        boolean forFriend = "YES".equals(order.get("FRIENDGIFT"));
        Intent next = new Intent(this, forFriend ? GccSelectFriendForGiftCard.class : GccGiftCardPayment.class);
        next.putExtra("flag", forFriend ? "friend" : "myself");
        next.putExtra("cardDetails", card);
        next.putExtra("denominationIndex", denominationIndex);
        // Quantity must be an integer string, because parseInt throws on anything else.
        next.putExtra("count", Integer.parseInt(order.get("Quantity")));
        next.putExtra("rupee", order.get("Amount"));
        if (!forFriend)
            next.putExtra("name", getString(R.string.myself));
        startActivity(next);
        // finish takes this screen off the back stack once the next one has started.
        finish();
    }
}
