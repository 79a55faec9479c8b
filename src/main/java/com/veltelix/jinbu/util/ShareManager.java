package com.veltelix.jinbu.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;

import java.io.File;

/**
 * Shares a captured image (the file path that Utils.capturedView returns) with other apps.
 */
public class ShareManager {

    /**
     * A send intent with the content as text and, when the path is given, the image file through
     * the app's FileProvider; callers wrap it in a chooser.
     */
    public static Intent postCommonShare(Context context, String content, String url) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpg");
        if (!TextUtils.isEmpty(url)) {
            shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context.getApplicationContext(), "com.veltelix.jinbu.fileprovider", new File(url)));
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        shareIntent.putExtra(Intent.EXTRA_TEXT, content);
        return shareIntent;
    }

    /**
     * Opens Facebook's share dialog with the image. It returns false, and shows nothing, when there
     * is no image or no Facebook app that can post a photo.
     */
    public static boolean postFacebookFeed(Activity activity, Bitmap bitmap) {
        if (bitmap == null || !ShareDialog.canShow(SharePhotoContent.class)) {
            return false;
        }
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(new SharePhoto.Builder().setBitmap(bitmap).build())
                .build();
        ShareDialog.show(activity, content);
        return true;
    }
}
