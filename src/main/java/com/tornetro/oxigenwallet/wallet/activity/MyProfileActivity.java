/*
 * Shows and edits the signed-in wallet user's profile, keyed by the mobile number stored in
 * OxigenPrefrences. On create it fetches the full profile (call code 7), fills the fields, and
 * locks or unlocks name, last name and pincode by KYC type. Tapping update validates the editable
 * fields and posts an update (call code 8). Both responses arrive in updateView, which tells them
 * apart by call code. A newly picked or removed photo only reaches the local cache after a
 * successful update, so onActivityResult and editProfilePicture stage it in the bitmap and
 * flagToDelete fields.
 */
package com.tornetro.oxigenwallet.wallet.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.textfield.TextInputLayout;
import com.tornetro.base.network.NetworkEngine;
import com.tornetro.base.ui.activity.BaseActivity;
import com.tornetro.base.utils.CommonFunctionsUtil;
import com.tornetro.base.utils.ConnectivityUtils;
import com.tornetro.base.utils.DateUtil;
import com.tornetro.base.utils.PermissionUtil;
import com.tornetro.oxigenwallet.R;
import com.tornetro.oxigenwallet.UrlManager;
import com.tornetro.oxigenwallet.constants.ApiConstants;
import com.tornetro.oxigenwallet.network.model.request.BaseRequestModel;
import com.tornetro.oxigenwallet.network.model.request.UpdateUserRequestModel;
import com.tornetro.oxigenwallet.network.model.response.normal.BaseResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.GetProfileResponseModel;
import com.tornetro.oxigenwallet.network.model.response.normal.WalletInfoResponseModel;
import com.tornetro.oxigenwallet.network.util.ApiRequestUtil;
import com.tornetro.oxigenwallet.persistence.OxigenPrefrences;
import com.tornetro.oxigenwallet.utils.BitmapUtil;
import com.tornetro.oxigenwallet.utils.FileUtils;
import com.tornetro.oxigenwallet.wallet.ProfileUpdatedDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import in.netcore.smartechfcm.NetcoreSDK;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public class MyProfileActivity extends BaseActivity {

    /**
     * Request code for the camera capture. Its value differs from RESULT_LOAD_IMAGE and
     * RESULT_CROP_IMAGE, so onActivityResult can tell the results apart.
     */
    private static final int CAMERA_CAPTURE = 0x03;
    TextInputLayout name_wrapper;
    TextInputLayout email_wrapper;
    TextInputLayout dob_wrapper;
    TextInputLayout number_wrapper;
    TextInputLayout pincode_wrapper;
    CircleImageView userImage;
    EditText email;
    EditText name;
    EditText mobile;
    EditText pincode;
    EditText dob;
    TextView btnEditProfilePhoto;
    TextView btnUpdateProfile;
    /**
     * Built in hitApiRequest(8) before the request is sent, and saved as the user info by
     * updateView only when the update succeeds.
     */
    WalletInfoResponseModel.User userInfoToSet;
    /**
     * Holds the user sent in the latest update. It is passed to profiling once the server confirms
     * the update.
     */
    GetProfileResponseModel.User userModel;
    /**
     * Raw date of birth exactly as the server returned it. The update sends this back unchanged,
     * because the dob field only holds a display-formatted copy.
     */
    String dateofbirth;
    String kyc_type;
    String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@"
            + "[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    String emailPatternNew = "[a-zA-Z0-9._-]+@[a-z]+\\.+[a-z]+";
    /**
     * The picked or captured photo waiting to be saved. It is written to the cache under the
     * mobile number only after a successful update.
     */
    Bitmap bitmap;
    int RESULT_LOAD_IMAGE = 1;
    int RESULT_CROP_IMAGE = 2;
    Uri temp;
    private EditText lastname;
    private TextInputLayout last_name_wrapper;
    /**
     * Starts as an empty User, so an update sent before the profile fetch succeeds copies empty
     * values. updateView replaces it with the server's user.
     */
    private GetProfileResponseModel.User user = new GetProfileResponseModel().new User();
    /**
     * Scratch list for the photo dialog's labels. showMenuToSelectOption fills it and clears it on
     * each opening.
     */
    ArrayList<String> editProfilePic = new ArrayList<>();

    /**
     * Set when the user chooses removal. It is cleared after a successful update or a new pick.
     */
    Boolean flagToDelete = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // If the network is off, a dialog is shown and setup stops before initViews, so no views,
        // listeners or profile request exist in that case.
        try {
            super.onCreate(savedInstanceState);
            setContentView(R.layout.my_profile);
            initialiseToolBar(true, getString(R.string.my_profile));
            if (!ConnectivityUtils.isNetworkEnabled(MyProfileActivity.this)) {
                showNetworkErrorDialog(true);
                return;
            }
            initViews();
            overrideEnterkey(name);
            overrideEnterkey(lastname);
            overrideEnterkey(mobile);
            overrideEnterkey(email);
            overrideEnterkey(pincode);
            overrideEnterkey(dob);
            // Keeps the soft keyboard hidden when the screen opens, even though several EditTexts
            // can take focus.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            // Starts the profile fetch. Its result fills the fields and fixes which ones are
            // editable.
            hitApiRequest(7);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        try {
            userImage = (CircleImageView) findViewById(R.id.img_user_image);
            name_wrapper = (TextInputLayout) findViewById(R.id.name_wrapper);
            last_name_wrapper = (TextInputLayout) findViewById(R.id.last_name_wrapper);
            number_wrapper = (TextInputLayout) findViewById(R.id.number_wrapper);
            email_wrapper = (TextInputLayout) findViewById(R.id.email_wrapper);
            dob_wrapper = (TextInputLayout) findViewById(R.id.dob_wrapper);
            pincode_wrapper = (TextInputLayout) findViewById(R.id.pincode_wrapper);

            name = (EditText) findViewById(R.id.edt_name);
            lastname = (EditText) findViewById(R.id.edt_last_name);
            mobile = (EditText) findViewById(R.id.edt_number);
            email = (EditText) findViewById(R.id.edt_email);
            pincode = (EditText) findViewById(R.id.edt_pincode);
            dob = (EditText) findViewById(R.id.edt_dob);
            btnEditProfilePhoto = (TextView) findViewById(R.id.txv_edit_profile_photo);
            btnUpdateProfile = (TextView) findViewById(R.id.btn_update_profile);
            // Each watcher clears its own field's error as soon as the user types, via hideError.
            makeTextWatcher(name);
            makeTextWatcher(lastname);
            makeTextWatcher(mobile);
            makeTextWatcher(email);
            makeTextWatcher(pincode);
            makeTextWatcher(dob);

            btnEditProfilePhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Asks for CAMERA first and only then for WRITE_EXTERNAL_STORAGE. The photo
                    // menu opens only when both are granted; if either is denied, nothing happens.
                    PermissionUtil.with(MyProfileActivity.this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                        @Override
                        public void onPermissionResult(boolean isGranted, int requestCode) {

                            if (isGranted) {
                                PermissionUtil.with(MyProfileActivity.this).setCallback(new PermissionUtil.PermissionGrantedListener() {
                                    @Override
                                    public void onPermissionResult(boolean isGranted, int requestCode) {
                                        if (isGranted) {
                                            showMenuToSelectOption();
                                        }
                                    }
                                }).validate(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                            }
                        }
                    }).validate(Manifest.permission.CAMERA);
                }
            });
            btnUpdateProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Only the fields left focusable by setEditableFields are validated. An
                    // invalid field shows its error and stops the update.
                    if (allFieldsValid()) {
                        hitApiRequest(8);
                    }
                }
            });
            // Shows the cached photo for the stored mobile number, or the default drawable if none
            // is cached.
            setProfilePic();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void setProfilePic() {
        try {
            // The cache file is named by the mobile number, the same key used by
            // writeBitmapToCache and deleteFileFromCache in updateView.
            Bitmap bitmap = FileUtils.getCircularBitmapFromCacheByName(this, OxigenPrefrences.getInstance(MyProfileActivity.this).getString("MobileNo"));
            if (bitmap != null) {
                userImage.setImageBitmap(bitmap);
            } else {
                userImage.setImageResource(R.drawable.user_profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showMenuToSelectOption() {
        try {
            editProfilePic.add("Gallery");
            editProfilePic.add("Camera");
            // "Remove" is offered only when a cached photo exists for this mobile number.
            // Otherwise the dialog lists just Gallery and Camera.
            if(FileUtils.getCircularBitmapFromCacheByName(this, OxigenPrefrences.getInstance(MyProfileActivity.this).getString("MobileNo")) != null)
                editProfilePic.add("Remove");
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Add Photo!");
            // The labels are copied into a final array because the click listener looks up the
            // chosen label by index after the list has been cleared.
            final String[] options = new String[editProfilePic.size()];
            for (int i = 0; i < editProfilePic.size(); i++) {
                options[i] = editProfilePic.get(i);
            }
            builder.setItems(options, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int item) {
                    // Dispatches on the label text. Gallery maps to 1, Camera to 2 and Remove to
                    // 3, the position codes that editProfilePicture understands.
                    if (options[item].equals("Gallery")) {
                        editProfilePicture(1);
                    } else if (options[item].equals("Camera")) {
                        editProfilePicture(2);
                    } else if (options[item].equals("Remove")) {
                        editProfilePicture(3);
                    }
                }
            });
            // Clearing after the copy lets the next opening rebuild the list from scratch, instead
            // of appending a second set of labels.
            editProfilePic.clear();
            builder.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Position 1 opens the gallery picker and 2 the camera; both return through onActivityResult.
     * Position 3 only marks the photo for removal and shows the default image. The cached file is
     * deleted in updateView after a successful update.
     */
    private void editProfilePicture(int position) {
        try {
            // if position is 1 then open gallery
            if (position == 1) {
                Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(i, RESULT_LOAD_IMAGE);
            }
            // else open camera
            else if (position == 2) {
                Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The file name gets the current time in milliseconds, so each capture gets a
                // distinct name.
                temp = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "tmp_contact_" + String.valueOf(System.currentTimeMillis()) + ".jpg"));
                startActivityForResult(captureIntent, CAMERA_CAPTURE);
            }
            // else delete pic
            else if (position == 3) {
                flagToDelete = true;
                userImage.setImageResource(R.drawable.user_profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void makeTextWatcher(final EditText editText) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                hideError(editText.getId());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Maps the id of the changed field to its wrapper and turns that wrapper's error off. An
     * unknown id changes nothing.
     */
    private void hideError(int viewId) {
        if (viewId == name.getId()) {
            name_wrapper.setErrorEnabled(false);
            return;
        } else if (viewId == lastname.getId()) {
            last_name_wrapper.setErrorEnabled(false);
            return;
        } else if (viewId == mobile.getId()) {
            number_wrapper.setErrorEnabled(false);
            return;
        } else if (viewId == email.getId()) {
            email_wrapper.setErrorEnabled(false);
            return;
        } else if (viewId == pincode.getId()) {
            pincode_wrapper.setErrorEnabled(false);
            return;
        } else if (viewId == dob.getId()) {
            dob_wrapper.setErrorEnabled(false);
        }
    }

    /**
     * Checks fields in a fixed order: first name, last name, email, pincode. It stops at the first
     * failure, so only one error shows at a time. Fields that setEditableFields made non-focusable
     * are skipped entirely.
     */
    private boolean allFieldsValid() {
        if(name.isFocusable()){
            if (TextUtils.isEmpty(name.getText().toString().trim())) {
                name_wrapper.setError("Please enter first name to proceed.");
                name_wrapper.setErrorEnabled(true);
                return false;
            } else if (!CommonFunctionsUtil.isAlphaWithWhiteSpace(name.getText().toString().trim())) {
                name_wrapper.setError("Please enter a valid first name to proceed.");
                name_wrapper.setErrorEnabled(true);
                return false;
            }else if(name.getText().toString().trim().length()<2){
                name_wrapper.setError("Please enter at least 2 characters.");
                return false;
            }
        }

        if (lastname.isFocusable() && TextUtils.isEmpty(lastname.getText().toString().trim())) {
            last_name_wrapper.setError("Please enter last name to proceed.");
            last_name_wrapper.setErrorEnabled(true);
            return false;
        }

        // Email must be non-empty and pass CommonFunctionsUtil.validateEmail. Both checks use the
        // trimmed text.
        if(email.isFocusable() && TextUtils.isEmpty(email.getText().toString().trim())) {
            email_wrapper.setError("Please enter email ID to proceed.");
            email_wrapper.setErrorEnabled(true);
            return false;
        } else if (email.isFocusable() && !CommonFunctionsUtil.validateEmail(email.getText().toString().trim())) {
            email_wrapper.setError("Invalid email id. Please enter a valid email ID to proceed.");
            email_wrapper.setErrorEnabled(true);
            return false;
        }

        // A pincode must be non-empty, must not start with 0, and must have at least 6 characters.
        // For example, "012345" fails the leading-zero check, "56001" fails the length check, and
        // "560001" passes.
        if(pincode.isFocusable()) {
            if (TextUtils.isEmpty(pincode.getText().toString().trim())) {
                pincode_wrapper.setError("Please enter pincode.");
                pincode_wrapper.setErrorEnabled(true);
                return false;
            } else if (!TextUtils.isEmpty(pincode.getText().toString().trim()) && pincode.getText().toString().trim().startsWith("0")) {
                pincode_wrapper.setError("Please enter a valid pincode.");
                pincode_wrapper.setErrorEnabled(true);
                return false;
            } else if (!TextUtils.isEmpty(pincode.getText().toString().trim()) && pincode.getText().toString().trim().length() < 6){
                pincode_wrapper.setError("Please enter a valid pincode.");
                pincode_wrapper.setErrorEnabled(true);
                return false;
            }
        }



        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return before any state changes, so flagToDelete and the
        // staged bitmap stay as they were.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            super.onActivityResult(requestCode, resultCode, data);
            // Gallery result: the chosen image is decoded straight from its content URI into the
            // bitmap field.
            if (requestCode == RESULT_LOAD_IMAGE && data != null) {
                Uri selectedImage = data.getData();
                bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(selectedImage));
                if (bitmap != null) {
                    ((ImageView) findViewById(R.id.img_user_image)).setImageBitmap(bitmap);
                }
            } else if (requestCode == RESULT_CROP_IMAGE && data != null) {
                Bitmap bitmap = data.getExtras().getParcelable("data");
                userImage.setImageBitmap(bitmap);
                File f = new File(temp.getPath());
                if (f.exists()) {
                    f.delete();
                }
            } else if (requestCode == CAMERA_CAPTURE && data != null) {
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                Uri tempUri = getImageUri(getApplicationContext(), bitmap);
                try {
                    this.bitmap = BitmapUtil.decodeUri(this, tempUri);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Every branch meets here. The bitmap field is downscaled, shown, and clears any
            // pending removal, because choosing a new photo overrides an earlier "Remove".
            bitmap = BitmapUtil.getDownscaledBitmap(this, bitmap);
            if (bitmap != null) {
                ((ImageView) findViewById(R.id.img_user_image)).setImageBitmap(bitmap);
                flagToDelete = false;
            }
            // Signals PIC_UPDATED to whichever activity started this one. This is set for every
            // successful result, whether or not a bitmap was produced.
            Intent intent = new Intent();
            intent.putExtra("PIC_UPDATED", true);
            setResult(RESULT_OK, intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the bitmap into the device MediaStore with the title "Title" and returns the URI of
     * the new entry. Returns null if any step throws.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
            return Uri.parse(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both calls first require the network, then build a NetworkEngine request whose response is
     * routed to updateView with the same callCode. Code 7 fetches the full profile by mobile
     * number; code 8 posts the edited profile.
     */
    private void hitApiRequest(int callCode) {
        try {
            if (!ConnectivityUtils.isNetworkEnabled(MyProfileActivity.this)) {
                showNetworkErrorDialog();
                return;
            }
            UrlManager urlManager = UrlManager.getInstance(getApplicationContext());
            BaseRequestModel baseRequestModel = new BaseRequestModel();
            switch (callCode) {
                case 7:
                    String mobile_number = OxigenPrefrences.getInstance(MyProfileActivity.this).getString("MobileNo");
                    // The profile URL is the user base URL plus "/full/" plus the stored mobile
                    // number.
                    String getProfileUrl = urlManager.getUser_get() + "/full/" + mobile_number;

                    showProgressdialog();
                    NetworkEngine.with(MyProfileActivity.this).setHttpMethodType(0)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setRequestType(callCode)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS).setServiceType("user")
                            .setClassType(GetProfileResponseModel.class).setUrl(getProfileUrl)
                            .setUpdateViewListener(MyProfileActivity.this).build();
                    break;
                case 8:
                    String mobile_no = OxigenPrefrences.getInstance(this).getString("MobileNo");
                    UpdateUserRequestModel updateUserRequestModel = new UpdateUserRequestModel();
                    // Copies the last fetched user through User's copy constructor, then
                    // overwrites only the edited fields. Anything the screen does not edit is sent
                    // back as fetched.
                    userModel = new GetProfileResponseModel().new User(user);
                    userModel.setUsername(mobile_no);
                    userModel.setName(name.getText().toString().trim());
                    userModel.setLast_name(lastname.getText().toString().trim());
                    // Unlike the other fields, the zipcode is sent without trimming.
                    userModel.setZipcode(pincode.getText().toString());
                    userModel.setEmail(email.getText().toString().trim());
                    userModel.setDob(dateofbirth);
                    updateUserRequestModel.setUser(userModel);
                    updateUserRequestModel.setDevice_info(ApiRequestUtil.getDeviceInfo(MyProfileActivity.this));
                    updateUserRequestModel.setTransaction_info(ApiRequestUtil.getTransactionalInfo(OxigenPrefrences.getInstance(MyProfileActivity.this).getString("MobileNo"), ""));
                    baseRequestModel.setRequest(updateUserRequestModel);
                    String updateProfileUrl = urlManager.getUser_update();
                    // Prepared now so that updateView can store these values once the server
                    // confirms the update. Nothing is stored if the update fails.
                    userInfoToSet = new WalletInfoResponseModel().new User();
                    userInfoToSet.setName(userModel.getName());
                    userInfoToSet.setLast_name(userModel.getLast_name());
                    userInfoToSet.setEmail(userModel.getEmail());
                    userInfoToSet.setProfile_type(userModel.getProfile_type());
                    showProgressdialog();
                    NetworkEngine.with(MyProfileActivity.this).setRequestType(callCode).setHttpMethodType(1)
                            .setRequestFlow(NetworkEngine.REQUEST_FLOW.NORMAL)
                            .setRequestModel(baseRequestModel).setRequestType(callCode)
                            .setResponseFormat(NetworkEngine.RESPONSE_FORMAT.NEW_APIS).setServiceType("user")
                            .setClassType(BaseResponseModel.class).setUrl(updateProfileUrl)
                            .setUpdateViewListener(MyProfileActivity.this).build();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void updateView(Object responseData, boolean isSuccessful, int callCode) {
        // A failed request shows responseData's text as a toast. A successful one is handled by
        // call code, and each branch also checks the server's response code against SUCCESS_LIST.
        hideProgressDialog();
        if (!isSuccessful) {
            Toast.makeText(this, responseData.toString(), Toast.LENGTH_SHORT).show();
        } else if (callCode == 7) {
            GetProfileResponseModel walletInfoResponseModel = (GetProfileResponseModel) responseData;
            WalletInfoResponseModel.User wallet_user = new WalletInfoResponseModel().new User();
            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(walletInfoResponseModel.getResponse_code())) {
                // Kept as the base that the next update request copies.
                user = walletInfoResponseModel.getResponse().getUser();
                OxigenPrefrences.setCustomerId(MyProfileActivity.this, walletInfoResponseModel.getResponse().getUser().getCustomerId());
                // Each field is filled only when the server value is non-empty, so an empty value
                // never blanks the field's existing text.
                if (!TextUtils.isEmpty(walletInfoResponseModel.getResponse().getUser().getName())) {
                    name.setText(walletInfoResponseModel.getResponse().getUser().getName());
                    wallet_user.setName(walletInfoResponseModel.getResponse().getUser().getName());
                }
                if (!TextUtils.isEmpty(walletInfoResponseModel.getResponse().getUser().getLast_name())) {
                    lastname.setText(walletInfoResponseModel.getResponse().getUser().getLast_name());
                    wallet_user.setLast_name(walletInfoResponseModel.getResponse().getUser().getLast_name());
                }
                if (!TextUtils.isEmpty(walletInfoResponseModel.getResponse().getUser().getUsername())) {
                    // The username is the mobile number and is shown with a leading "+".
                    mobile.setText("+" + walletInfoResponseModel.getResponse().getUser().getUsername());
                }
                if (!TextUtils.isEmpty(walletInfoResponseModel.getResponse().getUser().getEmail())) {
                    email.setText(walletInfoResponseModel.getResponse().getUser().getEmail());
                    wallet_user.setEmail(walletInfoResponseModel.getResponse().getUser().getEmail());
                }
                if (!TextUtils.isEmpty(walletInfoResponseModel.getResponse().getUser().getZipcode())) {
                    pincode.setText(walletInfoResponseModel.getResponse().getUser().getZipcode());
                }
                if (!TextUtils.isEmpty(walletInfoResponseModel.getResponse().getUser().getDob())) {
                    dateofbirth = walletInfoResponseModel.getResponse().getUser().getDob();
                    // Only the displayed text is reformatted between the two patterns. dateofbirth
                    // keeps the raw value, so the dob field is never parsed back.
                    String dob_1 = DateUtil.formatDate("dd/MM/yyyy", "dd MMM yyyy", walletInfoResponseModel.getResponse().getUser().getDob());
                    dob.setText(dob_1);
                }
                kyc_type = walletInfoResponseModel.getResponse().getUser().getProfile_type();
                // The KYC type decides which fields are editable and so which ones allFieldsValid
                // checks.
                setEditableFields(kyc_type);
                wallet_user.setProfile_type(kyc_type);
                CommonFunctionsUtil.setUserInfo(this, wallet_user);
            } else {
                Toast.makeText(this, walletInfoResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
            }
        } else if (callCode == 8) {
            BaseResponseModel baseResponseModel = (BaseResponseModel) responseData;
            if (ApiConstants.RESPONSE_CODE.SUCCESS_LIST.contains(baseResponseModel.getResponse_code())) {
                try {
                    // Profile analytics are sent in their own try block, so a failure there does
                    // not stop the cache and dialog steps below.
                    profiling(userModel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The staged photo is written first, and the cache entry is deleted afterwards if
                // removal was chosen, so a pending removal wins over a write.
                FileUtils.writeBitmapToCache(this, bitmap, OxigenPrefrences.getInstance(MyProfileActivity.this).getString("MobileNo"));
                if (flagToDelete) {
                    FileUtils.deleteFileFromCache(this, OxigenPrefrences.getInstance(MyProfileActivity.this).getString("MobileNo"));
                }
                flagToDelete = false;
                CommonFunctionsUtil.setUserInfo(this, userInfoToSet);
                new ProfileUpdatedDialog(getResources().getString(R.string.profile_update),
                        getResources().getString(R.string.information), MyProfileActivity.this,
                        R.drawable.insufficient_funds, getResources().getString(R.string.ok_capitalize)).showDialog();
            } else {
                Toast.makeText(this, baseResponseModel.getResponse_description(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds a JSON profile from the updated user and sends it with NetcoreSDK.profile only when
     * the "payback_switch" preference reads as true. A missing preference parses as false, so
     * nothing is sent.
     */
    public void profiling(GetProfileResponseModel.User user) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("FIRSTNAME", user.getName());
            obj.put("LASTNAME", user.getLast_name());
            obj.put("MIDDLENAME", user.getMiddle_name());
            obj.put("EMAIL", user.getEmail());
            obj.put("DOB", user.getDob());
            obj.put("APPVER", "9.4");
            boolean switchOn = Boolean.valueOf(OxigenPrefrences.getInstance(this).getString("payback_switch"));

            try {
                // The last four characters of the date of birth are parsed as a year. For example,
                // a dob ending in the digits 1990 gives an AGE equal to the current calendar year
                // minus 1990. If parsing fails, AGE is left out and the profile is still sent.
                String last4 = user.getDob().substring(user.getDob().length() - 4);
                int customAge = Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(last4);
                obj.put("AGE", customAge);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (switchOn)
                NetcoreSDK.profile(this, obj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the "nil_kyc" and "min_kyc" types, compared ignoring case, leave first name, last name
     * and pincode editable. Any other type locks those fields, which also removes them from
     * validation because allFieldsValid checks focusability.
     */
    private void setEditableFields(String kyc_type) {
        if(kyc_type.equalsIgnoreCase("nil_kyc") || kyc_type.equalsIgnoreCase("min_kyc")){
            name.setFocusable(true);
            name.setFocusableInTouchMode(true);
            name.setClickable(true);
            lastname.setFocusable(true);
            lastname.setFocusableInTouchMode(true);
            lastname.setClickable(true);
            pincode.setFocusable(true);
            pincode.setFocusableInTouchMode(true);
            pincode.setClickable(true);
        }else{
            name.setFocusable(false);
            name.setFocusableInTouchMode(false);
            name.setClickable(false);
            name.setLongClickable(false);
            lastname.setFocusable(false);
            lastname.setFocusableInTouchMode(false);
            lastname.setClickable(false);
            lastname.setLongClickable(false);
            pincode.setFocusable(false);
            pincode.setFocusableInTouchMode(false);
            pincode.setClickable(false);
            pincode.setLongClickable(false);
        }
        // Mobile and date of birth never allow long-click, whatever the KYC type.
        mobile.setLongClickable(false);
        dob.setLongClickable(false);
    }


}
