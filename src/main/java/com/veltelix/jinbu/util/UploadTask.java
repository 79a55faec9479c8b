/*
 * Uploads local image files to URLs with HTTP PUT on a background thread, one file per URL, and
 * reports the outcome on the main thread. The Bundle carries the URL list under "url", the file
 * paths under "file" and the number of pairs under "count", matched by index. The background
 * result is an HTTP status or -1. onPostExecute turns 200 into onSuccess and anything else into
 * onFailed, so the listener must be set before the task finishes.
 */
package com.veltelix.jinbu.util;

import android.os.AsyncTask;
import android.os.Bundle;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.ArrayList;

class UploadTask extends AsyncTask <Bundle, Void, Integer> {
    private OnTaskFinishListener mOnTaskFinishListener;

    @Override
    protected Integer doInBackground(Bundle... params) {

        ArrayList<String> imgUrl = params[0].getStringArrayList("url");
        String[] file = params[0].getStringArray("file");
        int count = params[0].getInt("count");

        // Absent or empty lists stop before any connection is opened and report -1, which the
        // listener receives as a failure.
        if ((imgUrl == null) || (imgUrl.size() == 0) || (file == null || file.length == 0))
            return -1;

        // Starts at -1 so that a count of zero returns -1, as does an error before the first
        // response.
        int responseCode = -1;
        for (int i = 0; i < count; i++) {
            HttpURLConnection connection = null;
            InputStream inputStream = null;
            try {
                URL url = new URL(imgUrl.get(i));
                connection = (HttpURLConnection) url.openConnection();
                // setDoOutput(true) is needed so that getOutputStream allows a request body.
                connection.setDoOutput(true);
                connection.setRequestMethod("PUT");
                connection.setRequestProperty("Content-Type", "image/png");

                inputStream = new FileInputStream(file[i]);
                OutputStream outputStream = connection.getOutputStream();

                int bytesRead = -1;
                byte[] buffer = new byte[4096];
                // Copies the file in 4096-byte chunks until read signals the end of the stream.
                while ((bytesRead = inputStream.read(buffer)) > 0) {
                    outputStream.write(buffer, 0, bytesRead);
                }

                outputStream.flush();
                outputStream.close();
                inputStream.close();

                responseCode = connection.getResponseCode();

                // The first non-200 answer stops the loop, so later files are not sent and that
                // code is returned.
                if (responseCode != 200)
                    return responseCode;
            } catch (MalformedURLException e) {
                e.printStackTrace();
                return responseCode;

            } catch (ProtocolException e) {
                e.printStackTrace();
                return responseCode;

            } catch (IOException e) {
                e.printStackTrace();
                return -1;
            } finally {
                // The stream is closed again here to cover paths where an exception skipped the
                // close above.
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                if (connection != null)
                    connection.disconnect();
            }
        }

        // Reaching this line with a positive count means every response was 200.
        return responseCode;
    }

    @Override
    protected void onPostExecute(Integer integer) {
        super.onPostExecute(integer);

        if (integer == 200) {

            mOnTaskFinishListener.onSuccess();
        } else {
            mOnTaskFinishListener.onFailed();
        }
    }

    public void setOnTaskFinishListener(OnTaskFinishListener arg) {
        mOnTaskFinishListener = arg;
    }

    public interface OnTaskFinishListener {
        void onSuccess();
        void onFailed();
    }
}
