/*
 * Lets the user set a nickname and a round profile photo, either as a sign-up step or as a later
 * profile edit. setData fills the screen from shared preferences and the intent, and it caps the
 * nickname at twenty characters as the user types. Tapping the photo opens a content picker, then
 * a UCrop square crop, then an upload through ImageUploader; the uploaded path waits in
 * mUpdateProfileUrl until the next button. The next button saves the nickname and any new photo
 * URL to preferences, sends the user through RestClient.setUser, and then either moves on to
 * SignupActivity or just closes.
 */
package com.veltelix.jinbu.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.toolbox.JsonObjectRequest;
import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.util.CircleTransformation;
import com.veltelix.jinbu.util.ImageUploader;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.User;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class ProfileActivity extends NoneMenuAppBarActivity {
    /**
     * Value of the "root" intent extra that makes a non-sign-up back press open TOSActivity
     * instead of finishing.
     */
    private final String INTENT_ROOT = "login";

    /**
     * Maximum nickname length, enforced in the text watcher.
     */
    private static final int NAME_TEXT_LIMIT = 20;

    @BindView(R.id.rl_parent)
    RelativeLayout rl_parent;
    @BindView(R.id.iv_profile)
    ImageView iv_profile;
    @BindView(R.id.et_nickname)
    EditText et_nickname;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_next_btn)
    TextView tv_next_btn;
    @BindView(R.id.tv_name_count)
    TextView tv_name_count;
    @BindView(R.id.tv_name_count_limit_msg)
    TextView tv_name_count_limit_msg;
    @BindView(R.id.progress)
    ProgressBar progress;

    /**
     * Request code that tells the gallery pick result apart from UCrop.REQUEST_CROP in
     * onActivityResult.
     */
    private static final int REQUEST_PICK = 119;
    /**
     * Pixel size that an uploaded avatar is resized to before the circle transform: 72dp converted
     * for the device's screen density.
     */
    private final int PX = Utils.dpToPx(72);

    /**
     * True only when the intent carried a "user" extra. It selects the app bar title, the route
     * after saving, and the back behaviour.
     */
    private boolean mIsFromSignUp;
    private User mUser;
    private SharedPreferences mPref;
    /**
     * Path of the last successfully uploaded photo. It stays null until an upload returns 200 with
     * at least one URL, and the next button writes it to the user and to preferences only when it
     * is set.
     */
    private String mUpdateProfileUrl;
    private boolean mIsPhotoFill;

    @BindString(R.string.signup_profile_name_limit_count)
    String signup_profile_name_limit_count;
    @BindString(R.string.s_signup_profile_desc)
    String signup_profile_desc;
    @BindString(R.string.s_profilesetting_name_hint)
    String signup_profile_input_edit;
    @BindString(R.string.s_signup_profile_input_picture)
    String signup_profile_input_picture;
    @BindString(R.string.s_signup_title)
    String signup;
    @BindString(R.string.s_setting_profile_setting)
    String profile_info;
    @BindString(R.string.s_signup_profile_toast_use_default_gallery)
    String image_select_error;


    public ProfileActivity() {
        mUpdateProfileUrl = null;
        mIsFromSignUp = false;
        mIsPhotoFill = false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_profile);

        // These flags let this screen appear over the lock screen and dismiss the keyguard.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        setData();
    }

    private void setData() {
        // A launch without a "user" extra starts from a fresh User and stays in profile-edit mode.
        Intent intent = getIntent();
        if (intent != null) {
            mUser = (User) intent.getSerializableExtra("user");
            if (mUser == null) {
                mUser = new User();
            } else {
                mIsFromSignUp = true;
            }
        }

        if (mIsFromSignUp) {
            setAppBarTitle(signup);
        } else {
            setAppBarTitle(profile_info);
        }

        // A nickname equal to the default user string is not put into the field, so the user must
        // type a real one. It still appears in the description, where "%s" is replaced by the
        // nickname or by the default.
        String nickName = mPref.getString("NICKNAME", null);
        if(!TextUtils.isEmpty(nickName)) {
            if(!nickName.equals(getString(R.string.s_user))) {
                et_nickname.setText(nickName);
            }
            tv_nickname.setText(signup_profile_desc.replace("%s", nickName));
        } else {
            tv_nickname.setText(signup_profile_desc.replace("%s", getString(R.string.s_user)));
        }

        String imgUrl = mPref.getString("PROFILE_URL", null);
        // A stored URL that starts with "http" loads directly. Any other value is treated as a key
        // and resolved through ImageUrlCache first.
        if (imgUrl != null && !imgUrl.isEmpty()) {
            mIsPhotoFill = true;
            if (imgUrl.startsWith("http")) {
                Picasso.with(this)
                        .load(mPref.getString("PROFILE_URL", null))
                        .placeholder(R.drawable.ic_camera)
                        .transform(new CircleTransformation())
                        .into(iv_profile);
            } else {
                Picasso.with(this)
                        .load(
                                ImageUrlCache
                                .getInstance()
                                .getImageUrl(mPref.getString("PROFILE_URL", null))
                        )
                        .placeholder(R.drawable.ic_camera)
                        .transform(new CircleTransformation())
                        .into(iv_profile);
            }
        }

        // Shows the starting count: an empty field formats the counter string with 0.
        String limitCount = String.format(signup_profile_name_limit_count, et_nickname.getText().toString().length());
        tv_name_count.setText(limitCount);

        et_nickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The limit message shows only at exactly the limit. An edit that goes past the
                // limit is trimmed in afterTextChanged.
                if (s.length() == NAME_TEXT_LIMIT) {
                    tv_name_count_limit_msg.setVisibility(View.VISIBLE);
                } else {
                    tv_name_count_limit_msg.setVisibility(View.GONE);
                }

                String limitCount = String.format(signup_profile_name_limit_count, s.length());
                tv_name_count.setText(limitCount);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText re-enters this watcher with the trimmed text, so the counter and limit
                // message update again.
                if (s.length() > NAME_TEXT_LIMIT) {
                    // Example: pasting 25 characters keeps the first 20. The shorter text is then
                    // no longer over the limit, so the nested call does not trim again.
                    et_nickname.setText(s.subSequence(0, NAME_TEXT_LIMIT));
                }
            }
        });
    }

    @OnClick({ R.id.iv_profile, R.id.tv_next_btn })
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
            case R.id.iv_profile: {
                Intent getpic = new Intent();
                getpic.setType("image/*");
                getpic.setAction(Intent.ACTION_GET_CONTENT);
                getpic.addCategory(Intent.CATEGORY_OPENABLE);
                // ACTION_GET_CONTENT with CATEGORY_OPENABLE asks for any image that can be opened
                // as a stream. The result comes back to onActivityResult under REQUEST_PICK.
                startActivityForResult(getpic, REQUEST_PICK);
            } break;
            case R.id.tv_next_btn:
                onClickNextBtn();
                break;
        }
    }

    private void onClickNextBtn() {
        // An empty nickname stops the save with a snackbar, and nothing is written.
        if (TextUtils.isEmpty(et_nickname.getText().toString())) {
            Snackbar.make(rl_parent, signup_profile_input_edit, Snackbar.LENGTH_SHORT).show();
            return;
        }

        // 이미지 업로드 성공
        if (!TextUtils.isEmpty(mUpdateProfileUrl)) {
            mUser.profileUrl = mUpdateProfileUrl;
            mPref.edit().putString("PROFILE_URL", mUser.profileUrl).apply();
        }

        progress.setVisibility(View.VISIBLE);
        mUser.nickname = et_nickname.getText().toString();
        // The nickname is stored in preferences before the request is sent, so it is saved even
        // though the request's result is only handled in the callback below.
        mPref.edit().putString("NICKNAME", mUser.nickname).apply();

        if (mIsFromSignUp) {
            // Sign-up path: on a response, the updated user is passed on to SignupActivity and
            // this screen closes.
            JsonObjectRequest req = RestClient.setUser(mUser, new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject response) {
                    progress.setVisibility(View.GONE);
                    startActivity(
                            new Intent(ProfileActivity.this, SignupActivity.class)
                                    .putExtra("user", mUser)
                    );
                    finish();
                }
            });

            DalriTixApp app = (DalriTixApp) getApplication();
            app.requestQueue().add(req);
        } else {
            // Edit path: on a response, the progress bar is hidden and the screen just closes.
            JsonObjectRequest req = RestClient.setUser(mUser, new ResponseHandler() {
                @Override
                public void handleResponse(JSONObject response) {
                    progress.setVisibility(View.GONE);
                    finish();
                }
            });

            DalriTixApp app = (DalriTixApp) getApplication();
            app.requestQueue().add(req);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // A crop error shows the UCrop error text and returns before the generic non-OK handling
        // below.
        if (requestCode == UCrop.REQUEST_CROP && resultCode == UCrop.RESULT_ERROR) {
            Throwable error = UCrop.getError(imageReturnedIntent);
            Toast.makeText(ProfileActivity.this, String.valueOf(error), Toast.LENGTH_SHORT).show();
            return;
        }
        // Any other non-OK result, including a cancelled pick or crop, shows the gallery hint
        // toast and stops here.
        if (resultCode != RESULT_OK) {
            Toast.makeText(ProfileActivity.this, image_select_error, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (requestCode) {
            case REQUEST_PICK: {
                Uri uri = imageReturnedIntent.getData();

                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                options.setToolbarTitle(getString(R.string.s_signup_profile_picture_crop));

                // Runs before the destination file under the "/jinbu/" folder on external storage
                // is named.
                Utils.checkAppDir();

                // The millisecond timestamp gives each crop its own file name, such as "profile"
                // followed by the current time and ".jpg".
                File file = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/jinbu/"
                        , "profile" + System.currentTimeMillis() + ".jpg");

                Uri destinationUri = Uri.fromFile(file);

                // The crop is locked to a 1:1 ratio and capped at 320×320 pixels. The result
                // returns under UCrop.REQUEST_CROP.
                UCrop.of(uri, destinationUri)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(320, 320)
                        .withOptions(options)
                        .start(ProfileActivity.this);
            } break;
            case UCrop.REQUEST_CROP: {
                Uri uri = UCrop.getOutput(imageReturnedIntent);
                // Uploads the cropped file from its local path, tagged "profile".
                ImageUploader imageUploader = new ImageUploader("profile", uri.getPath());
                imageUploader.setOnUploadListener(new ImageUploader.OnUploadListener() {
                    @Override
                    public void onUploadStart() {
                        progress.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onFinish(int responseCode, ArrayList<String> imgUrlList) {
                        progress.setVisibility(View.GONE);
                        // Any non-200 response, or an empty URL list, leaves the earlier photo and
                        // mUpdateProfileUrl unchanged.
                        if (responseCode != 200) return;
                        if (imgUrlList.size() == 0) return;

                        mUpdateProfileUrl = imgUrlList.get(0);

                        // The server returns a path, which is shown by prefixing the user bucket
                        // base URL.
                        Picasso.with(ProfileActivity.this)
                                .load(AppConstants.AWS_S3_SECURITY_USER_BUCKET + mUpdateProfileUrl)
                                .resize(PX, PX)
                                .centerCrop()
                                .placeholder(R.drawable.ic_camera)
                                .transform(new CircleTransformation())
                                .into(iv_profile);
                    }
                });
                imageUploader.request();
            } break;
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first. The branches below then add the navigation for
        // each entry route.
        super.onBackPressed();

        // During sign-up, going back returns to TOSActivity with the partly filled user.
        if (mIsFromSignUp) {
            Intent intent = new Intent(ProfileActivity.this, TOSActivity.class);
            intent.putExtra("user", mUser);
            startActivity(intent);
            finish();
        } else {
            // With no "root" extra, nothing more happens after the default back handling.
            if (getIntent() == null) return;
            if (getIntent().getStringExtra("root") == null) return;

            if (INTENT_ROOT.equals(getIntent().getStringExtra("root"))) {
                startActivity(new Intent(ProfileActivity.this, TOSActivity.class));
            } else {
                finish();
            }
        }



    }

    @Override
    public void onClickAppBarBackBtn() {
        // The app bar back button follows the same route as the system back key.
        onBackPressed();
    }
}
