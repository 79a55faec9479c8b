/*
 * Downloads an image from the first URL passed to execute and decodes it into a Bitmap on a
 * background thread. Any exception is printed and leaves the result null. The stream and
 * connection are closed in finally whenever they were opened. getConvertBitmap returns the decoded
 * bitmap, or null before decoding finishes or when it failed.
 */
package com.veltelix.jinbu.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class UrlToBitmap extends AsyncTask<URL, Void, Bitmap> {

    Bitmap mBitmap = null;
    HttpURLConnection conn = null;
    BufferedInputStream bis = null;

    @Override
    protected Bitmap doInBackground(URL... urls) {
        try {
            conn = (HttpURLConnection) urls[0].openConnection();
            conn.connect();
            int imgSize = conn.getContentLength();
            // Content-Length sets the buffer size. When it is unknown (-1) or 0, the default
            // buffer size is used.
            bis = imgSize > 0 ? new BufferedInputStream(conn.getInputStream(), imgSize)
                    : new BufferedInputStream(conn.getInputStream());
            mBitmap = BitmapFactory.decodeStream(bis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                }
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
        return mBitmap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // Reassigns the same bitmap on the main thread, so readers there see the result once the
        // task completes.
        mBitmap = result;
    }

    public Bitmap getConvertBitmap() {
        return mBitmap;
    }
}
