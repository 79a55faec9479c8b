/*
 * Screen for choosing the lock screen wallpaper, shown even over the keyguard. It first draws the
 * current wallpaper from the saved preference, then offers a grid whose first cell opens the
 * gallery and whose other cells are built-in wallpapers. A built-in pick is saved as "re_" plus
 * its grid position; a gallery pick goes through a 9:16 crop and an upload, and the returned URL
 * is saved. Saving sends only the new background value to the server, and once the reply carries a
 * result the preference is updated, a wallpaper-change broadcast goes out and the screen closes.
 */
package com.veltelix.jinbu.lockscreen;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.toolbox.JsonObjectRequest;
import com.veltelix.jinbu.BaseActivity;
import com.veltelix.jinbu.DalriTixApp;
import com.veltelix.jinbu.R;
import com.veltelix.jinbu.util.ImageUploader;
import com.veltelix.jinbu.util.ImageUrlCache;
import com.veltelix.jinbu.util.Utils;
import com.veltelix.jinbu.util.network.ResponseHandler;
import com.veltelix.jinbu.util.network.RestClient;
import com.veltelix.jinbu.util.network.model.User;
import com.veltelix.jinbu.util.view.SquareImageView;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONObject;

public class BackgroundSelectActivity extends BaseActivity {

    /**
     * Request code for the gallery pick; it must differ from UCrop.REQUEST_CROP because
     * onActivityResult tells the two apart by request code alone.
     */
    private static final int REQUEST_PICK = 119;

    private SharedPreferences mPref;

    /**
     * Screen size in pixels, filled by setBackground before any Picasso resize uses it; static, so
     * shared by every instance of this screen.
     */
    private static int IMAGE_WIDTH = 0;
    private static int IMAGE_HEIGHT = 0;

    @BindView(R.id.progress)
    RelativeLayout progress ;
    @BindView(R.id.gv_local_list)
    GridView gv_local_list ;
    @BindView(R.id.iv_background)
    ImageView iv_background ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_background_select);
        ButterKnife.bind(this) ;
        // Lets this screen open over the lock screen and keeps the display on while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mPref = PreferenceManager.getDefaultSharedPreferences(this);
        // setBackground measures the screen before loading anything, since both background loaders
        // resize to that size.
        setBackground();
        setGridImages();
    }

    /**
     * 배경화면 설정
     */
    private void setBackground() {
        final Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        IMAGE_WIDTH = size.x;
        IMAGE_HEIGHT = size.y;

        // A non-empty saved path wins; otherwise the saved resource id is used, default 0, which
        // setBackgroundByRes swaps for the default background.
        int backgroundId = mPref.getInt("LOCKSCREEN_BACKGROUND_ID", 0);
        String backgroundPath = mPref.getString("LOCKSCREEN_BACKGROUND_PATH", null);
        if (!TextUtils.isEmpty(backgroundPath)) {
            setBackgroundByPath(backgroundPath);
        } else {
            setBackgroundByRes(backgroundId);
        }
    }

    private void setBackgroundByPath(String path) {
        // Paths containing "re_" name a built-in wallpaper: "re_5" becomes 5, which is passed to
        // Utils.getBackgroundImage, and the result is loaded as a resource id. The remainder must
        // parse as an int, or parseInt throws NumberFormatException.
        if (path.contains("re_")) {
            setBackgroundByRes(Utils.getBackgroundImage(Integer.parseInt(path.replace("re_", ""))));
        } else {
            // Any other path is looked up through ImageUrlCache and loaded at full screen size,
            // center-cropped, with wallpaper_01 shown while it loads.
            Picasso.with(BackgroundSelectActivity.this).load(ImageUrlCache.getInstance().getImageUrl(path)).resize(IMAGE_WIDTH, IMAGE_HEIGHT).centerCrop().placeholder(R.drawable.wallpaper_01).into(iv_background);
        }
    }

    /**
     * 강제 배경화면 설정
     */
    private void setBackgroundByRes(int id) {
        // Zero or negative ids fall back to the default background drawable.
        if (id == 0 || id < 0) {
            id = R.drawable.background;
        }
        // Loaded at half the screen size: on a 1080x1920 display the decoded bitmap is 540x960,
        // center-cropped.
        Picasso.with(BackgroundSelectActivity.this).load(id).resize(IMAGE_WIDTH / 2, IMAGE_HEIGHT / 2).centerCrop().into(iv_background);
    }

    /**
     * 배경화면 변경
     */
    private void saveBackgroundImage(int wallpaperIndex) {
        User user = new User();
        // Grid position 3 is stored as "re_3", the form setBackgroundByPath recognises on the next
        // load.
        user.bgImageUrl = "re_" + wallpaperIndex;
        saveUser(user);
    }

    /**
     * 베경화면 변경
     */
    private void saveBackgroundImage(String imagePath) {
        User user = new User();
        // The uploaded image's URL is stored as it is.
        user.bgImageUrl = imagePath;
        saveUser(user);
    }

    /**
     * Sends a User carrying only bgImageUrl to the server through the app's request queue. Local
     * state changes only when the reply's result is present and not null; any other reply leaves
     * the screen open and nothing saved locally.
     */
    private void saveUser(final User user){
        JsonObjectRequest jsonRequest = RestClient.setUser(user, new ResponseHandler() {
            @Override
            public void handleResponse(JSONObject response) {
                try {
                    if (!response.isNull("result")) {
                        // The preference is written before the broadcast, so the new value is
                        // already in the preferences when the broadcast is sent.
                        mPref.edit().putString("LOCKSCREEN_BACKGROUND_PATH", user.bgImageUrl).apply();
                        sendBroadcast(new Intent("com.veltelix.jinbu.action.LOCKSCREEN_WALLPAPER_CHANGE"));
                        finish();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        ((DalriTixApp) getApplication()).requestQueue().add(jsonRequest);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results are ignored for every request code; a crop error is shown.
        if (resultCode != RESULT_OK && resultCode != UCrop.RESULT_ERROR) return;
        // The switch key is UCrop.RESULT_ERROR for a crop error whatever request started it;
        // otherwise the request code picks the case.
        switch (resultCode == UCrop.RESULT_ERROR ? UCrop.RESULT_ERROR : requestCode) {
            case REQUEST_PICK:
                // The picked image's URI comes from the returned Intent.
                final Uri imageUri = data.getData();
                UCrop.Options options = new UCrop.Options();
                options.setToolbarColor(getResources().getColor(R.color.colorPrimary));
                options.setToolbarTitle(getString(R.string.s_signup_profile_picture_crop));

                Utils.checkAppDir();
                // Crop output goes to a new file under the jinbu folder on external storage, named
                // with the current time in milliseconds so each crop gets its own file. The crop
                // is fixed at 9:16 and neither side of the result exceeds 1080 pixels.
                UCrop.of(imageUri, Uri.fromFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/jinbu/", "wallpaper" + System.currentTimeMillis() + ".jpg")))
                        .withAspectRatio(9, 16)
                        .withMaxResultSize(1080, 1080)
                        .withOptions(options)
                        .start(this);
                break;
            case UCrop.REQUEST_CROP:
                // UCrop.getOutput gives the cropped file's URI; its local path is uploaded with
                // the "background" argument.
                final Uri resultUri = UCrop.getOutput(data);
                new ImageUploader("background", resultUri.getPath()).setOnUploadListener(new ImageUploader.OnUploadListener() {
                    @Override
                    public void onUploadStart() {
                    }

                    @Override
                    public void onFinish(int code, ArrayList<String> urls) {
                        // Only a 200 code with at least one URL saves anything, and only the first
                        // URL is used; any other outcome leaves the wallpaper unchanged.
                        if (code == 200 && urls.size() != 0) {
                            saveBackgroundImage(urls.get(0));
                        }
                    }
                }).request();
                break;
            case UCrop.RESULT_ERROR:
                // The crop error's own text is shown to the user.
                Toast.makeText(this, UCrop.getError(data).toString(), Toast.LENGTH_SHORT).show();
                break;
        }
    }

    /**
     * 배경화면 리스트 보여주기
     */
    private void setGridImages() {
        gv_local_list.setAdapter(new WallpaperGridAdapter());
        gv_local_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the gallery cell; every other position is a built-in wallpaper and
                // is saved by its position.
                if (position > 0) {
                    saveBackgroundImage(position);
                } else {
                    KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
                    // While the keyguard is locked a toast is shown first, but the picker is
                    // launched either way.
                    if (myKM.inKeyguardRestrictedInputMode()) {
                        Toast.makeText(BackgroundSelectActivity.this, getString(R.string.s_lockscreen_dismiss), Toast.LENGTH_LONG).show();
                    }

                    // Asks any app that can open an image to return one as content; the result
                    // comes back to onActivityResult under REQUEST_PICK.
                    Intent i = new Intent();
                    i.setType("image/*");
                    i.setAction(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(i, REQUEST_PICK);

                }
            }
        });
    }

    /**
     * Holds the two views of a recycled grid cell: the gallery cell and the image cell.
     */
    private class ViewHolder {
        RelativeLayout gallery;
        SquareImageView iv;
    }

    /**
     * Beta wallpaper 리스트 어댑터
     */
    private class WallpaperGridAdapter extends BaseAdapter {

        /**
         * Index 0 is a placeholder for the gallery cell and is never drawn, so wallpaper_01
         * appears twice and grid position n shows wallpaper n; 27 entries in all.
         */
        private int[] wallpaperList = {
                R.drawable.wallpaper_01,
                R.drawable.wallpaper_01,
                R.drawable.wallpaper_02,
                R.drawable.wallpaper_03,
                R.drawable.wallpaper_04,
                R.drawable.wallpaper_05,
                R.drawable.wallpaper_06,
                R.drawable.wallpaper_07,
                R.drawable.wallpaper_08,
                R.drawable.wallpaper_09,
                R.drawable.wallpaper_10,
                R.drawable.wallpaper_11,
                R.drawable.wallpaper_12,
                R.drawable.wallpaper_13,
                R.drawable.wallpaper_14,
                R.drawable.wallpaper_15,
                R.drawable.wallpaper_16,
                R.drawable.wallpaper_17,
                R.drawable.wallpaper_18,
                R.drawable.wallpaper_19,
                R.drawable.wallpaper_20,
                R.drawable.wallpaper_21,
                R.drawable.wallpaper_22,
                R.drawable.wallpaper_23,
                R.drawable.wallpaper_24,
                R.drawable.wallpaper_25,
                R.drawable.wallpaper_26};

        /**
         * Thumbnails in the same order as wallpaperList, so thumbnailList.get(position) matches
         * the cell at that position.
         */
        private ArrayList<Bitmap> thumbnailList = new ArrayList<>();
        public WallpaperGridAdapter() {
            // Every entry, including the placeholder at index 0, is decoded and scaled once when
            // the adapter is created, on the thread that builds it, which here is onCreate's.
            for (int i = 0; i < wallpaperList.length; i++) {
                InputStream is = getResources().openRawResource(wallpaperList[i]);
                try {
                    thumbnailList.add(scaleBitmap(BitmapFactory.decodeStream(is)));
                } finally {
                    try {
                        // The stream is closed whether decoding succeeds or not; a failing close
                        // is ignored.
                        is.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }

        // Scales so that the longer side becomes 240px
        private Bitmap scaleBitmap(final Bitmap srcBmp) {
            // Worked example: 1080x1920 gives imageSize 1920, width 1080*240/1920 = 135 and height
            // 240; integer division truncates any fraction.
            final int imageSize = srcBmp.getWidth() > srcBmp.getHeight() ? srcBmp.getWidth() : srcBmp.getHeight();
            final int scaleWidth = srcBmp.getWidth() * 240 / imageSize;
            final int scaleHeight = srcBmp.getHeight() * 240 / imageSize;
            return Bitmap.createScaledBitmap(srcBmp, scaleWidth, scaleHeight, true);
        }

        @Override
        public int getCount() {
            // 27 cells: the gallery cell plus 26 wallpapers.
            return wallpaperList.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the drawable resource id, not the thumbnail.
            return wallpaperList[position];
        }

        @Override
        public long getItemId(int position) {
            // All cells report id 0; clicks rely on position.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A new cell gets its views looked up once and cached in a ViewHolder tag; a recycled
            // cell reuses that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = getLayoutInflater().inflate(R.layout.listitem_gallery, null);
                holder.gallery = (RelativeLayout) convertView.findViewById(R.id.listitem_gallery);
                holder.iv = (SquareImageView) convertView.findViewById(R.id.listitem_image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Both branches set both views' visibility because a recycled cell may come from the
            // other kind of position.
            if (position == 0) {
                holder.iv.setVisibility(View.GONE);
                holder.gallery.setVisibility(View.VISIBLE);
            } else {
                holder.gallery.setVisibility(View.GONE);
                holder.iv.setVisibility(View.VISIBLE);
                holder.iv.setImageBitmap(thumbnailList.get(position));
            }

            return convertView;
        }
    }
}
