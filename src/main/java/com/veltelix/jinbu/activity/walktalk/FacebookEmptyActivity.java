/*
 * Hand-off screen that returns a Facebook access token and user id to whoever opened it with a
 * VIEW intent whose URI has type=emptyfb. If the SDK already holds a current token, the result is
 * set and the activity finishes at once. Otherwise it starts a Facebook login asking for public
 * profile and friends permissions, and the SDK's reply arrives in onActivityResult. That method
 * forwards the reply to the callback manager, whose success callback sets the same result. One
 * second later the success callback starts SplashActivity with a finish flag and closes this
 * screen.
 */
package com.veltelix.jinbu.activity.walktalk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Button;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.SplashActivity;

import java.util.Arrays;

public class FacebookEmptyActivity extends AppCompatActivity {
    private String TAG = "-FacebookEmptyActivity-";
    private Button fb_btn;
    /**
     * Created only on the login path; onActivityResult passes non-cancelled results to it so the
     * registered callback fires.
     */
    private CallbackManager callbackManager;
    private boolean mIsSyncFinish = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.empty);

        Intent intent = this.getIntent();
        String action = intent.getAction();
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri data = intent.getData();
            if (data == null) {
                return;
            }

            String type = data.getQueryParameter("type");
            // type must be exactly emptyfb; a missing or other value leaves the activity open on
            // its empty layout without a login attempt.
            if (!TextUtils.isEmpty(type) && type.equals("emptyfb")) {
                checkFacebookToken();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void checkFacebookToken() {
        if(AccessToken.getCurrentAccessToken() != null) {
            // The result extras are type fb_friend, the token string and its user id, under the
            // same keys the login success path uses.
            Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("jinbuapps://main"));
            intent1.putExtra("type", "fb_friend");
            intent1.putExtra("fb_token", AccessToken.getCurrentAccessToken().getToken());
            intent1.putExtra("fb_id", AccessToken.getCurrentAccessToken().getUserId());

            setResult(Activity.RESULT_OK, intent1);

            finish();
        } else {
            callbackManager = CallbackManager.Factory.create();

            LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));

            // Registered right after the login request; it only runs once onActivityResult hands
            // the SDK's reply to callbackManager.
            LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
                @Override
                public void onSuccess(LoginResult loginResult) {
                    Intent intent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("jinbuapps://main"));
                    intent1.putExtra("type", "fb_friend");
                    intent1.putExtra("fb_token", loginResult.getAccessToken().getToken());
                    intent1.putExtra("fb_id", loginResult.getAccessToken().getUserId());

                    setResult(Activity.RESULT_OK, intent1);

                    // The result is already set, so after one second the splash screen is launched
                    // with finish=true and this activity closes.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(FacebookEmptyActivity.this, SplashActivity.class);
                            intent.putExtra("finish", true);
                            startActivity(intent);

                            FacebookEmptyActivity.this.finish();
                        }
                    }, 1000);
                }

                // Nothing happens here; a RESULT_CANCELED reply is closed in onActivityResult
                // before it reaches the callback manager.
                @Override
                public void onCancel() {
                }

                @Override
                public void onError(FacebookException e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled result closes the screen before the SDK sees it, so onCancel is not reached
        // that way. Every other result goes to callbackManager, which runs the matching callback.
        if(resultCode == Activity.RESULT_CANCELED) {
            finish();
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
