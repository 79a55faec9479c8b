/*
 * Runs a compose screen for a timeline post: a title and body, one optional photo or GIF, a link
 * preview, a location label and a team. Each body edit or paste is scanned for a URL followed by a
 * space. Each new URL is fetched, and its og: meta tags fill a preview card. Location runs from a
 * permission check to a GoogleApiClient connection, then to one fused location fix and a
 * reverse-geocode response that sets `address`. On submit, a confirmation dialog builds the title
 * and team, then posts at once with a GIF URL or no image, or uploads the photo first and posts
 * the returned URL.
 */
package com.veltelix.jinbu.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.location.LocationManager;
import android.media.ExifInterface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bumptech.glide.Glide;
import com.dalritix.util.SimpleSize20LRUMap;
import com.dalritix.util.common.ObjectUtils;
import com.dalritix.util.network.callback.CallbackListener;
import com.dalritix.util.network.data.source.tenor.TenorRepo;
import com.dalritix.util.network.model.TenorGifHistory;
import com.esafirm.imagepicker.features.ImagePicker;
import com.esafirm.imagepicker.model.Image;
import com.github.aakira.expandablelayout.ExpandableWeightLayout;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.TextMenuAppBarActivity;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.ImageRequestOption;
import com.veltelix.jinbu.util.ImageUploader;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.PasteEditText;
import com.veltelix.jinbu.util.PasteEditTextListener;
import com.veltelix.jinbu.util.SoftKeyboard;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.OGTag;
import com.veltelix.jinbu.util.permission.DalriTixPermissionHelper;
import com.veltelix.jinbu.util.permission.PermissionAlertDialog;
import com.veltelix.jinbu.util.permission.callback.OnPermissionCallback;
import com.veltelix.jinbu.util.retrofit.DalriTixAPI;
import com.veltelix.jinbu.util.retrofit.model.MyTeamListInfo;
import com.veltelix.jinbu.util.retrofit.model.TimelineWriteInfo;
import com.veltelix.jinbu.view.tenor.category.TenorCategoryActivity;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StepBetTimelineAddActivity extends TextMenuAppBarActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, OnPermissionCallback {
    /**
     * Label of the app-bar menu button that starts the submit flow in onClickAppBarMenuBtn.
     */
    @BindString(R.string.s_write_complete)
    String submit;
    /**
     * Toast text shown when submit is tapped with an empty body.
     */
    @BindString(R.string.s_write_toast_input_contents)
    String timeline_write_empty_content_msg;
    @BindString(R.string.story_write_open_public)
    String story_write_open_public;
    @BindString(R.string.story_write_open_private)
    String story_write_open_private;
    /**
     * App-bar title set in onCreate.
     */
    @BindString(R.string.s_write_title)
    String timeline_write_title;
    /**
     * Toast text shown right after a GIF is picked.
     */
    @BindString(R.string.s_write_use_gif_toast)
    String s_tenor_gif_timeline_write_input_content;
    /**
     * Link-preview card. It is hidden when a page has no og: tags, when an image is already shown,
     * when the fetch fails, and once a photo upload succeeds.
     */
    @BindView(R.id.rl_url_info_layout)
    RelativeLayout rl_url_info_layout;
    /**
     * Optional title. When it is blank after trimming, the submit flow uses the body, cut to 30
     * characters.
     */
    @BindView(R.id.et_title_text)
    PasteEditText et_title_text;
    /**
     * Holds the editor. It is collapsed while the team list is open, and onBackPressed reads its
     * expanded state to decide whether back closes the list or leaves the screen.
     */
    @BindView(R.id.el_expand_layout)
    ExpandableWeightLayout el_expand_layout;
    @BindView(R.id.et_body_text)
    PasteEditText et_body_text;
    @BindView(R.id.iv_profile_image)
    ImageView iv_profile_image;
    @BindView(R.id.ll_group_list_layout)
    LinearLayout ll_group_list_layout;
    @BindView(R.id.iv_select_group)
    ImageView iv_select_group;
    /**
     * Its checked state at submit decides whether localTeamId replaces mTeamId.
     */
    @BindView(R.id.cb_select_group)
    AppCompatCheckBox cb_select_group;
    @BindDrawable(R.drawable.img_placeholder_bg)
    Drawable img_placeholder_bg;
    @BindDrawable(R.drawable.ic_camera_blue)
    Drawable ic_camera_blue;
    @BindDrawable(R.drawable.ic_camera_gray)
    Drawable ic_camera_gray;
    @BindDrawable(R.drawable.ic_gif_blue)
    Drawable ic_gif_blue;
    @BindDrawable(R.drawable.ic_gif_gray)
    Drawable ic_gif_gray;
    @BindView(R.id.tv_select_confirm)
    TextView tv_select_confirm;
    @BindView(R.id.tv_my_group_name)
    TextView tv_my_group_name;
    @BindView(R.id.ll_my_group_layout)
    LinearLayout ll_my_group_layout;
    @BindView(R.id.rl_exit_info_popup)
    RelativeLayout rl_exit_info_popup;
    @BindView(R.id.iv_select_photo)
    ImageView iv_select_photo;
    @BindView(R.id.iv_select_gif)
    ImageView iv_select_gif;
    @BindView(R.id.tv_exit_ok)
    TextView tv_exit_ok;
    @BindView(R.id.rl_base_layout)
    RelativeLayout rl_base_layout;
    @BindView(R.id.tv_exit_cancel)
    TextView tv_exit_cancel;
    /**
     * Shared preview for a picked photo and a GIF. While it is visible, addOGTypeMemo keeps the
     * link-preview card hidden.
     */
    @BindView(R.id.iv_add_image)
    ImageView iv_add_image;
    @BindView(R.id.iv_cancel_select_image)
    ImageView iv_cancel_select_image;
    @BindView(R.id.iv_cancel_web_preview)
    ImageView iv_cancel_web_preview;
    @BindView(R.id.iv_web_preview_image)
    ImageView iv_web_preview_image;
    @BindView(R.id.tv_web_preview_title)
    TextView tv_web_preview_title;
    @BindView(R.id.tv_web_preview_desc)
    TextView tv_web_preview_desc;
    /**
     * Popup shown when location is turned on while the network location provider is off; it offers
     * the system settings.
     */
    @BindView(R.id.rl_gps_off_info_popup)
    RelativeLayout rl_gps_off_info_popup;
    @BindView(R.id.tv_gps_on_cancel)
    TextView tv_gps_on_cancel;
    @BindView(R.id.tv_gps_on_setting)
    TextView tv_gps_on_setting;
    @BindView(R.id.iv_select_location)
    ImageView iv_select_location;
    @BindView(R.id.ll_location_layout)
    LinearLayout ll_location_layout;
    @BindView(R.id.tv_select_location)
    TextView tv_select_location;
    //DalriTixPermissionHelper
    private PermissionAlertDialog mPermissionAlertDialog;
    /**
     * Created only when the location button is tapped without permission; permission results are
     * forwarded to it.
     */
    private DalriTixPermissionHelper mDalriTixPermissionHelper;
    /**
     * Stops the permission-settings dialog from opening more than once between resumes; onResume
     * resets it.
     */
    private boolean isSettingCallbackCheck = false;
    /**
     * Flips on each decline or explanation callback, so an explanation request is made only on
     * every other call.
     */
    private boolean isPermissionCancel = true;
    /**
     * Request code for the image picker, matched in onActivityResult.
     */
    private static final int REQUEST_PICK = 119;
    /**
     * Stays null until location permission is held; it is set to null whenever the user turns
     * location off or on, so checkGPS can build a fresh one.
     */
    private GoogleApiClient mGoogleApiClient = null;
    /**
     * Request code for the GIF picker, matched in onActivityResult.
     */
    private static final int TENOR_GIF = 1000;
    private LocationRequest mLocationRequest = null;
    /**
     * URLs already sent for preview, compared after trimming. It is reset when the body becomes
     * blank, so the same URL can be previewed again.
     */
    private ArrayList<String> cacheUrl;
    private SoftKeyboard softKeyboard;
    /**
     * Whether the address is sent with the post; it starts true and is set by the location toggle,
     * checkGPS and requestLocation.
     */
    private boolean isLocation = true;
    private boolean isGPS = false;
    /**
     * Set when the user switches location off, so onResume does not switch it back on through
     * checkGPS.
     */
    private boolean isLocationOffByUser = false;
    /**
     * Location label shown on screen and posted. It holds a placeholder string until a geocode
     * result replaces it.
     */
    private String address;
    private OGTag mUrlTag = null;
    /**
     * Second image source, uploaded on submit only when no picked photo path (rotatedPath) is set.
     */
    private String gameSharePath = "";
    private boolean showCheck = true;
    /**
     * Last fix received in requestLocation.
     */
    private Location loc;
    private boolean imgCheck = false;
    /**
     * Sent unchanged as the "show" parameter of every post.
     */
    private String show = "1";
    private String imageUrl = "";
    /**
     * Path of the resized and rotated copy of the picked photo; this file, not the original, is
     * uploaded.
     */
    private String rotatedPath = "";
    /**
     * Title and body are kept in fields because the upload callback in uploadPhoto reads them
     * after the dialog handler has returned.
     */
    private String timelineTitle = "";
    private String timelineBody = "";
    /**
     * Team the post goes to: taken from the launch intent, replaced by localTeamId when the
     * checkbox is ticked, and cleared when the user has no teams.
     */
    private String mTeamId = "";
    private String mTeamName = "";
    /**
     * Id of the first team returned by getMyTeamListAPI.
     */
    private String localTeamId = "";
    private SharedPreferences pref;
    private static final int OPEN_RANGE = 1001;
    /**
     * A non-empty value means a GIF is chosen. It takes precedence over any photo at submit and is
     * cleared when a photo is picked.
     */
    private String mGifUrl = "";
    private TenorRepo mTenorRepo;
    /**
     * GIF history keyed by GIF URL, with room for 20 entries. It is loaded in initGifHistory and
     * written back in saveUseGif.
     */
    private SimpleSize20LRUMap<String, TenorGifHistory.History> mHistoryLists;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled pickers are ignored, so the current image choice stays.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_PICK:
                    //갤러리, 카메라에서 이미지 가져오기
                    if (data != null) {
                        // The picker runs in single mode, so only index 0 is read.
                        final List<Image> images = ImagePicker.getImages(data);
                        if (mDalriTixPermissionHelper != null) {
                            mDalriTixPermissionHelper.onActivityForResult(requestCode);
                        }
                        try {
                            String pathName = images.get(0).getPath();
                            // The EXIF orientation is read so the resized copy is rotated by the
                            // matching degrees; the on-screen preview loads the original file.
                            ExifInterface exif = new ExifInterface(pathName);
                            int exifOrientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                            rotatedPath = Utils.resizeImageFile(this, pathName, Utils.exifToDegrees(exifOrientation));
                            Picasso.with(this).load(new File(pathName)).into(iv_add_image);
                            iv_add_image.setVisibility(View.VISIBLE);
                            iv_cancel_select_image.setVisibility(View.VISIBLE);
                            iv_select_photo.setImageDrawable(ic_camera_blue);
                            iv_select_gif.setImageDrawable(ic_gif_gray);
                            // Picking a photo discards any chosen GIF, so the photo is what submit
                            // uploads.
                            mGifUrl = "";
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case TENOR_GIF:
                    // TenorCategoryActivity returns the chosen GIF under the "gifUrl" extra; an
                    // empty value leaves the current choice untouched.
                    String gifUrl = data.getStringExtra("gifUrl");
                    if (!ObjectUtils.isEmpty(gifUrl)) {
                        mGifUrl = gifUrl;
                        iv_select_gif.setImageDrawable(ic_gif_blue);
                        iv_select_photo.setImageDrawable(ic_camera_gray);
                        // Only mGifUrl changes here; rotatedPath is not cleared, but submit checks
                        // mGifUrl first, so the GIF wins.
                        showSelectGif();
                        Toast.makeText(this, s_tenor_gif_timeline_write_input_content, Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stepbet_timeline_add);
        // This flag dismisses a non-secure keyguard.
        this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        setAppBarTitle(timeline_write_title);
        setAppBarMenu(submit);
        // Created before the text listeners are attached, because isUrl reads it on the first
        // edit.
        cacheUrl = new ArrayList<>();
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        // The GIF history is loaded asynchronously by initGifHistory at the end of onCreate into
        // this 20-entry map.
        mTenorRepo = TenorRepo.getInstance();
        mHistoryLists = new SimpleSize20LRUMap<>(20);
        // The team the post goes to, as the timeline screens hand it on.
        if (getIntent().getStringExtra("selectTeamId") != null) {
            mTeamId = getIntent().getStringExtra("selectTeamId");
            mTeamName = getIntent().getStringExtra("selectTeamName");
        }

        et_body_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
                // A blank body drops the current preview tag and the URL cache, so pasting the
                // same link again triggers a new fetch.
                if (sequence.toString().trim().length() == 0) {
                    mUrlTag = null;
                    cacheUrl = new ArrayList<>();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The pattern needs a space after the URL. Typing "example.com" matches nothing
                // until a space is typed, and only then is the preview requested.
                isUrl(et_body_text.getText().toString());
            }
        });
        et_body_text.addListener(new PasteEditTextListener() {
            @Override
            public void onUpdate() {
                // A space is appended after a paste, so a pasted URL at the very end of the text
                // still matches at once.
                isUrl(et_body_text.getText().toString().trim() + " ");
            }
        });
        // A value starting with "http" is loaded directly; any other value is first resolved
        // through ImageUrlCache.
        String url = pref.getString("PROFILE_URL", null);
        if (url != null && !url.isEmpty()) {
            if (url.startsWith("http")) {
                Picasso.with(this).load(pref.getString("PROFILE_URL", null))
                        .placeholder(R.drawable.img_mypage).transform(new CircleTransformation())
                        .into(iv_profile_image);
            } else {
                Picasso.with(this).load(ImageUrlCache.getInstance().getImageUrl(pref.getString("PROFILE_URL", null)))
                        .placeholder(R.drawable.img_mypage).transform(new CircleTransformation())
                        .into(iv_profile_image);
            }
        }
        try {
            // The client is built here only when permission is already held; otherwise onResume
            // calls checkGPS, which leaves location off.
            if (Utils.checkLocationPermission(this, DalriTixApp.LOCATION_PERMISSION)) {
                mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .addApi(LocationServices.API)
                        .build();
                // A successful connection calls onConnected, which asks for one location fix.
                mGoogleApiClient.connect();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        // Both calls are asynchronous and fill the team views and the GIF history when their
        // responses arrive.
        getMyTeamListAPI();
        initGifHistory();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset on each resume so the permission-settings dialog may open again after the user
        // returns.
        isSettingCallbackCheck = false;
        // When no client is connected and the user has not turned location off, location state is
        // checked again. This covers returning from the system location settings.
        if (!isLocationOffByUser && (mGoogleApiClient == null || !mGoogleApiClient.isConnected())) {
            checkGPS();
        }
    }

    @OnClick({R.id.iv_select_photo, R.id.iv_select_location, R.id.iv_cancel_select_image, R.id.iv_select_gif,
            R.id.iv_cancel_web_preview, R.id.iv_select_group, R.id.tv_exit_cancel, R.id.tv_exit_ok, R.id.tv_select_confirm,
            R.id.tv_gps_on_cancel, R.id.tv_gps_on_setting, 2131296765, 2131296352})
    public void viewClick(View v) {
        // Each case handles one clickable view bound by the annotation above.
        switch (v.getId()) {
            // Removes the shown image. Only one path is cleared per tap: gameSharePath when it is
            // set, otherwise rotatedPath.
            case R.id.iv_cancel_select_image:
                iv_cancel_select_image.setVisibility(View.GONE);
                iv_add_image.setVisibility(View.GONE);
                if (!ObjectUtils.isEmpty(mGifUrl)) {
                    mGifUrl = "";
                    iv_select_gif.setImageDrawable(ic_gif_gray);
                }
                if (gameSharePath.isEmpty()) {
                    rotatedPath = "";
                    iv_select_photo.setImageDrawable(ic_camera_gray);
                } else {
                    gameSharePath = "";
                    iv_select_photo.setImageDrawable(ic_camera_gray);
                }
                break;
            // Only the card is hidden. mUrlTag and cacheUrl keep their values, so the same URL is
            // not fetched again.
            case R.id.iv_cancel_web_preview:
                rl_url_info_layout.setVisibility(View.GONE);
                break;
            case R.id.iv_select_gif:
                // The result comes back through onActivityResult under TENOR_GIF.
                startActivityForResult(new Intent(this, TenorCategoryActivity.class), TENOR_GIF);
                break;
            case R.id.iv_select_photo:
                // Single image, with a camera option; the result arrives under REQUEST_PICK.
                ImagePicker.create(this)
                        .folderMode(true)
                        .single()
                        .showCamera(true)
                        .start(REQUEST_PICK);
                break;
            case R.id.iv_select_location:
                // With permission, this toggles location. Without it, location is forced off and
                // permission is requested, and a grant clicks this button again.
                try {
                    if (Utils.checkLocationPermission(this, DalriTixApp.LOCATION_PERMISSION)) {
                        Utils.LOG("#### 위치권한 있음");
                        if (isLocation) {
                            Utils.LOG("#### 위치 사용안함");
                            // The client is dropped, and isLocationOffByUser stops onResume from
                            // turning location back on.
                            if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
                            mGoogleApiClient = null;
                            isLocation = false;
                            isLocationOffByUser = true;
                            iv_select_location.setImageResource(R.drawable.ic_story_point_gray);
                            ll_location_layout.setVisibility(View.GONE);
                        } else {
                            isLocationOffByUser = false;
                            // Despite its name, isGPS here reflects only the network location
                            // provider.
                            isGPS = ((LocationManager) getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                            if (!isGPS) {
                                Utils.hideSoftKeyboard(this);
                                rl_gps_off_info_popup.setVisibility(View.VISIBLE);
                            } else {
                                Utils.LOG("#### 위치 사용");
                                // The old client is discarded so the null check below always
                                // passes and checkGPS builds and connects a new one; that
                                // connection fetches a fresh fix.
                                if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
                                mGoogleApiClient = null;
                                isLocation = true;
                                iv_select_location.setImageResource(R.drawable.ic_story_point_blue);
                                // Until a geocode result arrives, a placeholder string is shown as
                                // the label.
                                if (address == null || address.equals("")) {
                                    address = getString(R.string.s_story_where_am_i);
                                }
                                tv_select_location.setText(address);
                                ll_location_layout.setVisibility(View.VISIBLE);
                                if (mGoogleApiClient == null) {
                                    Utils.LOG("#### 위치 사용2");
                                    checkGPS();
                                }
                            }
                        }
                    } else {
                        //권한 없을때 gps 끄면서
                        mGoogleApiClient = null;
                        isLocation = false;
                        iv_select_location.setImageResource(R.drawable.ic_story_point_gray);
                        tv_select_location.setText(getString(R.string.s_story_private_my_location));
                        ll_location_layout.setVisibility(View.GONE);
                        mDalriTixPermissionHelper = DalriTixPermissionHelper.getInstance(this);
                        // With force accepting off, a declined request reaches the decline
                        // callbacks below.
                        mDalriTixPermissionHelper.setForceAccepting(false).request(DalriTixApp.LOCATION_PERMISSION);
                    }
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                break;
            // Opens the team list and collapses the editor; back or the confirm button closes it
            // again.
            case R.id.iv_select_group:
                el_expand_layout.collapse();
                ll_group_list_layout.setVisibility(View.VISIBLE);
                iv_select_group.setVisibility(View.GONE);
                tv_select_confirm.setVisibility(View.VISIBLE);
                iv_select_group.setSelected(true);
                break;
            case R.id.tv_select_confirm:
                el_expand_layout.expand();
                ll_group_list_layout.setVisibility(View.GONE);
                iv_select_group.setVisibility(View.VISIBLE);
                tv_select_confirm.setVisibility(View.GONE);
                // The selected state of the group icon mirrors the checkbox when the list closes.
                if (cb_select_group.isChecked()) {
                    iv_select_group.setSelected(true);
                } else {
                    iv_select_group.setSelected(false);
                }
                break;
            // Exit confirmed: the draft is discarded, and the caller gets RESULT_OK with an empty
            // intent.
            case R.id.tv_exit_ok:
                setResult(Activity.RESULT_OK, new Intent());
                this.finish();
                overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
                break;
            case R.id.tv_exit_cancel:
                rl_exit_info_popup.setVisibility(View.GONE);
                break;
            case R.id.tv_gps_on_cancel:
                rl_gps_off_info_popup.setVisibility(View.GONE);
                break;
            // Opens the system location settings; onResume calls checkGPS again when the user
            // returns.
            case R.id.tv_gps_on_setting:
                rl_gps_off_info_popup.setVisibility(View.GONE);
                Intent gpsOptionsIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                startActivity(gpsOptionsIntent);
                break;
        }
    }

    /**
     * Called only after a GIF is picked. Glide loads the GIF URL into the same view used for
     * photos and shows its cancel button.
     */
    private void showSelectGif() {
        if (!ObjectUtils.isEmpty(mGifUrl)) {
            iv_add_image.setVisibility(View.VISIBLE);
            iv_cancel_select_image.setVisibility(View.VISIBLE);

            Glide.with(this).load(mGifUrl).apply(ImageRequestOption.squareNotCenterCrop(img_placeholder_bg)).into(iv_add_image);
        }
    }

    /**
     * Sets the location state from permission and the network provider. With no permission, or
     * with the provider off, location is turned off. With both, location is turned on and a client
     * is connected if none exists.
     */
    private void checkGPS() {
        if (!Utils.checkLocationPermission(this, DalriTixApp.LOCATION_PERMISSION)) {
            isLocation = false;
            iv_select_location.setImageResource(R.drawable.ic_story_point_gray);
            tv_select_location.setText(getString(R.string.s_story_private_my_location));
            ll_location_layout.setVisibility(View.GONE);
        } else {
            LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
            if (lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                isLocation = true;
                isGPS = true;
                iv_select_location.setImageResource(R.drawable.ic_story_point_blue);
                if (address == null || address.equals("")) {
                    address = getString(R.string.s_story_where_am_i);
                }
                tv_select_location.setText(address);
                ll_location_layout.setVisibility(View.VISIBLE);
                // A client is built only when none exists, so repeated calls from onResume do not
                // stack clients.
                if (mGoogleApiClient == null) {
                    mGoogleApiClient = new GoogleApiClient.Builder(getApplicationContext())
                            .addConnectionCallbacks(StepBetTimelineAddActivity.this)
                            .addOnConnectionFailedListener(StepBetTimelineAddActivity.this)
                            .addApi(LocationServices.API)
                            .build();
                    mGoogleApiClient.connect();
                }
            } else {
                isGPS = false;
                //권한만 있으면 gps는 끄기
                isLocation = false;
                iv_select_location.setImageResource(R.drawable.ic_story_point_gray);
                tv_select_location.setText(getString(R.string.s_story_private_my_location));
                ll_location_layout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // After each stop and start, the client reconnects, and onConnected asks for a new fix.
        if (mGoogleApiClient != null)
            mGoogleApiClient.connect();
    }

    @Override
    protected void onStop() {
        super.onStop();

        if (mGoogleApiClient != null)
            mGoogleApiClient.disconnect();
    }

    @Override
    public void onBackPressed() {
        // The first back press while the team list is open only closes it, the same way the
        // confirm button does.
        if (!el_expand_layout.isExpanded()) {
            el_expand_layout.expand();
            ll_group_list_layout.setVisibility(View.GONE);
            tv_select_confirm.setVisibility(View.GONE);
            iv_select_group.setVisibility(View.VISIBLE);
            if (cb_select_group.isChecked()) {
                iv_select_group.setSelected(true);
            } else {
                iv_select_group.setSelected(false);
            }
        } else {
            // Whitespace-only title and body count as empty, and the screen closes without asking;
            // otherwise the exit popup asks first.
            if (et_body_text.getText().toString().trim().length() == 0 && et_title_text.getText().toString().trim().length() == 0) {
                this.finish();
                overridePendingTransition(R.anim.none, R.anim.slide_out_to_bottom);
            } else {
                Utils.hideSoftKeyboard(this);
                rl_exit_info_popup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 현재 위치를 한 번 받아 주소로 변환해 보여줌
     */
    private void requestLocation() {
        // Asks for one location update. The listener removes itself after the first fix, so each
        // connection yields one reverse-geocode request.
        try {
            if (Utils.checkLocationPermission(this, DalriTixApp.LOCATION_PERMISSION)) {
                // The request object is built once and reused on every later connection.
                if (mLocationRequest == null) {
                    mLocationRequest = new LocationRequest();
                    mLocationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
                }
                // Needs mGoogleApiClient connected; it is called only from onConnected.
                LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, mLocationRequest, new com.google.android.gms.location.LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        loc = location;
                        //위치 받아왔으니 이제 geocoder로 주소로 변경해서 보여줘
                        JsonObjectRequest request = RestClient.getAddress(location.getLatitude(), location.getLongitude(), new ResponseHandler() {
                            @Override
                            public void handleResponse(JSONObject response) {
                                if (response != null) {
                                    try {
                                        // Only the first result is read, and from it the
                                        // components at index 3 and index 2. If the index-3 name
                                        // contains the Seoul city name, in Korean or English, the
                                        // index-2 name becomes the label; otherwise the index-3
                                        // name does.
                                        JSONArray addressArray = response.getJSONArray("results");
                                        JSONObject obj = (JSONObject) addressArray.get(0);
                                        JSONArray dongArray = obj.getJSONArray("address_components");
                                        String tempDong = ((JSONObject) dongArray.get(3)).getString("long_name");
                                        String tempGu = ((JSONObject) dongArray.get(2)).getString("long_name");
                                        if (tempDong.contains("서울") || tempDong.contains("Seoul")) {
                                            address = tempGu;
                                        } else {
                                            address = tempDong;
                                        }
                                        iv_select_location.setImageResource(R.drawable.ic_story_point_blue);
                                        tv_select_location.setText(address);
                                        ll_location_layout.setVisibility(View.VISIBLE);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        ((DalriTixApp) getApplication()).requestQueue().add(request);

                        try {
                            // `this` is the anonymous listener, so this call ends updates after
                            // the first fix.
                            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                // Without permission, location is switched off, as in checkGPS.
                isLocation = false;
                iv_select_location.setImageResource(R.drawable.ic_story_point_gray);
                tv_select_location.setText(getString(R.string.s_story_private_my_location));
                ll_location_layout.setVisibility(View.GONE);
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Each successful connection asks for one fix.
        requestLocation();
    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    /**
     * Uploads one file under "timeline". The dialog passed in is dismissed either here on failure
     * or by postAddTimelineAPI once the post finishes.
     */
    private void uploadPhoto(String rotatedPath, DialogInterface dialog) {
        ImageUploader uploader = new ImageUploader("timeline", rotatedPath);
        uploader.setOnUploadListener(new ImageUploader.OnUploadListener() {
            @Override
            public void onUploadStart() {

            }

            @Override
            public void onFinish(int responseCode, @Nullable ArrayList<String> arrayList) {
                // Only response code 200 counts as success. The first returned URL becomes the
                // post's image, and the link-preview card is hidden.
                if (responseCode == 200) {
                    rl_url_info_layout.setVisibility(View.GONE);
                    postAddTimelineAPI(timelineTitle, timelineBody, mTeamId, show, arrayList.get(0), dialog);
                } else {
                    dialog.dismiss();
                    Toast.makeText(StepBetTimelineAddActivity.this, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                }
            }
        }).request();
    }

    // og 태그 추출하기
    private void addOGTypeMemo(String url) {
        // Fetches the page and fills the link-preview card from its og:url, og:image,
        // og:description and og:title meta tags.
        String preURL;

        if (url.startsWith("http") || url.startsWith("https")) {
            preURL = url;
        } else {
            preURL = "http://" + url;
        }
        // Requests go to the app's shared Volley queue. The HTML is fetched and parsed, and only meta
        // tags whose property starts with "og:" are read.
        RequestQueue queue = ((DalriTixApp) getApplication()).requestQueue();
        StringRequest stringRequest = new StringRequest(Request.Method.GET, preURL, (String html) -> {
            Document document = Jsoup.parse(html);
            Elements ele = document.select("meta[property^=og:]");
            // A page without og: meta tags hides the card and leaves mUrlTag as it was.
            if (ele.size() <= 0) {
                rl_url_info_layout.setVisibility(View.GONE);
                return;
            }

            OGTag tag = new OGTag();

            // When a property appears more than once, the last occurrence wins.
            for (int i = 0; i < ele.size(); i++) {
                Element e = ele.get(i);
                String property = e.attr("property");
                if ("og:url".equals(property)) {
                    tag.ogUrl = e.attr("content");
                } else if ("og:image".equals(property)) {
                    tag.ogImageUrl = e.attr("content");
                } else if ("og:description".equals(property)) {
                    tag.ogDescription = e.attr("content");
                } else if ("og:title".equals(property)) {
                    tag.ogTitle = e.attr("content");
                }
            }

            Utils.LOG("#### 추출 => " + tag.ogTitle);
            Utils.LOG("#### 추출 => " + tag.ogUrl);
            Utils.LOG("#### 추출 => " + tag.ogImageUrl);
            Utils.LOG("#### 추출 => " + tag.ogDescription);
            // The preview is shown only when no photo or GIF occupies iv_add_image; otherwise the
            // card stays hidden.
            if (iv_add_image.getVisibility() == View.GONE) {
                rl_url_info_layout.setVisibility(View.VISIBLE);
                String ogImageUrl = tag.ogImageUrl;
                if (ogImageUrl != null && !ogImageUrl.isEmpty()) {
                    iv_web_preview_image.setVisibility(View.VISIBLE);
                    Picasso.with(this).load(ogImageUrl).transform(new CircleTransformation()).into(iv_web_preview_image);
                } else {
                    // A missing image, title or description is stored as an empty string, so
                    // mUrlTag never holds null for these fields.
                    tag.ogImageUrl = "";
                    iv_web_preview_image.setVisibility(View.GONE);
                }

                if (tag.ogTitle == null)
                    tag.ogTitle = "";
                if (tag.ogDescription == null)
                    tag.ogDescription = "";

                mUrlTag = tag;
                tv_web_preview_title.setText(tag.ogTitle);
                tv_web_preview_desc.setText(tag.ogDescription);
            } else {
                rl_url_info_layout.setVisibility(View.GONE);
            }
        }, error -> {
            rl_url_info_layout.setVisibility(View.GONE);
            error.printStackTrace();
        });
        queue.add(stringRequest);
    }

    // 본문에서 새 URL을 찾으면 OG 태그 미리보기를 요청
    private boolean isUrl(String text) {
        // The pattern ends with a literal space, so it matches only a URL followed by a space; it
        // is compiled again on each call.
        final Pattern VALID_URL = Pattern.compile(
                "[(http(s)?):\\/\\/(www\\.)?a-zA-Z0-9@:%._\\+~#=]{2,256}\\.[a-z]{2,6}\\b([-a-zA-Z0-9@:%_\\+.~#?&//=]*)" + " ");
        Matcher matcher = VALID_URL.matcher(text);
        if (matcher.find()) {
            String found = matcher.group(0);
            // Cached URLs are compared after trimming both sides, so a trailing space does not
            // make a known URL look new.
            boolean cached = false;
            for (int j = 0; j < cacheUrl.size(); j++) {
                if (found.trim().equals(cacheUrl.get(j).trim())) {
                    cached = true;
                    break;
                }
            }
            // The URL is cached before the fetch starts, so retyping it does not start a second
            // request even if the first one fails.
            if (!cached && found.trim().length() != 0) {
                cacheUrl.add(found);
                addOGTypeMemo(found);
            }
        }
        return matcher.find();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the keyboard callback only if one was registered.
        if (softKeyboard != null) {
            softKeyboard.unRegisterSoftKeyboardCallback();
            softKeyboard = null;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // The helper handles the result and reports back through the OnPermissionCallback methods
        // below.
        mDalriTixPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionGranted(@NonNull String[] permissionName) {
        // A grant clicks the location button again; permission now passes, so location is turned
        // on.
        iv_select_location.performClick();
    }

    @Override
    public void onPermissionDeclined(@NonNull String[] permissionName) {
        Utils.LOG("#### 권한 거부1 => " + Arrays.toString(permissionName));
        // On the first call, the request is repeated after an explanation and the flag becomes
        // false; the next call only sets it back to true, so the user is not asked in a loop.
        if (isPermissionCancel) {
            isPermissionCancel = false;
            mDalriTixPermissionHelper.requestAfterExplanation(permissionName);
        } else {
            isPermissionCancel = true;
        }
    }

    @Override
    public void onPermissionPreGranted(@NonNull String permissionName) {
        iv_select_location.performClick();
    }

    @Override
    public void onPermissionNeedExplanation(@NonNull String permissionName) {
        Utils.LOG("#### 권한 => Permission( " + permissionName + " ) needs Explanation");
        Utils.LOG("#### 권한 거부2 => " + permissionName);
        // Same alternation as onPermissionDeclined, sharing the same flag.
        if (isPermissionCancel) {
            isPermissionCancel = false;
            mDalriTixPermissionHelper.requestAfterExplanation(permissionName);
        } else {
            isPermissionCancel = true;
        }
    }

    @Override
    public void onPermissionReallyDeclined(@NonNull String permissionName) {
        // After a permanent decline, the settings dialog opens at most once until the next
        // onResume.
        if (!isSettingCallbackCheck) {
            isSettingCallbackCheck = true;
            mPermissionAlertDialog = new PermissionAlertDialog(this, mDalriTixPermissionHelper);
            mPermissionAlertDialog.show(null, null);
        }
    }

    @Override
    public void onNoPermissionNeeded() {
        // When no permission is needed, the location button is clicked again to run its permitted
        // branch.
        iv_select_location.performClick();
    }

    /**
     * Sends the post with an empty imageUrl when there is no image. The address is added only
     * while isLocation is true.
     */
    private void postAddTimelineAPI(final String title, final String body, final String teamId, final String show, final String imgUrl, final DialogInterface dialog) {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", DalriTixApp.token);
        params.put("title", title);
        params.put("body", body);
        params.put("team", teamId);
        params.put("show", show);
        params.put("imageUrl", imgUrl);
        if (isLocation) {
            params.put("address", address);
        }

        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).postAddTimelineAPI(params).enqueue(new Callback<TimelineWriteInfo>() {
            @Override
            public void onResponse(Call<TimelineWriteInfo> call, Response<TimelineWriteInfo> response) {
                if (response.isSuccessful()) {
                    // A null error in the body means the post was created.
                    if (response.body().getError() == null) {
                        // A used GIF is recorded in the history only after a successful post.
                        if (!ObjectUtils.isEmpty(mGifUrl)) {
                            saveUseGif();
                        }
                        dialog.dismiss();
                        // The "%s" in the success text is replaced with the stored nickname.
                        Toast.makeText(StepBetTimelineAddActivity.this, getString(R.string.s_story_toast_01).replace("%s", pref.getString("NICKNAME", null)), Toast.LENGTH_LONG).show();
                        // The caller receives the team id the post was sent to.
                        setResult(RESULT_OK, new Intent().putExtra("team", teamId));
                        finish();
                    } else {
                        dialog.dismiss();
                        // A "BannedUserError" shows a dialog; any other error type shows a toast.
                        if (response.body().getError().getType().equals("BannedUserError")) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(StepBetTimelineAddActivity.this);
                            builder.setMessage(getString(R.string.s_write_popup_limit_title));
                            builder.setNegativeButton(getResources().getString(R.string.s_cancel),
                                    (dialogInterface, i) -> dialogInterface.dismiss());
                            builder.show();
                        } else {
                            Toast.makeText(StepBetTimelineAddActivity.this, getString(R.string.s_story_add_error).replace("%s", pref.getString("NICKNAME", null)), Toast.LENGTH_LONG).show();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<TimelineWriteInfo> call, Throwable t) {
                // On a network failure the dialog is closed and the draft stays, so the user can
                // submit again.
                Toast.makeText(StepBetTimelineAddActivity.this, getString(R.string.s_common_error_network), Toast.LENGTH_SHORT).show();
                dialog.dismiss();
            }
        });
    }

    /**
     * Only the first team in the result is offered: its name is shown with a "#" prefix and its id
     * is kept in localTeamId.
     */
    private void getMyTeamListAPI() {
        DalriTixAPI.mRetrofit.create(DalriTixAPI.class).getMyTeamListAPI(DalriTixApp.token).enqueue(new Callback<MyTeamListInfo>() {
            @Override
            public void onResponse(Call<MyTeamListInfo> call, Response<MyTeamListInfo> response) {
                if (response.isSuccessful()) {
                    if (response.body().getError() == null) {
                        if (response.body().getResult().size() > 0) {
                            iv_select_group.setClickable(true);
                            ll_my_group_layout.setVisibility(View.VISIBLE);
                            tv_my_group_name.setText("#" + response.body().getResult().get(0).getName());
                            localTeamId = response.body().getResult().get(0).getId();
                        } else {
                            iv_select_group.setClickable(false);
                            ll_my_group_layout.setVisibility(View.GONE);
                            tv_my_group_name.setText("");
                            // With no teams, the group button stops responding and any team passed
                            // in the launch intent is cleared.
                            mTeamId = "";
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<MyTeamListInfo> call, Throwable t) {

            }
        });
    }

    /**
     * Replaces the whole in-memory history with the stored one once it loads; a failure leaves the
     * map empty.
     */
    private void initGifHistory() {
        mTenorRepo.getHistory(new CallbackListener<SimpleSize20LRUMap<String, TenorGifHistory.History>>() {
            @Override
            public void onSuccess(SimpleSize20LRUMap<String, TenorGifHistory.History> gifHistories) {
                mHistoryLists.clear();
                mHistoryLists.putAll(gifHistories);
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void saveUseGif() {
        // Builds an entry holding the GIF URL and an empty preview string.
        TenorGifHistory.History history = (new TenorGifHistory()).getHistory();

        history.setUrl(mGifUrl);
        history.setPreview("");

        // Any existing entry for this URL is removed first, so the put below inserts it afresh
        // instead of updating it in place.
        updateGifHistory();
        mHistoryLists.put(mGifUrl, history);

        TenorGifHistory updateGifHistories = new TenorGifHistory();

        updateGifHistories.setGifHistory(mHistoryLists);
        // The whole map is written back as a new TenorGifHistory.
        mTenorRepo.setHistory(updateGifHistories);
    }

    private void updateGifHistory() {
        //기존에 사용한 gif인 경우 목록에서 삭제
        if (mHistoryLists.containsKey(mGifUrl)) {
            mHistoryLists.remove(mGifUrl);
        }
    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app-bar back button runs the same steps as the system back.
        onBackPressed();
    }

    @Override
    public void onClickAppBarMenuBtn() {
        // The attempt is logged before validation; the separate upload event is logged only after
        // the user confirms.
        Firebase.log(this, "community_upload_try");

        timelineBody = et_body_text.getText().toString();
        // Only an empty string is refused; the body is not trimmed before this check.
        if (!timelineBody.isEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(StepBetTimelineAddActivity.this);
            builder.setMessage(getResources().getString(R.string.s_write_popup_caution_title));
            builder.setPositiveButton(getResources().getString(R.string.s_common_confirm),
                    (dialogInterface, i) -> {
                        Firebase.log(StepBetTimelineAddActivity.this, "community_upload");
                        // With location off the stored label is cleared; postAddTimelineAPI then
                        // leaves the address out.
                        if (!isLocation) {
                            address = "";
                        }

                        timelineTitle = et_title_text.getText().toString().trim();
                        // With a blank title the body stands in. A 20-character body is used
                        // whole; a 45-character body gives its first 30 characters.
                        if (timelineTitle.length() == 0) {
                            if (timelineBody.length() <= 30) {
                                timelineTitle = timelineBody;
                            } else {
                                timelineTitle = timelineBody.substring(0, 30);
                            }
                        }

                        // Ticking the checkbox sends the first team's id; otherwise the team from
                        // the intent, or an empty id, is used.
                        if (cb_select_group.isChecked()) {
                            mTeamId = localTeamId;
                        }

                        // Image order: a GIF URL is posted directly without upload. Otherwise a
                        // post with no image paths is sent with an empty imageUrl, rotatedPath is
                        // uploaded before gameSharePath, and the dialog is passed on to be
                        // dismissed when the post finishes.
                        if (!ObjectUtils.isEmpty(mGifUrl)) {
                            postAddTimelineAPI(timelineTitle, timelineBody, mTeamId, show, mGifUrl, dialogInterface);
                        } else {
                            if (gameSharePath.isEmpty() && rotatedPath.isEmpty()) {
                                postAddTimelineAPI(timelineTitle, timelineBody, mTeamId, show, "", dialogInterface);
                            } else if (!rotatedPath.isEmpty()) {
                                uploadPhoto(rotatedPath, dialogInterface);
                            } else {
                                uploadPhoto(gameSharePath, dialogInterface);
                            }
                        }
                    });
            builder.setNegativeButton(getResources().getString(R.string.s_cancel),
                    (dialogInterface, i) -> dialogInterface.dismiss());
            builder.show();
        } else if (timelineBody.isEmpty()) {
            Toast.makeText(this, timeline_write_empty_content_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
