package com.veltelix.jinbu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.dalritix.util.AndroidUtils;
import com.veltelix.jinbu.AppConstants;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.lockscreen.LockScreenService;
import com.veltelix.jinbu.util.db.HarvestedReportDBHelper;
import com.veltelix.jinbu.util.db.ReportDBHelper;
import com.veltelix.jinbu.util.network.model.Phone;
import com.veltelix.jinbu.util.retrofit.model.S3Version;
import com.veltelix.jinbu.view.main.MainActivity;

import org.joda.time.DateTime;
import org.joda.time.Duration;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.OutputStream;
import java.text.NumberFormat;

public class Utils {

    private static final String TAG = "DalriTix";
    /** The app folder on external storage; report logs and shared images are written here. */
    private static final String APP_DIR = "jinbu";

    /**
     * Outcome of comparing the server's S3Version with the installed version.
     */
    public enum Version {
        VERSION_NONE_UPDATE, VERSION_REQUIRE_UPDATE, VERSION_FORCE_UPDATE, VERSION_FORCE_UPDATE_FOR_LOCK_POPUP
    }

    public static void LOG(String msg) {
        if (isDebug()) {
            Log.d(TAG, msg);
        }
    }

    public static boolean isDebug() {
        return AndroidUtils.isDebug();
    }

    /**
     * Newer server version: a forced update when "must" is set, else an optional one. The same or
     * an older server version, or one that can't be read, needs no update.
     */
    public static Version appVersionChecker(Context context, S3Version serverVersion) {
        if (!isNewer(context, serverVersion)) {
            return Version.VERSION_NONE_UPDATE;
        }
        return serverVersion.isMust() ? Version.VERSION_FORCE_UPDATE : Version.VERSION_REQUIRE_UPDATE;
    }

    /**
     * As appVersionChecker; a forced update that also has "lockscreen" set pops up on the lock
     * screen.
     */
    public static Version appVersionCheckerForLockScreen(Context context, S3Version serverVersion) {
        Version version = appVersionChecker(context, serverVersion);
        if (version == Version.VERSION_FORCE_UPDATE && serverVersion.isLockscreen()) {
            return Version.VERSION_FORCE_UPDATE_FOR_LOCK_POPUP;
        }
        return version;
    }

    /**
     * Compares dot-separated numbers left to right ("1.10.0" is newer than "1.9.2"); a missing
     * part counts as 0.
     */
    private static boolean isNewer(Context context, S3Version serverVersion) {
        if (serverVersion == null || TextUtils.isEmpty(serverVersion.getVersion())) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String[] server = serverVersion.getVersion().trim().split("\\.");
            String[] installed = info.versionName.trim().split("\\.");
            for (int i = 0; i < Math.max(server.length, installed.length); i++) {
                int s = i < server.length ? Integer.parseInt(server[i]) : 0;
                int c = i < installed.length ? Integer.parseInt(installed[i]) : 0;
                if (s != c) {
                    return s > c;
                }
            }
        } catch (PackageManager.NameNotFoundException | NumberFormatException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Saves the view's drawing cache as a JPEG in the app folder and returns the file's path.
     */
    public static String capturedView(View view) {
        Bitmap bitmap = view.getDrawingCache();
        if (bitmap == null) {
            bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            view.draw(new android.graphics.Canvas(bitmap));
        }
        checkAppDir();
        File file = new File(getDalriTixPath() + "capture_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return file.getAbsolutePath();
    }

    public static Bitmap getBitmap(String path) {
        return TextUtils.isEmpty(path) ? null : BitmapFactory.decodeFile(path);
    }

    public static void checkAppDir() {
        File dir = new File(getDalriTixPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /** The app folder, ending in "/". */
    public static String getDalriTixPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + APP_DIR + "/";
    }

    /** Whether the permission (any, not only location) is granted. */
    public static boolean checkLocationPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** For example 1500 becomes "1,500" followed by the cash unit. */
    public static String convertCashFormat(Context context, int cash) {
        return numberFormat(cash) + context.getString(R.string.s_cash);
    }

    /** Digits grouped by the default locale, for example 1234567 becomes "1,234,567". */
    public static String numberFormat(long number) {
        return NumberFormat.getInstance().format(number);
    }

    /** Uses the system resources, so it works without a Context. */
    public static int dpToPx(int dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics()));
    }

    public static int exifToDegrees(int exifOrientation) {
        if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_90) {
            return 90;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
            return 180;
        } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
            return 270;
        }
        return 0;
    }

    /**
     * Writes a copy of the image, at most 1280 px on its longer side and turned by degrees, to the
     * cache folder and returns its path; the original stays untouched.
     */
    public static String resizeImageFile(Context context, String path, int degrees) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) > 1280 * sample) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return path;
        }
        if (degrees != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degrees);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        File file = new File(context.getCacheDir(), "upload_" + System.currentTimeMillis() + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (Exception e) {
            e.printStackTrace();
            return path;
        }
        return file.getAbsolutePath();
    }

    /**
     * Called once the user's id is known: it becomes the analytics user id.
     */
    public static void setAnalyticsUserId(String userId) {
        Context context = DalriTixApp.getGlobalApplicationContext();
        if (context instanceof DalriTixApp && !TextUtils.isEmpty(userId)) {
            ((DalriTixApp) context).getDefaultTracker().set("&uid", userId);
        }
    }

    /** Age in years from a four-digit birth year; 0 when it can't be read. */
    public static int getAgeFromBirthday(String year) {
        try {
            return new DateTime().getYear() - Integer.parseInt(year.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * "방금 전", then minutes, hours and days ago; from a week on, the date itself.
     */
    public static String getAgoString(Context context, DateTime time) {
        Duration ago = new Duration(time, new DateTime());
        if (ago.getStandardMinutes() < 1) {
            return "방금 전";
        } else if (ago.getStandardHours() < 1) {
            return ago.getStandardMinutes() + "분 전";
        } else if (ago.getStandardDays() < 1) {
            return ago.getStandardHours() + "시간 전";
        } else if (ago.getStandardDays() < 7) {
            return ago.getStandardDays() + "일 전";
        }
        return time.toString("yyyy.MM.dd");
    }

    private static final int[] BACKGROUND_IMAGES = {
            R.drawable.wallpaper_01, R.drawable.wallpaper_01, R.drawable.wallpaper_02, R.drawable.wallpaper_03,
            R.drawable.wallpaper_04, R.drawable.wallpaper_05, R.drawable.wallpaper_06, R.drawable.wallpaper_07,
            R.drawable.wallpaper_08, R.drawable.wallpaper_09, R.drawable.wallpaper_10, R.drawable.wallpaper_11,
            R.drawable.wallpaper_12, R.drawable.wallpaper_13, R.drawable.wallpaper_14, R.drawable.wallpaper_15,
            R.drawable.wallpaper_16, R.drawable.wallpaper_17, R.drawable.wallpaper_18, R.drawable.wallpaper_19,
            R.drawable.wallpaper_20, R.drawable.wallpaper_21, R.drawable.wallpaper_22, R.drawable.wallpaper_23,
            R.drawable.wallpaper_24, R.drawable.wallpaper_25, R.drawable.wallpaper_26};

    /**
     * The built-in wallpaper stored as "re_N": N is its index, as in the wallpaper picker; 0 and
     * unknown indexes give the first wallpaper.
     */
    public static int getBackgroundImage(int type) {
        return type > 0 && type < BACKGROUND_IMAGES.length ? BACKGROUND_IMAGES[type] : BACKGROUND_IMAGES[0];
    }

    /**
     * The weather server's sky code ends in its kind: 01 clear, 02-04 cloudy, 05 rain, 06 snow,
     * 07 rain and snow.
     */
    public static int getLockScreenWeatherSkyIcon(String sky) {
        String kind = sky.length() >= 2 ? sky.substring(sky.length() - 2) : sky;
        switch (kind) {
            case "01":
                return R.drawable.ic_weather_clear;
            case "05":
            case "07":
                return R.drawable.ic_weather_rain;
            case "06":
                return R.drawable.ic_weather_snow;
            default:
                return R.drawable.ic_weather_cloudy;
        }
    }

    public static Intent getMainActivityIntent(Context context) {
        return new Intent(context, MainActivity.class);
    }

    /**
     * The device's own number, without country code or leading zero, or null when it can't be
     * read (no permission, no SIM).
     */
    public static Phone getPhoneNumber(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = manager == null ? null : manager.getLine1Number();
            if (TextUtils.isEmpty(number)) {
                return null;
            }
            String countryCode = AndroidUtils.isDebug() ? "82" : "886";
            number = number.replaceAll("[^0-9+]", "");
            if (number.startsWith("+" + countryCode)) {
                number = number.substring(countryCode.length() + 1);
            }
            Phone phone = new Phone();
            phone.countryCode = countryCode;
            phone.number = number.replaceFirst("^0+(?!$)", "");
            return phone;
        } catch (SecurityException e) {
            return null;
        }
    }

    /** Joda pattern; "@" and "#" stand for the month and day words the caller puts in. */
    public static String getShortDateTimeFormatter() {
        return "M@ d#";
    }

    public static String getSemiLongDateTimeFormatter() {
        return "EEE, MMM d";
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.startsWith("unknown")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static boolean isInstalledApp(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Whether internal storage still has room for the steps database (more than 10 MB free). */
    public static boolean isInternalFreeMemorySize() {
        return DalriTixApp.getGlobalApplicationContext().getFilesDir().getUsableSpace() > 10L * 1024 * 1024;
    }

    /**
     * Whether the lock screen should open after a short delay when the screen turns off: on
     * Android 10 and later, where an activity started at once from the background may be refused.
     */
    public static boolean isLazyStartActivity(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /** Height in cm, 100 to 250. */
    public static boolean isRangeHeight(int height) {
        return height >= 100 && height <= 250;
    }

    /** Weight in kg, 20 to 300. */
    public static boolean isRangeWeight(int weight) {
        return weight >= 20 && weight <= 300;
    }

    /** A Taiwan mobile number: "09" and 8 digits, or without the leading 0, "9" and 8 digits. */
    public static boolean isTaiwanValidCellPhoneNumberCheckByLength(String number) {
        if (number == null || !number.matches("[0-9]+")) {
            return false;
        }
        return number.startsWith("0") ? number.length() == 10 : number.length() == 9;
    }

    /** The prize id as the report log stores it: its last 8 characters. */
    public static String prizeIdConverter(String id) {
        if (id == null) {
            return "";
        }
        return id.length() > 8 ? id.substring(id.length() - 8) : id;
    }

    public static void sendCsEmail(Context context, boolean attachReport) {
        sendCsEmail(context, PreferenceManager.getDefaultSharedPreferences(context), attachReport);
    }

    /**
     * Opens a mail app addressed to the CS mail with the user's id, the app version and the
     * device in the body. With attachReport the step report logs are written to a .txt file in
     * the app folder (removed again by the report helpers' clearData) and attached.
     */
    public static void sendCsEmail(Context context, SharedPreferences pref, boolean attachReport) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        StringBuilder body = new StringBuilder()
                .append("\n\n\n------\n")
                .append("ID: ").append(pref.getString(AppConstants.USER_ID, "")).append('\n')
                .append("NICKNAME: ").append(pref.getString(AppConstants.NICKNAME, "")).append('\n')
                .append("APP: ").append(version).append('\n')
                .append("DEVICE: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(" (Android ").append(Build.VERSION.RELEASE).append(")\n");

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("message/rfc822");
        intent.putExtra(Intent.EXTRA_EMAIL, new String[]{AppConstants.DALRITIX_CS_MAIL});
        intent.putExtra(Intent.EXTRA_SUBJECT, "[" + context.getString(R.string.app_name) + "] 문의");
        intent.putExtra(Intent.EXTRA_TEXT, body.toString());

        if (attachReport) {
            try {
                StringBuilder log = new ReportDBHelper(context, null).getLog(null);
                new HarvestedReportDBHelper(context, null).getLog(log);
                checkAppDir();
                File file = new File(getDalriTixPath() + "report_" + new DateTime().toString("yyyyMMddHHmmss") + ".txt");
                try (FileWriter writer = new FileWriter(file)) {
                    writer.write(log.toString());
                }
                Uri uri = FileProvider.getUriForFile(context.getApplicationContext(), "com.veltelix.jinbu.fileprovider", file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        Intent chooser = Intent.createChooser(intent, null);
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    /** The lock screen service runs in the foreground, so Android 8+ starts it as such. */
    public static void startLockScreenService(Context context) {
        ContextCompat.startForegroundService(context, new Intent(context, LockScreenService.class));
    }
}
