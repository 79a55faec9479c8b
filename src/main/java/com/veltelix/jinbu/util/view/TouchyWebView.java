/*
 * Web view that keeps touch gestures for itself inside scrolling parents.
 */
package com.veltelix.jinbu.util.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

public class TouchyWebView extends WebView{
    public TouchyWebView(Context context) {
        super(context);
    }

    public TouchyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchyWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean onTouchEvent(MotionEvent ev) {
        // Keep the parent from intercepting touches meant for the web view
        requestDisallowInterceptTouchEvent(true);

        // The request is renewed on every touch event; handling is otherwise the standard WebView
        // behavior.
        return super.onTouchEvent(ev);
    }
}
