/*
 * Central store of shared string and number values: preference keys, broadcast action and extra
 * names, notification channel ids, server addresses, database names and small integer codes that
 * other classes read by static reference. Nearly every member is a static final literal, which
 * Java treats as a compile-time constant and copies into each class that uses it, so changing one
 * needs those classes recompiled. The non-final fields and the fields built from method calls are
 * instead set once when the class initializes, in the order they appear, and can then be
 * reassigned at runtime by any code.
 */
package com.veltelix.jinbu;

/**
 * Holds only static members and declares no constructor, so it gets a default public one and can
 * still be instantiated, although no instance holds any state.
 */
public class AppConstants {

    /**
     * Non-final, so it is not a compile-time constant. Reads go through the field at runtime, and
     * any code may reassign it.
     */
    public static boolean IS_DEBUG = true;

    public static final String TEST = "DalritixServiceUtils";


    /**
     * Mutable process-wide counter with no persistence: it starts at 0 each time the class is
     * loaded in a new process, and all threads share it without synchronization.
     */
    public static int LOCKSCREEN_AD_INSTALLED_COUNT = 0;
    /**
     * Companion to the counter above, with the same lifetime. It also starts at 0 until some code
     * assigns it.
     */
    public static long LOCKSCREEN_AD_INSTALLED_MILLIS = 0;
    /**
     * The key string equals the field name.
     */
    public static final String LOCKSCREEN_WEATHER_REDIRECT_URL = "LOCKSCREEN_WEATHER_REDIRECT_URL";


    //CS 이메일
    public static final String DALRITIX_CS_MAIL = "cs@support.example";

    // sharedPreference key 값, 함부로 변경하면 안됨
    public static final String IS_FACEBOOK_CONNECT = "IS_FACEBOOK_CONNECT";
    /**
     * Each connection flag key, like the one above, is simply its own field name.
     */
    public static final String IS_GOOGLE_CONNECT = "IS_GOOGLE_CONNECT";
    public static final String IS_CONTACTS_CONNECT = "IS_CONTACTS_CONNECT";
    public static final String IS_LINE_CONNECT = "IS_LINE_CONNECT";

    // Version Check Dialog Cancel 날짜 + 시간
    public static final String UPDATE_POPUP_CANCEL_DATE = "UPDATE_POPUP_CANCEL_DATE";
    // 리뷰 클릭 여부
    public static final String PREFERENCE_REVIEW_CLICKED = "PREFERENCE_REVIEW_CLICKED";
    // 리뷰 취소
    public static final String PREFERENCE_REVIEW_CANCEL_DATETIME = "PREFERENCE_REVIEW_CANCEL_DATETIME";
    // 로그인 여부
    public static final String IS_LOGIN = "IS_LOGIN";
    // 워크 탙 패키지 이름
    public static final String WALKTALK_PACKAGE_NAME
            = IS_DEBUG ? "com.dalritix.contents.debug" : "com.dalritix.contents";


    // 기기 소속 팀 가입 여부
    public static final String TEAM_JOIN_CHECK = "TEAM_JOIN_CHECK";


    /**
     * Database file name. Pointing it at a different name would open a different file, and rows
     * stored under the old name would no longer be read.
     */
    public static final String DB_FILENAME = "dalritix.db";
    /**
     * Table name inside that database. Any SQL built from it must match the schema already on the
     * device.
     */
    public static final String DB_TABLE_APPLIST = "db_table_applist";

    /**
     * Generic key whose string matches its field name.
     */
    public final static String CODE = "CODE";


    /**
     * Five int codes with gaps between their values (0, 4, 5, 7, 8). Nothing here ties them to a
     * meaning, so callers must compare against these fields rather than against literals.
     */
    public final static int NUMBER = 0;
    public final static int NUMBER_1 = 4;
    public final static int NUMBER_2 = 5;
    public final static int NUMBER_3 = 7;
    public final static int NUMBER_4 = 8;

    // 최근 요청된 상태를 나타낸다.
    public static final int FRIEND_STATUS_MY_REQUEST = 0;
    /**
     * Together with the previous field, these four friend states take the distinct values 0 to 3,
     * so any switch over them has exactly four cases.
     */
    public static final int FRIEND_STATUS_RECIVE_REQUEST = 1;
    public static final int FRIEND_STATUS_MY_FRIEND = 2;
    public static final int FRIEND_STATUS_EXT = 3;

    /**
     * Compile-time int, copied into callers, so changing it only takes effect once they are
     * rebuilt.
     */
    public final static int REMOTE_CONFIG_CACHING_TIME = 3600; // Remote Config 기본 reset_time

    public static final String LOCKSCREEN_FREE_CASH_DATE = "LOCKSCREEN_FREE_CASH_DATE";
    /**
     * The stored key is the string value "LOCKSCREEN_FREE_TNK", not the field name. Anything that
     * reads preferences by literal must use that value.
     */
    public static final String ENABLE_FREE_CASH_TNK = "LOCKSCREEN_FREE_TNK";

    /**
     * As with the field above, the value differs from the field name, and the value is what gets
     * stored.
     */
    public static final String TENOR_ANON_ID = "TENOR_A_NON_ID";

    // CSP NOTIFICATION CHANNEL 관련
    public static final String NOTIFICATION_DEFAULT_CHANNEL = "ch_default";                             //안드O 타사 PUSH가 들어오면 디폴트 값으로 지정될 채널
    /**
     * Android notification channel ids, from Android 8 on, persist on the device once created.
     * Changing an id here makes a new channel, and the user's settings on the old one do not carry
     * over.
     */
    public static final String NOTIFICATION_TIMELINE_CHANNEL = "ch_commty";      //소셜(타임라인 댓글, 하트, 친구 요청)
    public static final String NOTIFICATION_FRIEND_CHANNEL = "ch_friend";
    public static final String NOTIFICATION_POINT_CHANNEL = "ch_point";                                    //포인트 관련 푸시
    public static final String NOTIFICATION_ETC_CHANNEL = "ch_etc";                                        //기타 채널
    public static final String NOTIFICATION_MOVI_CHANNEL = "ch_movigame";                               //Movi 게임 채널
    public static final String NOTIFICATION_RAFFLE_CHANNEL = "ch_raffle";      // 럭키그린+래플

    /**
     * Preference key recording whether the channels above were already registered, so registration
     * can be skipped on later launches.
     */
    public static final String IS_NOTIFICATION_CHANNEL = "IS_NOTIFICATION_CHANNEL"; //프리퍼런스로 채널을 등록했는지 체크함
    /**
     * Fixed platform label, unlike the key-style constants around it.
     */
    public static final String OS = "android";
    /**
     * Starting here, each user-profile key is its own field name in upper case.
     */
    public static final String TOKEN = "TOKEN";
    public static final String POINT = "POINT";
    public static final String PUSH_ID = "PUSH_ID";
    public static final String USER_ID = "USER_ID";
    public static final String NICKNAME = "NICKNAME";
    public static final String WEIGHT = "WEIGHT";
    public static final String HEIGHT = "HEIGHT";
    /**
     * Non-final and computed by a method call, so it is assigned during class initialization. The
     * first access to any field that is not a compile-time constant runs every such call in this
     * class, in the order they appear.
     */
    public static String AWS_CLOUD_FRONT_TIMELINE_URL = com.dalritix.util.AndroidUtils.server("https://timeline.app.example/");    // Timeline AWS CloudFront URL
    public static String AWS_CLOUD_FRONT_IMG_URL = com.dalritix.util.AndroidUtils.server("https://images.app.example/");
    /**
     * Same initialization rule as the addresses above. Each address ends with a slash, so callers
     * append only a relative path.
     */
    public static String AWS_S3_SECURITY_TIMELINE_BUCKET = com.dalritix.util.AndroidUtils.server("https://timeline-bucket-1.storage.example/");
    public static String AWS_S3_SECURITY_USER_BUCKET = com.dalritix.util.AndroidUtils.server("https://images-bucket-1.storage.example/");
    /**
     * Plain bucket name, assigned directly rather than passed through the server call.
     */
    public static String AWS_S3_BUCKET_NAME = "app-images";
    /**
     * Same input address as the timeline address above, passed through its own server call.
     */
    public static String TIMELINE_DOWNLOAD_URL = com.dalritix.util.AndroidUtils.server("https://timeline.app.example/");      // 타임라인 다우로드 Url
    public static final String RC_DRAWER_BANNER_TIME = " RC_DRAWER_BANNER_TIME";
    /**
     * Remote-config style keys. Each key string equals its field name.
     */
    public static final String RC_BRIDGE_MENU_WEBTOON = "RC_BRIDGE_MENU_WEBTOON";
    public static final String RC_WEATHER_REFRESH_TIME = "RC_WEATHER_REFRESH_TIME";
    /**
     * Ends with "url=", so callers append the address of the document to show. That address must
     * be URL-encoded to survive as a single query value.
     */
    public static final String GOOGLE_DRIVE_URL = "https://drive.google.com/viewerng/viewer?embedded=true&url=";
    /**
     * Non-final and not passed through the server call, so this address is used exactly as written
     * unless code reassigns it.
     */
    public static String DALRITIX_FAQ_URL = "https://faq.app.example/faq";
    public static String DALRITIX_SHOP_FAQ_URL = "https://faq.app.example/shop-faq";
    public static final String RC_MAIN_END_FULL_AD = "RC_MAIN_END_FULL_AD";
    public static final String RC_MAIN_BOTTOM_AD_TEST = "RC_MAIN_BOTTOM_AD_TEST";


    /**
     * Key whose string matches its field name.
     */
    public static final String REFERRER = "REFERRER";
    //사용자 동의 여부에 따른 popup 여부를 결정하기 위한 preference
    public static final String PREFERENCE_TOS_ACCEPTED = "PREFERENCE_TOS_ACCEPTED";
    // 추천인 코드(referral code)
    public static final String FRIEND_RECOMMEND_CODE = "FRIEND_RECOMMEND_CODE";
    // 추천 친구 업데이트 카운트
    public static final String FRIEND_RECOMMEND_TOTAL_COUNT = "FRIEND_RECOMMEND_TOTAL_COUNT";
    // 메인 화면 시작할 때 띄어줄 프레그먼트
    public static final String MAIN_START_POSITION = "MAIN_START_POSITION";
    /**
     * Key that travels alongside the start-position value defined above it.
     */
    public static final String MAIN_START_INPUT_BRIDGE = "MAIN_START_INPUT_BRIDGE";
    /**
     * Start positions 0 to 2 stored under the start-position key. A stored value outside this
     * range matches none of them.
     */
    public static final int MAIN_POSITION_SHOP = 0;
    public static final int MAIN_POSITION_COUPON = 1;
    public static final int MAIN_POSITION_SETTING = 2;
    /**
     * Saved-identity keys. Each string equals its field name.
     */
    public static final String SAVE_PLAYER_ID = "SAVE_PLAYER_ID";
    public static final String SAVE_PHONE_NUMBER = "SAVE_PHONE_NUMBER";
    /**
     * Lower-case value "steps", unlike the upper-case keys around it, so any lookup by literal
     * must match its case.
     */
    public static final String DALRITIX_STEPS = "steps";
    public static final String FIRST_LAUNCH = "FIRST_LAUNCH";
    //----초기 설정값------------------------------------------------------------------------------------

    public static final String GUEST_AUTH_SMS = "GUEST_AUTH_SMS";
    // 기존 사용자 요청 카운트
    public static final String LAST_REQUEST_COUNT = "LAST_REQUEST_COUNT";
    /**
     * Key whose string matches its field name.
     */
    public static final String PREF_USER_ACTION_DATA = "PREF_USER_ACTION_DATA";

    //---- user instruction-----------------------------------------------------------------------
    public static final String INPUT_WALKTALK = "INPUT_WALKTALK";
    /**
     * User profile fields, keyed by their own names. The "NOTCIE" spelling in one value is the
     * real stored key and must be kept as is.
     */
    public static final String PROFILE_URL = "PROFILE_URL";
    public static final String CREATED_DATETIME = "CREATED_DATETIME";
    public static final String BIRTHDAY = "BIRTHDAY";
    public static final String GENDER = "GENDER";
    public static final String USER_GAME_UPDATE_TIME = "USER_GAME_UPDATE_TIME";
    public static final String GAME_NOTCIE_TODAY_CHECK = "GAME_NOTCIE_TODAY_CHECK";
    public static final String GAME_GUIDE_CHECK = "GAME_GUIDE_CHECK";
    public static final String PARTNER_ABL_CODE = "PARTNER_ABL_CODE";

    /**
     * Two dialog types, 0 for height and 1 for weight, used to tell apart which value a settings
     * dialog edits.
     */
    public static final int DIALOG_TYPE_SETTING_HEIGHT = 0;
    public static final int DIALOG_TYPE_SETTING_WEIGHT = 1;
    public static final String EXTRA_SIGN_UP = "EXTRA_SIGN_UP";
    public static final String LAST_PUSH_DATETIME = "LAST_PUSH_DATETIME";
    /**
     * Compile-time int with the same value as the remote-config caching time, though the two are
     * separate constants.
     */
    public static final int FRIEND_PUSH_DELAYS_TIME = 3600;
    public static final String MOVI_GAME_ID = "MOVI_GAME_ID";
    public static final String MOVI_GAME_URL = "MOVI_GAME_URL";
    public static final String MOVI_LOCKSCREEN_POPUP_MOVE_URL = "MOVI_LOCKSCREEN_POPUP_MOVE_URL";
    public static final String STEPBET_ID = "STEPBET_ID";
    public static final String NOTICE_SHOW_DATE = "NOTICE_SHOW_DATE";
    public static final String NOTICE_VISIBLE = "NOTICE_VISIBLE";

    /**
     * Marked deprecated, so uses of it raise compiler warnings, but the key string itself is
     * unchanged and still matches any value already stored under it.
     */
    @Deprecated
    public static final String LOCKSCREEN_BACKGROUND_ID = "LOCKSCREEN_BACKGROUND_ID";
    @Deprecated
    public static final String LOCKSCREEN_BACKGROUND_TEMP_ID = "LOCKSCREEN_BACKGROUND_TEMP_ID";
    /**
     * Background path key, listed alongside the deprecated id keys above it.
     */
    public static final String LOCKSCREEN_BACKGROUND_PATH = "LOCKSCREEN_BACKGROUND_PATH";
    public static final String LOCKSCREEN_COACH_PROFILE_PATH = "LOCKSCREEN_COACH_PROFILE_PATH";
    public static final String LOCKSCREEN_CASHWATCH_AUTH_MESSAGE = "LOCKSCREEN_CASHWATCH_AUTH_MESSAGE";
    public static final String LOCKSCREEN_LAZY_OPEN = "LOCKSCREEN_LAZY_OPEN";
    public static final String LOCKSCREEN_HARVESTED_STEPS = "LOCKSCREEN_HARVESTED_STEPS";
    public static final String CURRENT_WATCH_HARVEST_STEPS = "CURRENT_WATCH_HARVEST_STEPS";
    public static final String LOCKSCREEN_MORE_MENU_RED_DOT_CLICK = "LOCKSCREEN_MORE_MENU_RED_DOT_CLICK";
    public static final String DALRITIX_REWARD_CASH = "DALRITIX_REWARD_CASH";
    public static final String DALRITIX_TOTAL_REWARD = "DALRITIX_TOTAL_REWARD";
    public static final String DALRITIX_SERVICE_TOTAL_COUNT = "DALRITIX_SERVICE_TOTAL_COUNT";
    /**
     * Watch-user flags stored as preference keys named after themselves.
     */
    public static final String IS_CASHWATCH_USER = "IS_CASHWATCH_USER";
    public static final String IS_LOG_WATCH_USER = "IS_LOG_WATCH_USER";

    public static final String LOCKSCREEN_UNLOCK_DATE = "LOCKSCREEN_UNLOCK_DATE";

    // CASHBAND 전용 Preference
    public static final String DALRITIX_LOCKSCREEN_NEW_ICON = "DALRITIX_LOCKSCREEN_NEW_ICON";
    /**
     * Band setting keys. Each string equals its field name, except where noted below.
     */
    public static final String CASHBAND_SETTING_SELECT_TIME = "CASHBAND_SETTING_SELECT_TIME";
    public static final String CASHBAND_SETTING_SELECT_AUTO_SLEEP = "CASHBAND_SETTING_SELECT_AUTO_SLEEP";
    public static final String CASHBAND_SETTING_SELECT_AUTO_HEART = "CASHBAND_SETTING_SELECT_AUTO_HEART";
    public static final String CASHBAND_SETTING_SELECT_DATE = "CASHBAND_SETTING_SELECT_DATE";
    public static final String CASHBAND_SETTING_SELECT_METER = "CASHBAND_SETTING_SELECT_METER";
    public static final String CASHBAND_SETTING_SELECT_TEMP = "CASHBAND_SETTING_SELECT_TEMP";
    public static final String CASHBAND_NAME = "CASHBAND_NAME";
    /**
     * The stored key is "CASHBAND_MAC", shorter than the field name.
     */
    public static final String CASHBAND_MAC_ADDRESS = "CASHBAND_MAC";
    public static final String CASHBAND_TOTAL_STEPS = "CASHBAND_TOTAL_STEPS";    // 총 걸음 수
    public static final String CASHBAND_SETTING_SPORT_MODE_ITEM = "CASHBAND_SETTING_SPORT_MODE_ITEM";    // 스포츠 모드 수신 카운트
    public static final String CASHBAND_IS_VIEWING_HOW_TO_USE = "CASHBAND_IS_VIEWING_HOW_TO_USE";    // 사용법을 봤는지 여부
    public static final String CASHBAND_MAIN_POPUP_LINK = "CASHBAND_MAIN_POPUP_LINK";    // 메인 배너/팝업 링크용
    public static final String CASHBAND_USER_AUTH_LIMIT_TIME = "CASHBAND_USER_AUTH_LIMIT_TIME";
    public static final String CASHBAND_USER_AUTH_ALREADY_AUTH_ERROR = "CASHBAND_USER_AUTH_ALREADY_AUTH_ERROR";
    public static final String CASHBAND_FIRST_CONNECTION_OF_DAY = "CASHBAND_FIRST_CONNECTION_OF_DAY";
    public static final String CASHBAND_WEATHER_SAVE_TIME = "CASHBAND_WEATHER_SAVE_TIME";
    public static final String CASHBAND_MOVEMENT_IS_ON = "CASHBAND_MOVEMENT_IS_ON";
    public static final String CASHBAND_MOVEMENT_START_TIME = "CASHBAND_MOVEMENT_START_TIME";
    public static final String CASHBAND_MOVEMENT_END_TIME = "CASHBAND_MOVEMENT_END_TIME";
    public static final String CASHBAND_MOVEMENT_LUNCH = "CASHBAND_MOVEMENT_LUNCH";
    public static final String CASHBAND_MOVEMENT_DAY_OF_WEEK = "CASHBAND_MOVEMENT_DAY_OF_WEEK";
    /**
     * The "NOTIFYCATION" spelling is part of the stored key and must be kept as is.
     */
    public static final String CASHBAND_SMS_NOTIFYCATION = "CASHBAND_SMS_NOTIFYCATION";
    public static final String CASHBAND_VIBRATE_CALL_MODE = "CASHBAND_VIBRATE_CALL_MODE";
    /**
     * Each vibrate mode (call, message, movement) has three keys: an on/off flag, a count and a
     * name.
     */
    public static final String CASHBAND_VIBRATE_CALL_MODE_COUNT = "CASHBAND_VIBRATE_CALL_MODE_COUNT";
    public static final String CASHBAND_VIBRATE_CALL_MODE_NAME = "CASHBAND_VIBRATE_CALL_MODE_NAME";
    public static final String CASHBAND_VIBRATE_MSG_MODE = "CASHBAND_VIBRATE_MSG_MODE";
    public static final String CASHBAND_VIBRATE_MSG_MODE_COUNT = "CASHBAND_VIBRATE_MSG_MODE_COUNT";
    public static final String CASHBAND_VIBRATE_MSG_MODE_NAME = "CASHBAND_VIBRATE_MSG_MODE_NAME";
    public static final String CASHBAND_VIBRATE_MOVEMENT_MODE = "CASHBAND_VIBRATE_MOVEMENT_MODE";
    public static final String CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT = "CASHBAND_VIBRATE_MOVEMENT_MODE_COUNT";
    public static final String CASHBAND_VIBRATE_MOVEMENT_MODE_NAME = "CASHBAND_VIBRATE_MOVEMENT_MODE_NAME";
    public static final String CASH_INBODY_DEVICE_ADDRESS = "CASH_INBODY_DEVICE_ADDRESS";// 인바디 자동 연결을 위해 mac address 저장
    public static final String CASH_INBODY_USER_AGE = "CASH_INBODY_USER_AGE"; // 인바디 사용자 나이
    /**
     * Plain ints despite the PREFERENCE prefix. As compile-time constants they are copied into
     * callers.
     */
    public static final int PREFERENCE_ACCELEROMETER_THRESHOLD = 6;
    public static final int PREFERENCE_ACCELEROMETER_STEP_DELAY = 300;
    /**
     * Lower-case value, unlike its neighbours.
     */
    public static final String IS_LOCATION_PERMISSION = "is_location_permission";
    // 로컬 브로드캐스트
    public static final String CASHBAND_FW_CONNECT = "com.dalritix.dalritix.cashband.CASHBAND_FW_CONNECT";
    /**
     * Firmware broadcast actions share one package-style prefix. Senders and receivers must use
     * these same constants, because action matching compares the whole string.
     */
    public static final String CASHBAND_FW_DISCONNECT = "com.dalritix.dalritix.cashband.CASHBAND_FW_DISCONNECT";
    public static final String CASHBAND_FW_PROGRESS = "com.dalritix.dalritix.cashband.CASHBAND_FW_PROGRESS";
    public static final String CASHBAND_FW_UPGRADE_COMPLETE = "com.dalritix.dalritix.cashband.CASHBAND_FW_UPGRADE_COMPLETE";
    /**
     * This one has no package prefix, so it is matched only against exactly this bare string.
     */
    public static final String CASHBAND_REQUIRE_PERMISSION = "CASHBAND_REQUIRE_PERMISSION";
    public static final String CASHBAND_FW_STEP = "com.dalritix.dalritix.cashband.CASHBAND_FW_STEP";
    public static final String CASHBAND_FW_STEP_NOT_SET = "com.dalritix.dalritix.cashband.STEP_NOT_SET";
    public static final String CASHBAND_FW_OTHER_CONNET_STATUS = "com.dalritix.dalritix.cashband.CASHBAND_FW_OTHER_CONNET_STATUS";
    public static final String CASHBAND_FW_BROADCAST_ERROR = "com.dalritix.dalritix.cashband.CASHBAND_FW_BROADCAST_ERROR";
    /**
     * Names ending in EXTRA_ share the firmware prefix but are extra-name strings rather than
     * actions. The matching getter must use the same constant.
     */
    public static final String CASHBAND_FW_EXTRA_DEVICE_NAME = "com.dalritix.dalritix.cashband.EXTRA_DEVICE_NAME";
    public static final String CASHBAND_FW_EXTRA_FILE_PATH = "com.dalritix.dalritix.cashband.EXTRA_FILE_PATH";
    public static final String CASHBAND_FW_EXTRA_DEVICE_ADDRESS = "com.dalritix.dalritix.cashband.EXTRA_DEVICE_ADDRESS";
    public static final String CASHBAND_FW_EXTRA_DEVICE = "com.dalritix.dalritix.cashband.EXTRA_DEVICE";
    public static final String CASHBAND_FW_MEM_DEV_VALUE = "com.dalritix.dalritix.cashband.MEM_DEV_VALUE";
    public static final String IS_TUTORIAL_FINISHED = "IS_TUTORIAL_FINISHED";
    /**
     * Tutorial stage keys. Their ordering is given only by the field names, since each value is
     * just the name itself.
     */
    public static final String LOCKSCREEN_TUTORIAL_STAGE = "LOCKSCREEN_TUTORIAL_STAGE";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_WALK_START_STEPS = "LOCKSCREEN_TUTORIAL_STAGE_WALK_START_STEPS";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_HELLO_1 = "LOCKSCREEN_TUTORIAL_STAGE_HELLO_1";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_HELLO_2 = "LOCKSCREEN_TUTORIAL_STAGE_HELLO_2";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_WALK_1 = "LOCKSCREEN_TUTORIAL_STAGE_WALK_1";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_WALK_2 = "LOCKSCREEN_TUTORIAL_STAGE_WALK_2";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_WALK_3 = "LOCKSCREEN_TUTORIAL_STAGE_WALK_3";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_WALK_4 = "LOCKSCREEN_TUTORIAL_STAGE_WALK_4";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_FIGHTING = "LOCKSCREEN_TUTORIAL_STAGE_FIGHTING";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_GOODBYE = "LOCKSCREEN_TUTORIAL_STAGE_GOODBYE";
    public static final String LOCKSCREEN_TUTORIAL_STAGE_FINISHED = "LOCKSCREEN_TUTORIAL_STAGE_FINISHED";
    /**
     * Uses this app's own package prefix, so it is a different action from the platform's
     * date-changed broadcast, and a receiver registered for one does not get the other.
     */
    public static final String ACTION_DATE_CHANGED = "com.veltelix.jinbu.ACTION_DATE_CHANGED";
    /**
     * Step-count bounds from 0 to 400000. Being compile-time ints, they are inlined into every
     * comparison that uses them.
     */
    public static final int UPLOAD_MIN_STEP = 0;
    public static final int UPLOAD_MAX_STEP = 400000;
    /**
     * Compile-time int, copied into callers like the other numeric constants.
     */
    public static final int FREE_HEART_COUNT = 5;



    /**
     * Lock screen broadcast actions under one shared prefix. Each ends in its field name without
     * the ACTION_ part.
     */
    public static final String ACTION_LOCKSCREEN_WEATHER_RAIN = "com.veltelix.jinbu.action.LOCKSCREEN_WEATHER_RAIN";
    public static final String ACTION_LOCKSCREEN_WEATHER_SNOW = "com.veltelix.jinbu.action.LOCKSCREEN_WEATHER_SNOW";
    public static final String ACTION_LOCKSCREEN_WEATHER_CLEAR = "com.veltelix.jinbu.action.LOCKSCREEN_WEATHER_CLEAR";
    public static final String ACTION_LOCKSCREEN_COINBOX_SHOW = "com.veltelix.jinbu.action.LOCKSCREEN_COINBOX_SHOW";
    public static final String ACTION_LOCKSCREEN_COINBOX_HIDE = "com.veltelix.jinbu.action.LOCKSCREEN_COINBOX_HIDE";
    /**
     * Built from a split literal, but it is still a single compile-time constant.
     */
    public static final String ACTION_LOCKSCREEN_TUTORIAL_FINISH_COINBOX
            = "com.veltelix.jinbu.action.LOCKSCREEN_TUTORIAL_FINISH_COINBOX";
    public static final String ACTION_LOCKSCREEN_WALLPAPER_CHANGE
            = "com.veltelix.jinbu.action.LOCKSCREEN_WALLPAPER_CHANGE";
    public static final String ACTION_LOCKSCREEN_SHARE_URL = "com.veltelix.jinbu.action.LOCKSCREEN_SHARE_URL";

    /**
     * Drawer and news actions carry no package prefix, so the bare field name is the whole action
     * string.
     */
    public static final String ACTION_DRAWER_NEWS_ITEM_INVISIBLE = "ACTION_DRAWER_NEWS_ITEM_INVISIBLE";
    public static final String ACTION_DRAWER_NEWS_ITEM_VISIBLE = "ACTION_DRAWER_NEWS_ITEM_VISIBLE";

    /**
     * Bare action string, matched only against exactly this value.
     */
    public static final String ACTION_LOCKSCREEN_BOTTOM_NEWS_REFRESH = "ACTION_LOCKSCREEN_BOTTOM_NEWS_REFRESH";


    /**
     * Settings keys equal their field names.
     */
    public static final String SETTINGS_ALL_NOTIFICATION = "SETTINGS_ALL_NOTIFICATION";    // 모든 알림
    public static final String SETTINGS_LOCKSCREEN_NEWS = "SETTINGS_LOCKSCREEN_NEWS";    // 실시간 뉴스
    public static final String SETTINGS_LOCKSCREEN_WEATHER = "SETTINGS_LOCKSCREEN_WEATHER";    // 실시간 날씨
    public static final String SETTINGS_LOCKSCREEN_SOUND = "SETTINGS_LOCKSCREEN_SOUND";        // 이벤트 소리
    public static final String SETTINGS_LOCKSCREEN_VIBRATION = "SETTINGS_LOCKSCREEN_VIBRATION";    // 이벤트 진동
    public static final String SETTINGS_GAME_NOTIFICATION = "SETTINGS_GAME_NOTIFICATION";    // 알림창 푸시
    public static final String SETTINGS_SHOW_ON_LOCKSCREEN = "SETTINGS_SHOW_ON_LOCKSCREEN";    // 잠금화면에서 표시
    public static final String LOCKSCREEN_OFF_DATETIME = "LOCKSCREEN_OFF_DATETIME";    // 잠금화면 꺼지는 시간
    public static final String LOCKSCREEN_WEATHER_JSON = "LOCKSCREEN_WEATHER_JSON";    // 잠금화면 날씨 Json
    public static final String LOCKSCREEN_WEATHER_DATETIME = "LOCKSCREEN_WEATHER_DATETIME";    // 잠금화면 날씨 저장 날짜
    public static final String LOCKSCREEN_WEATHER_SHOW = "LOCKSCREEN_WEATHER_SHOW";    // 잠금화면 날씨 표시
    public static final String LOCKSCREEN_WEATHER_HIDE = "LOCKSCREEN_WEATHER_HIDE";    // 잠금화면 날씨 숨김
    /**
     * Temporary weather JSON key, kept separate from the main weather JSON key so the two values
     * do not overwrite each other.
     */
    public static final String LOCKSCREEN_WEATHER_JSON_TEMP = "LOCKSCREEN_WEATHER_JSON_TEMP";    // 잠금화면 날씨 Json

    /**
     * Coin box keys equal their field names.
     */
    public static final String PREF_COIN_BOX_SCHEDULE_HASH = "PREF_COIN_BOX_SCHEDULE_HASH";    // 코인박스 스케줄 ID
    public static final String PREF_CLICKED_COIN_BOX = "PREF_CLICKED_COIN_BOX";    // 클릭한 날 저장되는 값
    public static final String PREF_CLICKED_COIN_LAST_DATE = "PREF_CLICKED_COIN_LAST_DATE";    // 마지막으로 코인 클릭한 날짜
    public static final String FRIEND_EVENT = "FRIEND_EVENT";    // 친구추가 Session Dialog 보여주기 위해서
    public static final String FRIEND_EVENT_CLICK = "FRIEND_EVENT_CLICK";    // 친구추가 Session Dialog 몇번 클릭했는가?
    /**
     * Key whose string matches its field name.
     */
    public static final String GO_TO_LOCKSCREEN_MSG = "GO_TO_LOCKSCREEN_MSG";

    /**
     * Key string equals its field name.
     */
    public static final String GA_SCREEN_SPLASH = "GA_SCREEN_SPLASH";
    public static final String ZUM_SEARCH_WORDS = "ZUM_SEARCH_WORDS";
    /**
     * Separate keys for two kinds of device id, so both can be stored side by side.
     */
    public static final String UNIQUE_ID_KEY_ANDROID_ID = "UNIQUE_ID_KEY_ANDROID_ID";
    public static final String UNIQUE_ID_KEY_SERIAL = "UNIQUE_ID_KEY_SERIAL";
}
