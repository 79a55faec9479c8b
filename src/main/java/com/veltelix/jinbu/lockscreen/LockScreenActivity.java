/*
 * Runs a full-screen lock screen shown over the keyguard: a two-page pager whose right page is the
 * main lock screen and whose left page is empty, plus a side drawer of profile, shortcut, banner
 * and ad pages. Swiping to the left page and letting the pager settle sends the whole task to the
 * back, and each onResume snaps the pager back to the main page. A background overlay is shown or
 * hidden by whether the keyguard is restricting input, checked on resume and while swiping. Every
 * resume also re-checks two permissions and blocks the screen with a dialog when either check
 * fails.
 */
package com.veltelix.jinbu.lockscreen;

import android.Manifest;
import android.app.KeyguardManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.veltelix.jinbu.R;
import com.veltelix.jinbu.activity.SplashActivity;
import com.veltelix.jinbu.adapter.LockScreenPagerAdapter;
import com.veltelix.jinbu.lockscreen.drawer.DrawerFragment;
import com.veltelix.jinbu.lockscreen.drawer.adbanner.DrawerAdBannerFragment;
import com.veltelix.jinbu.lockscreen.drawer.banner.DrawerBannerFragment;
import com.veltelix.jinbu.lockscreen.drawer.profile.DrawerProfileFragment;
import com.veltelix.jinbu.lockscreen.drawer.shortcut.DrawerShortcutFragment;
import com.veltelix.jinbu.util.Firebase;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.view.main.MainActivity;
import com.veltelix.jinbu.activity.DalriTixCommonWebviewActivity;

import kr.co.diordna.simplesharedpreferences.SSP;

public class LockScreenActivity extends AppCompatActivity {
    /**
     * Created with the activity on the main thread, so delayed tasks posted here run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.pager)
    ViewPager pager;
    @BindView(R.id.rl_background)
    RelativeLayout rl_background;

    /**
     * Becomes true once a page selection has happened, and is read when scrolling stops so that
     * settling on page 0 triggers the hand-off to the background.
     */
    private boolean mIsPagerChanged = false;
    private Vibrator vibrator;
    private PackageManager pm;

    /**
     * Permission dialog that checkPermission builds once and reuses on later resumes.
     */
    private AlertDialog mBuilder;
    private KeyguardManager mKeyguardManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //화면전환 효과 제거
        overridePendingTransition(0, 0);
        setContentView(R.layout.activity_lockscreen);
        ButterKnife.bind(this);
        Firebase.log(this, "lockscreen_on");
        Intent intent = getIntent();
        // When the activity is reopened from the recent-apps list, the main screen is brought up
        // instead, clearing activities above it, and this one is finished; the setup below still
        // runs before the finish takes effect.
        if ((intent.getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            Intent mainIntent = new Intent(this, MainActivity.class);
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mainIntent);
            finish();
        }
        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        pm = getPackageManager();
        // These flags let the window appear above the lock screen and ask the system to dismiss a
        // non-secure keyguard.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
                        WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
        );

        mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // Both setup steps dereference views that ButterKnife.bind assigned above, so they must
        // come after it.
        initPager();
        initDrawer();
    }

    /**
     * The drawer's pages, top to bottom: profile, shortcuts, banners and the ad banner.
     */
    private void initDrawer() {
        // Pages that the fragment manager restored are kept, not added again.
        if (getSupportFragmentManager().findFragmentById(R.id.li_drawer) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.li_drawer, DrawerProfileFragment.getInstance())
                    .add(R.id.li_drawer, DrawerShortcutFragment.getInstance("lock_drawer"))
                    .add(R.id.li_drawer, DrawerBannerFragment.getInstance("lock"))
                    .add(R.id.li_drawer, DrawerAdBannerFragment.getInstance(0))
                    .commit();
        }
        // Each page is told when the drawer opens and closes.
        drawer_layout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // The list holds every fragment in the activity's manager, not only drawer pages,
                // so the instanceof check picks out those implementing DrawerFragment.
                for (Fragment page : getSupportFragmentManager().getFragments()) {
                    if (page instanceof DrawerFragment) ((DrawerFragment) page).openDrawer();
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                for (Fragment page : getSupportFragmentManager().getFragments()) {
                    if (page instanceof DrawerFragment) ((DrawerFragment) page).hideDrawer();
                }
            }
        });
    }

    /**
     * 초기 Pager 설정
     */
    private void initPager() {
        // Page 0 is an empty page and page 1 the main lock screen, so the user leaves by swiping
        // toward the left page.
        LockScreenPagerAdapter adapter = new LockScreenPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(LockScreenEmptyFragmentLeft.newInstance());
        adapter.addFragment(LockScreenMainFragment.newInstance());
        pager.setAdapter(adapter);
        // Starts on the main page without animation; no selection event reaches the listener
        // because it is added afterwards.
        pager.setCurrentItem(1, false);
        // A limit of 1 keeps the neighbouring page alive, which with two pages means both stay
        // created.
        pager.setOffscreenPageLimit(1);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position 0 means the view sits between page 0 and page 1, with positionOffset
                // the share of page 1 on screen. Below 0.25 the empty page dominates and the
                // overlay is hidden: an offset of 0.1 hides it, and 0.6 shows it again. Both
                // changes happen only while the keyguard restricts input, and the visibility
                // checks avoid resetting an unchanged state on every scroll frame.
                if (position == 0) {
                    if (positionOffset < 0.25F) {
                        if (mKeyguardManager.inKeyguardRestrictedInputMode() && rl_background.getVisibility() == View.VISIBLE) {
                            rl_background.setVisibility(View.GONE);
                        }
                    } else {
                        if (mKeyguardManager.inKeyguardRestrictedInputMode() && rl_background.getVisibility() == View.GONE) {
                            rl_background.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                mIsPagerChanged = true;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                try {
                    if (state == ViewPager.SCROLL_STATE_IDLE) {
                        // Acting on the idle state rather than in onPageSelected waits until the
                        // swipe has settled. The overlay is then cleared and moveTaskToBack(true)
                        // sends the whole task behind whatever lies beneath.
                        if (mIsPagerChanged && pager.getCurrentItem() == 0) {
                            rl_background.setBackgroundColor(Color.TRANSPARENT);
                            rl_background.setVisibility(View.GONE);
                            moveTaskToBack(true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void onClickDateOrWeather() {
        try {
            Firebase.log(this, "lock_weather");

            // The address comes from preferences under LOCKSCREEN_WEATHER_REDIRECT_URL, with a
            // built-in default when unset, and is handed to the web view screen as the "url"
            // extra.
            String redirect_url = SSP.getString("LOCKSCREEN_WEATHER_REDIRECT_URL", "https://m.accuweather.com/ko/kr/yeoksam-1-il-dong/3430070/current-weather/3430070");
            Intent web = new Intent(this, DalriTixCommonWebviewActivity.class);
            web.putExtra("url", redirect_url);
            startActivity(web);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() { }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {

            // An intent with refresh_wallpaper set to true is relayed as an app-specific
            // broadcast; this activity reloads nothing itself.
            if (intent.getBooleanExtra("refresh_wallpaper", false)) {
                try {
                    Intent refresh = new Intent("com.veltelix.jinbu.action.LOCKSCREEN_WALLPAPER_CHANGE");
                    sendBroadcast(refresh);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void finish() {
        // overridePendingTransition applies to the transition that super.finish() has just
        // started, so it has to come after that call.
        super.finish();
        //화면전환 효과 제거
        overridePendingTransition(0, 0);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so the permission dialog returns each time the screen comes back
        // while a check still fails.
        checkPermission();

        if (pager != null) {
            // Returning here always shows the main page, including after the task was sent back
            // from page 0.
            pager.setCurrentItem(1, false);
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Utils.hideSoftKeyboard(LockScreenActivity.this);
            }
        }, 500);

        // The overlay is reset to hidden first, then shown with the gradient only if the keyguard
        // is restricting input.
        rl_background.setBackgroundColor(Color.TRANSPARENT);
        rl_background.setVisibility(View.GONE);

        if (mKeyguardManager != null) {
            boolean isKeyguardUp = mKeyguardManager.inKeyguardRestrictedInputMode();

            if (isKeyguardUp) {
                rl_background.setBackgroundResource(R.drawable.bg_lockscreen_gradient);
                rl_background.setVisibility(View.VISIBLE);
            } else {
                rl_background.setBackgroundColor(Color.TRANSPARENT);
                rl_background.setVisibility(View.GONE);
            }

        } else {
            // Without a keyguard manager the state cannot be checked, so the service is fetched
            // for later resumes and the overlay stays hidden.
            mKeyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
            rl_background.setBackgroundColor(Color.TRANSPARENT);
            rl_background.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                // A back press is handed to the empty onBackPressed before the default key
                // handling runs.
                onBackPressed();
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    private void disableViewPagerSwipe() {
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN);
    }

    private void enableViewPagerSwipe() {
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void checkPermission() {

        // The dialog is needed when either check reports false, one for write-storage permission
        // and one for phone-state permission.
        if (!Utils.checkLocationPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) ||
                !Utils.checkLocationPermission(this, Manifest.permission.READ_PHONE_STATE)) {

            try {
                // Built only once; the isShowing check below keeps repeated resumes from showing
                // it a second time while it is open.
                if (mBuilder == null) {

                    mBuilder = new AlertDialog.Builder(this, R.style.AppDialogTheme)
                            .setTitle(R.string.s_common_guide)
                            .create();
                    mBuilder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.s_signup_terms_agree), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // Agreeing opens the splash screen. The dialog is not
                                    // cancelable, so the user must press one of the two buttons.
                                    startActivity(new Intent(LockScreenActivity.this, SplashActivity.class));
                                }
                            });
                    mBuilder.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.s_app_exit), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Exiting only finishes this activity.
                            finish();
                        }
                    });
                    mBuilder.setCancelable(false);
                    mBuilder.setMessage(getString(R.string.s_dalritix_permission_info));
                }

                if (!mBuilder.isShowing()) {
                    mBuilder.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
