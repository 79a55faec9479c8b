/*
 * Runs the main screen's startup work. It starts the lock-screen service, prepares the step
 * database, syncs user data, steps and the push token with the server, and checks the app version.
 * Most results are written to SP under fixed keys rather than returned. The view callbacks run
 * through mMainView, so attachView must come before loadIntentData and checkFirstLunch.
 * dayStepUploadCheck reads DalriTixApp.StepsDBHelper, which setBaseEnvironment creates when it is
 * null, so that setup has to run first. loadIntentData casts mContext to Activity, so the
 * presenter must be built with an Activity.
 */
package com.veltelix.jinbu.view.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.data.source.game.GameRepo;
import com.veltelix.jinbu.data.source.game.GameSource;
import com.veltelix.jinbu.data.source.record.RecordRepo;
import com.veltelix.jinbu.data.source.record.RecordSource;
import com.veltelix.jinbu.data.source.s3Bucket.S3BucketRepo;
import com.veltelix.jinbu.data.source.s3Bucket.S3BucketSource;
import com.veltelix.jinbu.data.source.user.UserRepo;
import com.veltelix.jinbu.data.source.user.UserSource;
import com.veltelix.jinbu.dialog.UpdateRequireDialog;
import com.veltelix.jinbu.util.SP;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.db.HarvestedReportDBHelper;
import com.veltelix.jinbu.util.db.ReportDBHelper;
import com.veltelix.jinbu.util.db.StepsDBHelper;
import com.veltelix.jinbu.util.model.StepsTableModel;
import com.veltelix.jinbu.util.retrofit.model.S3Version;
import com.veltelix.jinbu.util.retrofit.model.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.joda.time.DateTime;

public class MainPresenter implements MainContract.Presenter {

    /**
     * Set only by attachView; stays null until then, so view-calling methods must follow it.
     */
    private MainContract.View mMainView;

    /**
     * Each repository comes from its class's getInstance, so it is shared rather than owned by
     * this presenter.
     */
    private S3BucketRepo mS3BucketRepo;
    private RecordRepo mRecordRepo;
    private UserRepo mUserRepo;
    private GameRepo mGameRepo;

    /**
     * Used for the lock-screen service, the database helpers, dialogs and the Activity cast in
     * loadIntentData.
     */
    private Context mContext;

    /**
     * Created on the first version result and reused afterwards, so repeated checks show the same
     * dialog object.
     */
    private UpdateRequireDialog mUpdateDialog;

    // Constructor
    public MainPresenter(Context context) {
        mContext = context;
        mS3BucketRepo = S3BucketRepo.getInstance();
        mRecordRepo = RecordRepo.getInstance();

        mUserRepo = UserRepo.getInstance();
        mGameRepo = GameRepo.getInstance();
    }

    // AttachView
    @Override
    public void attachView(MainContract.View mainView) {
        mMainView = mainView;
    }

    // Start Lock Screen Service and Init Common
    @Override
    public void setBaseEnvironment() {

        // 잠금화면 서비스 시작
        Utils.startLockScreenService(mContext);

        // 지연실행 체크
        SP.getInstance().put("LOCKSCREEN_LAZY_OPEN", Utils.isLazyStartActivity(mContext), false);

        // 걸음수 DB생성
        if (DalriTixApp.StepsDBHelper == null) {
            // Kept as a static on the app class and created only when absent, so repeated calls
            // reuse one helper.
            DalriTixApp.StepsDBHelper = new StepsDBHelper(mContext, null);
        }

        // 하베스팅 데이터 DB 삭제
        HarvestedReportDBHelper harvestedReportDBHelper = new HarvestedReportDBHelper(mContext, null);
        // Unlike the steps helper, both report databases are emptied on every call.
        harvestedReportDBHelper.clearData();

        // 리포트 데이터 DB 삭제
        ReportDBHelper reportDBHelper = new ReportDBHelper(mContext, null);
        reportDBHelper.clearData();
    }

    // Load User Data and Save in SP
    @Override
    public void loadUserData() {
        mUserRepo.getUser(new UserSource.LoadGetUserCallback() {
            @Override
            public void onLoaded(User.Result result) {
                // The point value arrives as a string and is stored as an int, so it must hold a
                // plain integer.
                SP.getInstance().put("POINT", Integer.parseInt(result.getPoint()), false);
                SP.getInstance().put("CODE", result.getCode(), false);
                SP.getInstance().put("KEY_MY_TEAM_ID", result.getTeam(), false);
                SP.getInstance().put("KEY_MY_TEAM_NAME", result.getTeamName(), false);
                SP.getInstance().put("FRIEND_RECOMMEND_CODE", result.isFriendInvite(), false);

                // A user counts as not logged in only when both social ids are empty and an
                // anonymous id exists. Every other mix, including all three empty, is stored as
                // logged in.
                if (TextUtils.isEmpty(result.getKakaoUid())
                        && TextUtils.isEmpty(result.getFbUid())
                        && !TextUtils.isEmpty(result.getAnonymousId())) { //비로그인
                    Utils.LOG("#### 비로그인 사용자");
                    SP.getInstance().put("IS_LOGIN", false, false);
                } else { //로그인
                    Utils.LOG("#### 로그인 사용자");
                    SP.getInstance().put("IS_LOGIN", true, false);
                }

                if (!TextUtils.isEmpty(result.getGameItemUpdated())) {
                    // Rewritten into a "YYYY-MM-dd HH:mm:ss" string only when the server sent a
                    // value; otherwise the previous USER_GAME_UPDATE_TIME is left as it was.
                    DateTime local_time = new DateTime(result.getGameItemUpdated());
                    String converted = local_time.toString("YYYY-MM-dd HH:mm:ss");
                    SP.getInstance().put("USER_GAME_UPDATE_TIME", converted, false);
                }

                // Cleared only after a successful load; the empty onFailed leaves the flag and all
                // SP values unchanged.
                DalriTixApp.shouldRefreshCash = false;
            }
            @Override
            public void onFailed() {

            }
        });
    }

    // Check Intent Data
    @Override
    public void loadIntentData() {
        Intent intent = ((Activity) mContext).getIntent();
        int viewPagerPage = 0;

        if (intent != null) {
            // Page defaults to 0 when the extra is missing. moveShopTab in CouponFragment sends 0
            // and false explicitly.
            viewPagerPage = intent.getIntExtra("MAIN_START_POSITION", 0);
            final boolean isInputBridgeCode = intent.getBooleanExtra("MAIN_START_INPUT_BRIDGE", false);
            mMainView.onInputBridgeMenu(isInputBridgeCode);
        }

        // Runs even when there is no intent, so the view always gets a page.
        mMainView.setViewPagerPage(viewPagerPage);

    }

    // Check If First Lunch App
    @Override
    public void checkFirstLunch() {
        // The flag defaults to true when unset and is written false right after, so only the first
        // call ever reaches isFirstLunch.
        if (SP.getInstance().getBoolean("FIRST_LAUNCH", true)) {
            mMainView.isFirstLunch();
        }
        SP.getInstance().put("FIRST_LAUNCH", false, false);
    }

    // Upload Current Steps
    @Override
    public void uploadSteps() {
        int reporSteps = SP.getInstance().getInt("steps", 0);
        boolean sync = true;

        // 걸음수가 0보다 작거나 400,000보다 크면 전송하지 않음
        if ((reporSteps < 0) || (reporSteps > 400000)) {
            return;
        }

        // Upload
        mRecordRepo.putRecord(reporSteps, sync, null);
    }

    // Post Day Steps and Delete
    @Override
    public void dayStepUploadCheck() {
        final ArrayList<StepsTableModel> list = DalriTixApp.StepsDBHelper.getYesterdaySteps();

        // An empty result returns before list.get(0) below is ever reached.
        if (list.size() == 0) {
            Utils.LOG("#### 동기화할 전일 걸음 수 없음");
            return;
        }

        int total = 0;

        StringBuilder listString = new StringBuilder();
        // Joins per-row steps with commas and sums them; rows of 120, 300 and 0 give "120,300,0"
        // and a total of 420.
        for (int i = 0; i < list.size(); i++) {
            listString.append(list.get(i).steps);
            total += list.get(i).steps;
            if ((i + 1) != list.size()) {
                listString.append(",");
            }
        }

        String date = "";
        // 날짜 변경
        SimpleDateFormat beforeFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        SimpleDateFormat afterFormat = new SimpleDateFormat("yyyy-MM-dd");
        try {
            // createAt is padded with six zeros to match the yyyyMMddHHmmss pattern, so it must be
            // an eight-digit yyyyMMdd day; the result is reformatted as yyyy-MM-dd. If parsing
            // fails, date stays "" and is sent that way.
            Date beforeDate = beforeFormat.parse(list.get(0).createAt + "000000");
            date = afterFormat.format(beforeDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Utils.LOG("#### 결과 리스트 => " + listString.toString());
        Utils.LOG("#### 결과 총걸음수 => " + total);
        Utils.LOG("#### 결과 기준날짜 => " + date);

        Map<String, String> params = new HashMap<String, String>();
        params.put("list", listString.toString());
        params.put("total", String.valueOf(total));
        params.put("date", date);

        // The first row's createAt stands for the whole day. It is captured as final for the
        // callback.
        final String yesterdayString = list.get(0).createAt;
        mRecordRepo.postRecord(params, new RecordSource.OnSuccessCallback() {
            @Override
            public void onSuccess() {
                // Rows are deleted only after the post succeeds, so a failed post leaves them for
                // the next check.
                DalriTixApp.StepsDBHelper.deleteDay(yesterdayString);
            }
        });
    }

    // Register Push ID
    @Override
    public void registerPushId() {
        final String pushId = FirebaseInstanceId.getInstance().getToken();
        String savedPushId = SP.getInstance().getString("PUSH_ID", null);

        // With no token yet, nothing is uploaded or saved.
        if (TextUtils.isEmpty(pushId)) { return; }

        // The token is uploaded only when it differs from the saved one, so unchanged tokens
        // cause no request. It is saved once the server has it, so a failed upload is retried.
        if (TextUtils.isEmpty(savedPushId) || !pushId.equals(savedPushId)) {
            // Upload Push ID to Server
            Map<String, String> params = new HashMap<String, String>();
            params.put("pushId", pushId);

            mUserRepo.putUser(params, new UserSource.OnSuccessPutUserCallback() {
                @Override
                public void onSuccess() {
                    SP.getInstance().put("PUSH_ID", pushId, false);
                }

                @Override
                public void onFailed() {
                }
            });
        }
    }

    // Request Movi Game ID
    @Override
    public void requestMoviGameId() {
        // MoviGameId 요청
        String gameId = SP.getInstance().getString("MOVI_GAME_ID", null);
        // Once an id is stored, no further request is made.
        if (!TextUtils.isEmpty(gameId)) { return; }

        mGameRepo.getMoviGameId(new GameSource.LoadMoviGameIdCallback() {
            @Override
            public void loaded(String moviGameId) {
                SP.getInstance().put("MOVI_GAME_ID", moviGameId, false);
            }
        });
    }

    // Check App Version
    @Override
    public void checkVersion() {
        mS3BucketRepo.getRecentVersion(new S3BucketSource.RecentVersionCallback() {
            @Override
            public void onLoaded(S3Version result) {
                // The dialog is created before the result is tested, even when no update is
                // needed.
                Enum res = Utils.appVersionChecker(mContext, result);

                if (mUpdateDialog == null) {
                    mUpdateDialog = new UpdateRequireDialog(mContext);
                }

                if (res == Utils.Version.VERSION_FORCE_UPDATE) {
                    // 무조건 업데이트 다이얼로그 노출
                    mUpdateDialog.show(true);
                } else if (res == Utils.Version.VERSION_REQUIRE_UPDATE) {
                    // 업데이트 안내 팝업
                    String cancelDate = SP.getInstance().getString("UPDATE_POPUP_CANCEL_DATE", null);

                    if (!TextUtils.isEmpty(cancelDate)) {
                        // The saved cancel value is tested for today's MMdd text. If it contains
                        // it, the optional popup stays hidden for the rest of that day.
                        String today = new DateTime().toString("MMdd");

                        if (!cancelDate.contains(today)) {
                            mUpdateDialog.show(false);
                        }
                    } else {
                        mUpdateDialog.show(false);
                    }
                }
            }

        });
    }

    @Override
    public void setParticipateStepBet() {
        final String topic_time = "ALL";

        SP.getInstance().put("STEPBET_ID", topic_time, false);
        // nextInt(4) gives 0 to 3, so the topic is one of stepbet_ALL_0 through stepbet_ALL_3.
        int topic = new Random().nextInt(4);
        final String path = topic_time + "_" + topic;

        FirebaseMessaging.getInstance().subscribeToTopic("stepbet_" + path);
    }
}
