/*
 * Plays the bundled intro video on a loop inside this surface view, sized to fill the view's
 * height. Every constructor registers the view as its own holder callback, so the player follows
 * the surface: surfaceCreated builds, prepares, sizes and starts a MediaPlayer, and
 * surfaceDestroyed stops and releases it.
 */
package com.veltelix.jinbu.util.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.veltelix.jinbu.R;

import java.io.IOException;

public class IntroVideoSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Set only while a surface exists; replaced on each surfaceCreated.
     */
    private MediaPlayer mp;

    public IntroVideoSurfaceView(Context context) {
        super(context);
        init();
    }

    public IntroVideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public IntroVideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public IntroVideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new player is built each time the surface is created. surfaceDestroyed stops and
        // releases the current one.
        mp = new MediaPlayer();
        // The descriptor points into the app package, so the start offset and declared length
        // select just this resource's bytes; it is closed in finally whether or not setup
        // succeeds.
        AssetFileDescriptor afd = getResources().openRawResourceFd(R.raw.intro);
        try {
            mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getDeclaredLength());
            // prepare is synchronous, so the video size read below is known once it returns.
            mp.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                afd.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        int videoWidth = mp.getVideoWidth();
        int videoHeight = mp.getVideoHeight();

        int height = getHeight();
        float boxWidth = height;

        android.view.ViewGroup.LayoutParams lp = getLayoutParams();

        // Fill the view's height and keep the video's aspect ratio for the width
        float ratio = videoWidth / (float)videoHeight;
        lp.height = (int)height;
        // Example: a 1920x1080 video in a view 1000 px tall gives a ratio of 1.777... and a width
        // of 1777 px.
        lp.width = (int)(ratio * boxWidth);

        setLayoutParams(lp);

        // The display can be attached here because the surface now exists.
        mp.setDisplay(getHolder());
        mp.setLooping(true);
        mp.start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mp.stop();
        mp.release();
    }
}
