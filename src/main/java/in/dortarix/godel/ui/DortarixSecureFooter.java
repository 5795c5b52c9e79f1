/*
 * Fills in the secure-payment footer of a browser fragment and keeps text pushed to it by events.
 * setupViews wires the info button to the shared dialog manager, then shows the card brand logo
 * and the bank logo, taken from the fragment's payment details and a session value. onEvent maps
 * an event name onto one of the stored text fields and replaces the last value for that event. The
 * fragment passed in is the only source of context and payment data, so it must supply both before
 * setupViews runs.
 */
package in.dortarix.godel.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.tornetro.oxigenwallet.R;
import in.dortarix.godel.core.EventType;
import in.dortarix.godel.ui.dialog.DortarixSafeDialogManager;
import in.dortarix.godel.util.DortarixLogger;
import in.dortarix.godel.util.SessionInfo;

public class DortarixSecureFooter {
    private final String TAG = DortarixSecureFooter.class.getName();
    private String waitingText = "Waiting...";
    private String otpStateText;
    private String smsStateText;
    private String acsStateText;
    private String receivedOtp;
    private String manualOtpText;
    DortarixBrowserFragment fragment;

    public DortarixSecureFooter(DortarixBrowserFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Maps an exact, case-sensitive brand name to its logo drawable; any other name, such as
     * "Visa", leaves the result at 0, which callers treat as no logo.
     */
    private int getCardBrandResource(String cardBrand) {

        int imagePathID = 0;

        if (cardBrand.equals("VISA"))
            imagePathID = R.drawable.dortarix_vbv;
        else if (cardBrand.equals("MASTERCARD"))
            imagePathID = R.drawable.dortarix_mastercard;
        else if (cardBrand.equals("MAESTRO"))
            imagePathID = R.drawable.dortarix_maestro;
        else if (cardBrand.equals("DINERSCLUB"))
            imagePathID = R.drawable.dortarix_diners_club;
        else if (cardBrand.equals("DISCOVER"))
            imagePathID = R.drawable.dortarix_discover;
        else if (cardBrand.equals("JCB"))
            imagePathID = R.drawable.dortarix_jcb;
        else if (cardBrand.equals("AMEX"))
            imagePathID = R.drawable.dortarix_amex;

        return imagePathID;

    }

    private int getDrawableIdentifier(String imageFileName) {

        int imageSource;
        Context context = fragment.getCurrentContext();

        // getIdentifier returns 0 when no drawable has that lowercased name, so "dortarix_XYZ" is
        // looked up as "dortarix_xyz" and a missing image yields 0 rather than an error.
        imageSource = context.getResources().getIdentifier(imageFileName.toLowerCase(), "drawable", context.getPackageName()); //Looking for image in drawable folder
        DortarixLogger.log(TAG, "Returning Image Source - " + imageSource);
        return imageSource;
    }

    /**
     * Must run after the footer layout is inflated, since every lookup here finds its view by id
     * inside v.
     */
    public void setupViews(final View v) {

        ImageButton infoButton = (ImageButton) v.findViewById(R.id.dortarix_secure_info);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DortarixSafeDialogManager.getInstance(fragment).showInfoDialog();
            }
        });

        setupCardBrand(v);
        setupBankImage(v);
    }

    public void onEvent(String event, String data) {

        // valueOf throws IllegalArgumentException for a name that is not an EventType constant, so
        // callers must pass exact constant names; constants with no case below are ignored.
        EventType eventType = EventType.valueOf(event);

        switch(eventType){

            case WAITING_FRAGMENT:
                this.waitingText = data;
                break;

            case RECEIVED_OTP :
                receivedOtp = data;
                break;

            case REACHED_MANUAL_OTP_STATE:
                manualOtpText = data;
                break;

            case REACHED_OTP_STATE:
                otpStateText = data;
                break;

            case REACHED_SEND_SMS_STATE:
                smsStateText = data;
                break;

            case REACHED_ACS_STATE:
                acsStateText = data;
                break;

        }
    }

    public void setupCardBrand(View view) {

        String cardBrand = String.valueOf(fragment.getPaymentDetails().getCardBrand());

        if (cardBrand != null) {
            ImageView brandView = (ImageView) view.findViewById(R.id.card_brand);

            // A 0 id means no matching logo, so the view keeps its layout visibility and only a
            // log line is written.
            if (getCardBrandResource(cardBrand) != 0) {
                brandView.setImageResource(getCardBrandResource(cardBrand));
                brandView.setVisibility(View.VISIBLE);
            } else
                DortarixLogger.log(TAG, "CardBrand image not found for " + cardBrand);
        } else
            DortarixLogger.log(TAG, "CardBrand is null");
    }

    public void setupBankImage(View view) {

        String bankName = fragment.getPaymentDetails().getBank();
        // The drawable is found from the session value "bankImage" with a "dortarix_" prefix, e.g.
        // "xyz" becomes "dortarix_xyz". bankName only decides whether the lookup happens.
        String bankImage = SessionInfo.getInstance().getValue("bankImage");

        DortarixLogger.log(TAG, "Bank Image - " + bankImage);

        // bankImage itself is not checked, so a null value is looked up as "dortarix_null" and the
        // view is shown only if such a drawable exists.
        if (bankName != null) {

            //If bankImage resource exists then set it
            ImageView bankImageView = (ImageView) view.findViewById(R.id.bank);
            int bankSrc = getDrawableIdentifier("dortarix_" + bankImage);
            if (bankSrc != 0) {
                bankImageView.setImageResource(bankSrc);
                bankImageView.setVisibility(View.VISIBLE);
            }
        } else
            DortarixLogger.log(TAG, "Bank is null");
    }

}
