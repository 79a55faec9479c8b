/*
 * Asks for the camera permission through TedPermission. Once it is granted, it shows a ZXing
 * scanner limited to QR codes; if it is denied, it shows a toast and closes. The camera starts in
 * onResume and stops in onPause, in both cases only once the scanner view exists. A scanned QR
 * text is opened as a URI with ACTION_VIEW and the activity finishes; otherwise scanning resumes.
 */
package com.veltelix.jinbu.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

public class SimpleQRScannerActivity extends Activity implements ZXingScannerView.ResultHandler {
    /**
     * Null until the permission is granted, which is why the lifecycle methods check it.
     */
    private ZXingScannerView mScannerView;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        TedPermission.with(this).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                mScannerView = new ZXingScannerView(SimpleQRScannerActivity.this);   // Programmatically initialize the scanner view
                ArrayList<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
                formats.add(BarcodeFormat.QR_CODE);
                mScannerView.setFormats(formats);
                setContentView(mScannerView);
                // The activity's own onResume may already have run while mScannerView was null, so
                // it is called again to register the handler and start the camera.
                onResume();
            }

            @Override
            public void onPermissionDenied(ArrayList<String> deniedPermissions) {
                Toast.makeText(SimpleQRScannerActivity.this, "QR \ub9ac\ub354\ub97c \uc0ac\uc6a9\ud558\uc2dc\ub824\uba74, \uce74\uba54\ub77c \uad8c\ud55c\uc774 \ud544\uc694\ud569\ub2c8\ub2e4.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }).setPermissions("android.permission.CAMERA").check();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mScannerView != null){
            mScannerView.setResultHandler(this); // Register ourselves as a handler for scan results.
            mScannerView.startCamera();          // Start camera on resume
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mScannerView != null){
            mScannerView.stopCamera();           // Stop camera on pause
        }
    }

    @Override
    public void handleResult(Result rawResult) {
        String result = rawResult.getText();
        String barcodeFormat = rawResult.getBarcodeFormat().toString();

        // Formats are already limited to QR_CODE, so the else branch only resumes the preview for
        // any other result.
        if(!TextUtils.isEmpty(barcodeFormat) && barcodeFormat.equals("QR_CODE")){
            try {
                // The scanned text is parsed as a URI unchanged and handed to any app that can
                // view it; the activity closes only when such an app was found.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(result)));
                finish();
            } catch (ActivityNotFoundException e) {
                // no app can open it; keep scanning
                mScannerView.resumeCameraPreview(this);
            }
        }
        else{
            // keep scanning
            mScannerView.resumeCameraPreview(this);
        }
    }
}
