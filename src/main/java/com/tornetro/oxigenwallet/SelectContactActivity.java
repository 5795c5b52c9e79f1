/*
 * Shows a searchable, fast-scrolling list of contacts and returns the one picked to the calling
 * activity. The social_flag intent extra picks the source: the ContactBook singleton, the email or
 * WhatsApp helpers, a list passed in the intent, or a server friends query whose answer arrives
 * asynchronously in updateView. Every source ends by handing personList to ContactAdapter and
 * notifying it. returnSelectedContact finishes with RESULT_OK and the chosen PersonDetails under
 * "person_detail", while the home item finishes with RESULT_CANCELED.
 */
package com.tornetro.oxigenwallet;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.solvalix.social.helper.email.EmailSocialHelper;
import com.solvalix.social.helper.entity.Contact;
import com.solvalix.social.helper.whatsapp.WhatsappSocialHelper;
import com.tornetro.base.listener.onUpdateViewListener;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.widget.RecyclerViewFastScroller;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.oxigenwallet.core.ServerConfig;
import com.tornetro.oxigenwallet.core.UserSession;
import com.tornetro.oxigenwallet.models.ContactBook;
import com.tornetro.oxigenwallet.models.PersonDetails;
import com.tornetro.oxigenwallet.network.factory.RequestFactory;
import com.tornetro.oxigenwallet.network.models.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.models.request.SolvalixChannelModel;
import com.tornetro.oxigenwallet.network.models.request.ParamsModel;
import com.tornetro.oxigenwallet.network.models.request.ServiceRequestModel;
import com.tornetro.oxigenwallet.network.models.request.TransactionInfoModel;
import com.tornetro.oxigenwallet.network.models.request.UserModel;
import com.tornetro.oxigenwallet.network.models.response.normal.inner.SolvalixSocialFriendsResponseModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SelectContactActivity extends BaseActivity implements onUpdateViewListener {

    private RecyclerView recyclerView;
    private ArrayList<PersonDetails> personList;
    private UserSession userSession;
    /**
     * Read once in onCreate (default 1); it picks the contact source and, in updateView, the
     * socialId format.
     */
    private int socialFlag;
    private ProgressBar progressBar;
    private RecyclerViewFastScroller fastScroller;
    ActionBar actionBar;
    ContactAdapter contactAdapter;
    /**
     * Screen density, used to turn the 5 dp item spacing into pixels.
     */
    private float displayDensity;

    private String formatPhoneNumber(String number) {

        String new_number, new_final_number = "";
        new_number = number.replace("@s.whatsapp.net", "");
        new_number = new_number.replace("-", "");
        new_number = new_number.replace(")", "");
        String numberArray[] = new_number.split(" ");
        for (int i = 0; i < numberArray.length; i++) {
            new_final_number = new_final_number + numberArray[i];
        }
        int size = new_final_number.length();
        // Math.max keeps inputs shorter than ten characters whole instead of giving a negative
        // index; "12345" stays "12345" and returns "+9112345".
        new_final_number = new_final_number.substring(Math.max(0, size - 10));
        new_final_number = "+91" + new_final_number;
        return new_final_number;
    }

    /**
     * Adds every email-helper contact to personList with social flag 4, leaving the order as the
     * helper returned it.
     */
    private void loadEmailContacts() {
        List<Contact> contacts = new EmailSocialHelper(this).getFriendList();
        for (int i = 0; i < contacts.size(); i++) {
            PersonDetails personDetails = new PersonDetails();
            String url = "";
            try {
                StringBuffer stringBuffer = new StringBuffer();
                // Photo URIs are joined with no separator; a null photoUris array throws inside
                // the try, leaving url empty.
                for (int j = 0; j < contacts.get(i).photoUris.length; j++) {
                    stringBuffer.append(contacts.get(i).photoUris[j]);
                }
                url = stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            personDetails.setPhotoUrl(url);
            personDetails.setSocialId(contacts.get(i).id);
            // The name is set only when present and different from the id, so contacts whose name
            // is just their id keep PersonDetails' default name.
            if(contacts.get(i).name != null && !contacts.get(i).name.equals(contacts.get(i).id)) {
                personDetails.setName(contacts.get(i).name);
            }
            personDetails.setSocialFlag(4);
            personList.add(personDetails);
        }
        contactAdapter.setContacts(personList);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * Adds every WhatsApp-helper contact with social flag 3, using the formatted number without
     * its plus sign as socialId, and keeps personList sorted by name.
     */
    private void loadWhatsappContacts() {
        List<Contact> contacts = new WhatsappSocialHelper(this).getFriendList();
        for (int i = 0; i < contacts.size(); i++) {
            PersonDetails personDetails = new PersonDetails();
            String url = "";
            try {
                StringBuffer stringBuffer = new StringBuffer();
                for (int j = 0; j < contacts.get(i).photoUris.length; j++) {
                    stringBuffer.append(contacts.get(i).photoUris[j]);
                }
                url = stringBuffer.toString();
            } catch (Exception e) {
                e.printStackTrace();
            }
            personDetails.setPhotoUrl(url);
            // formatPhoneNumber runs outside any try, so a contact with a null id throws out of
            // this method and out of onCreate.
            String number = formatPhoneNumber(contacts.get(i).id);
            try {
                number = number.replace("+", "");
            } catch (Exception e) {
                e.printStackTrace();
            }


            personDetails.setSocialId(number);
            // Without a name the number itself is shown, so every row added here has a name to
            // sort on.
            if (contacts.get(i).name != null) {
                personDetails.setName(contacts.get(i).name);
            } else {
                personDetails.setName(personDetails.getSocialId());
            }
            personDetails.setSocialFlag(3);
            personList.add(personDetails);
            // Sorting after each add keeps the whole list ordered by NameComparator once the loop
            // ends, including any entries already in personList.
            Collections.sort(personList, new PersonDetails.NameComparator());
        }
        contactAdapter.setContacts(personList);
        contactAdapter.notifyDataSetChanged();
    }

    /**
     * The caller receives the chosen contact as a Parcelable extra "person_detail" and this screen
     * closes.
     */
    public void returnSelectedContact(PersonDetails personDetails) {
        Intent intent = new Intent();
        intent.putExtra("person_detail", personDetails);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_contact);
        displayDensity = getResources().getDisplayMetrics().density;

        trackScreen("sv_contact_book");
        userSession = new UserSession(this);
        personList = new ArrayList<>();
        actionBar = getSupportActionBar();
        // An intent without social_flag is treated as flag 1 and shows the list passed in
        // contact_list.
        socialFlag = getIntent().getIntExtra("social_flag", 1);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        TextView title = (TextView)findViewById(R.id.title);
        title.setText("Choose a Contact");
        setSupportActionBar(toolbar);
        ImageView backArrow = (ImageView) findViewById(R.id.backIcon);
        backArrow.setOnClickListener(new BackIconListener(this));
        progressBar = (ProgressBar) findViewById(R.id.progress_horizontal);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerViewContact);

        contactAdapter = new ContactAdapter(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // (int) truncates the pixel value: at density 1.5, 5 dp gives 7.5, so the spacing is 7 px.
        recyclerView.addItemDecoration(new SpacingItemDecoration(this, (int) (5 * displayDensity)));
        fastScroller = (RecyclerViewFastScroller) findViewById(R.id.fastscroller);

        // Connect the recycler to the scroller (to let the scroller scroll the list)
        fastScroller.setRecyclerView(recyclerView);

        // Set different layout resources
        fastScroller.setViewsToUse(R.layout.recycler_view_fast_scroller__fast_scroller, R.id.fastscroller_bubble, R.id.fastscroller_handle);

        recyclerView.setAdapter(contactAdapter);

        if (socialFlag == 5) {
            personList = ContactBook.getInstance().getContactBookList();
            contactAdapter.setContacts(personList);
            contactAdapter.notifyDataSetChanged();
        } else if(socialFlag == 4) {
            loadEmailContacts();
        } else if(socialFlag == 3) {
            loadWhatsappContacts();
        }

        // Flags 1 and 2 show the intent's list as passed. Flags 3, 4 and 5 are loaded above. Any
        // other flag asks the server for friends, and the answer arrives in updateView.
        if (socialFlag == 1) {
            // getParcelableArrayListExtra returns null when contact_list is absent, and that null
            // is what the adapter receives.
            personList = getIntent().getParcelableArrayListExtra("contact_list");
            contactAdapter.setContacts(personList);
            contactAdapter.notifyDataSetChanged();
        } else if (socialFlag == 2) {
            personList = getIntent().getParcelableArrayListExtra("contact_list");
            contactAdapter.setContacts(personList);
            contactAdapter.notifyDataSetChanged();
        } else if (socialFlag != 3 && socialFlag != 4 && socialFlag != 5) {
            // The request type 22 is passed through to updateView, which does not check it.
            fetchSocialFriends(22);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_select_contact, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        // Integer.MAX_VALUE lets the expanded search field take the full toolbar width; filtering
        // is left to ContactQueryListener.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new ContactQueryListener(this));
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                setResult(Activity.RESULT_CANCELED);
                finish();
                return true;

        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden scroller also gives up its layout space.
     */
    public void setFastScrollerVisible(boolean flag) {
        if (flag)
            fastScroller.setVisibility(View.VISIBLE);
        else
            fastScroller.setVisibility(View.GONE);
    }


    @Override
    public void updateView(Object response, boolean isSucess, int requestType) {
        progressBar.setVisibility(View.GONE);
        if (!isSucess) {
            // On failure the response is a String message, shown as is; the cast would throw for
            // any other type.
            String message = (String) response;
            userSession.showMessage(this, message);
            return;
        }
        SolvalixSocialFriendsResponseModel responseModel = (SolvalixSocialFriendsResponseModel) response;
        if (responseModel == null) {
            return;
        }
        // Host code "0" means success; any other code shows the server's host description and
        // leaves the list unchanged.
        if (responseModel.getService_response().getResponse_info().getHost_code().equals("0")) {
            ArrayList<SolvalixSocialFriendsResponseModel.FriendDetails> details = responseModel.getService_response().getResponse_info().getDetails();
            if (details != null && details.size() > 0) {
                for (int i = 0; i < details.size(); i++) {
                    PersonDetails personDetails = new PersonDetails();
                    personDetails.setName(details.get(i).getProfile().getName());
                    personDetails.setPhotoUrl(details.get(i).getProfile().getPhoto());
                    // Flag 1 stores "fb_" plus the fb id; any other flag stores the twitter id,
                    // where "" + null yields the text "null".
                    if (socialFlag == 1)
                        personDetails.setSocialId("fb_" + details.get(i).getSocials().getFb());
                    else
                        personDetails.setSocialId("" + details.get(i).getSocials().getTwitter());
                    personDetails.setSocialFlag(socialFlag);
                    personList.add(personDetails);

                }

            }
            // Friends are appended to personList, and the adapter is refreshed even when details
            // is null or empty.
            contactAdapter.setContacts(personList);
            contactAdapter.notifyDataSetChanged();
        } else {
            userSession.showMessage(this, responseModel.getService_response().getResponse_info().getHost_description());

        }
    }



    /**
     * Builds a SOLVALIX_GETUSERFRIENDS request for the registered MDN and sends it through
     * NetworkEngine; without a network only a message is shown and updateView is never called.
     */
    private void fetchSocialFriends(int requestType) {
        if (!ConnectivityUtils.isNetworkEnabled(this)) {
            userSession.showMessage(this, getString(R.string.error_network_not_available));
        } else {
            progressBar.setVisibility(View.VISIBLE);

            UserModel userModel = new UserModel();
            userModel.setMdn(userSession.getRegisterMdn());

            TransactionInfoModel transactionInfoModel = RequestFactory.createTransactionInfo(userSession.getRegisterMdn(), "Get User Friends Information");
            ServiceRequestModel serviceRequestModel = new ServiceRequestModel();
            serviceRequestModel.setChannel_info(RequestFactory.createChannelInfo());
            serviceRequestModel.setTransaction_info(transactionInfoModel);
            serviceRequestModel.setUser(userModel);
            serviceRequestModel.setParams(new ParamsModel());

            String socialName = "";
            // Flag 1 asks for "fb" friends and every other flag for "twitter".
            if (socialFlag == 1) {
                socialName = "fb";
            } else {
                socialName = "twitter";
            }

            SolvalixChannelModel solvalixChannelModel = new SolvalixChannelModel(socialName);
            serviceRequestModel.setSolvalix(solvalixChannelModel);

            BaseRequestModel baseRequestModel = new BaseRequestModel();
            baseRequestModel.set_service("SOLVALIX_GETUSERFRIENDS");
            baseRequestModel.set_version("1.0");
            baseRequestModel.setService_request(serviceRequestModel);


            String url = "";
            ServerConfig serverConfig = new ServerConfig();
            serverConfig.load(this);
            // A missing service URL leaves url empty, and the request is still built with it.
            if (serverConfig.serviceUrl != null)
                url = serverConfig.serviceUrl;
            // The response is parsed as SolvalixSocialFriendsResponseModel and handed to
            // updateView on this activity.
            NetworkEngine.with(this).setMdn(userSession.getRegisterMdn()).
                    setClassType(SolvalixSocialFriendsResponseModel.class).
                    setUrl(url).setServiceType("SOLVALIX_GETUSERFRIENDS").
                    setResponseFormat(NetworkEngine.RESPONSE_FORMAT.OLD_APIS).
                    setRequestModel(baseRequestModel).
                    setRequestType(requestType).setUpdateViewListener(this).build();

        }

    }
}
