/*
 * Deletes the user's account after two confirmations: a consent checkbox, then a yes/no dialog.
 * deleteUser calls UserRepo, and its callback chooses between success, a server-code-500 dialog,
 * and a generic failure toast. On success, reset clears the session and stored preferences, seeds
 * a few lock-screen values, restarts the lock-screen service, and relaunches SplashActivity in a
 * fresh task. The progress bar is shown when the dialog opens and hidden on every path that ends
 * the flow.
 */
package com.veltelix.jinbu.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.appbar.NoneMenuAppBarActivity;
import com.veltelix.jinbu.data.source.user.UserRepo;
import com.veltelix.jinbu.data.source.user.UserSource;
import com.veltelix.jinbu.util.ExpiredCashNotificationUtil;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.Utils;

import org.joda.time.DateTime;

public class QuitActivity extends NoneMenuAppBarActivity {

    private SharedPreferences pref;
    private CheckBox check;
    private Button confirm;
    private ProgressBar progress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quit);
        setAppBarTitle(R.string.s_leave_title);
        pref = PreferenceManager.getDefaultSharedPreferences(this);
        check = findViewById(R.id.checkbox);
        confirm = findViewById(R.id.confirm);
        progress = findViewById(R.id.progress);

        // Ticking the box enables the confirm button at full text alpha. Unticking disables it and
        // drops the text alpha to 0x8C, about 55% opacity.
        check.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    confirm.setEnabled(true);
                    confirm.setTextColor(0xFFFFFEFE);
                } else {
                    confirm.setEnabled(false);
                    confirm.setTextColor(0x8CFFFEFE);
                }
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click while unticked shows the agree toast instead of the dialog.
                if (check.isChecked()) {
                    // The progress bar is shown before asking. "No" or cancelling hides it, while
                    // "yes" leaves it visible until the delete callback finishes.
                    progress.setVisibility(View.VISIBLE);

                    AlertDialog.Builder dialog = new AlertDialog.Builder(QuitActivity.this);
                    dialog.setMessage(getString(R.string.s_leave_popup_recheck_text));
                    dialog.setPositiveButton(getString(R.string.s_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            deleteUser();
                            dialog.dismiss();
                        }
                    });
                    dialog.setNegativeButton(getString(R.string.s_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            progress.setVisibility(View.GONE);
                            dialog.dismiss();
                        }
                    });
                    dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            progress.setVisibility(View.GONE);
                        }
                    });
                    dialog.show();

                } else {
                    Toast.makeText(QuitActivity.this, getString(R.string.s_leave_toast_agree), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void deleteUser() {
        UserRepo.getInstance().deleteUser(new UserSource.OnSuccessDeleteUserCallback() {
            @Override
            public void onSuccess() {
                Toast.makeText(QuitActivity.this, getString(R.string.s_leave_toast_complete), Toast.LENGTH_SHORT).show();
                Firebase.log(QuitActivity.this, "app_leave");
                progress.setVisibility(View.GONE);
                reset();
            }

            @Override
            public void onError(com.veltelix.jinbu.util.retrofit.model.Error error) {
                // Only an error whose code is exactly the string "500" shows the contact dialog. A
                // null or empty code, or any other code, falls through to the same path as
                // onFailed.
                if (!TextUtils.isEmpty(error.getCode()) && error.getCode().equals("500")) {
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(QuitActivity.this);
                    alertDialog.setMessage(getString(R.string.s_shopping_popup_blacklist_title));
                    alertDialog.setNegativeButton(getResources().getString(R.string.s_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alertDialog.setPositiveButton(getString(R.string.s_common_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The positive button opens a support email draft through
                            // Utils.sendCsEmail.
                            Utils.sendCsEmail(QuitActivity.this, false);
                        }
                    });
                    alertDialog.show();
                    progress.setVisibility(View.GONE);
                } else {
                    onFailed();
                }
            }

            @Override
            public void onFailed() {
                Toast.makeText(QuitActivity.this, getString(R.string.s_leave_toast_failed), Toast.LENGTH_SHORT).show();
                progress.setVisibility(View.GONE);
            }
        });
    }

    private void reset() {
        ExpiredCashNotificationUtil expiredCashNotificationHelper = new ExpiredCashNotificationUtil(this);
        expiredCashNotificationHelper.unRegisterAlarm();

        // The static session fields on the application class are cleared along with stored
        // preferences, so no later screen reuses the deleted account.
        DalriTixApp.token = null;
        DalriTixApp.u = null;
        // clear() is applied before the second editor writes, so the seeded values below survive
        // and everything else is removed.
        pref.edit().clear().apply();

        // Today's date as an eight-digit year-month-day string, stored as the lock-screen unlock
        // date.
        String date = new DateTime().toString("yyyyMMdd");

        SharedPreferences.Editor editor = pref.edit();
        editor.putInt("LOCKSCREEN_HARVESTED_STEPS", 0);
        editor.putBoolean("GAME_NOTCIE_TODAY_CHECK", false);
        editor.putInt("steps", 0);
        editor.putString("LOCKSCREEN_UNLOCK_DATE", date);
        editor.apply();

        // The lock-screen service is started again after the preferences are reset.
        Utils.startLockScreenService(this);

        Intent i = new Intent(this, SplashActivity.class);
        // CLEAR_TASK with NEW_TASK removes every activity in the current task, so SplashActivity
        // becomes the only screen and back cannot return here.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(i);
        finish();
    }

    @Override
    public void onClickAppBarBackBtn() {
        onBackPressed();
    }
}
