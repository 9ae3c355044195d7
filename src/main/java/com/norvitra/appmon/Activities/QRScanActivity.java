/*
 * Scans QR codes with the camera and shows each decoded value in a confirm dialog. onInitialize
 * injects the preview container, restores the camera id and builds a ZXingScannerView limited to
 * QR codes. It attaches that view once camera permission is held, either immediately or in the
 * permission callback. onResume starts the camera and registers this activity for results, and
 * onStop stops it. Each result plays a notification sound before the dialog offers to scan again.
 */
package com.norvitra.appmon.Activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.CustomViews.ZXingScannerView;
import com.norvitra.appmon.Dialogs.DialogOption;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

public class QRScanActivity extends BaseActivity implements ZXingScannerView.ResultHandler {

    // Id of the camera to open, saved across recreation
    private int cameraId = -1;
    /**
     * Created in onInitialize before any lifecycle callback that uses it; onResume and onStop
     * dereference it without a null check.
     */
    private ZXingScannerView scannerView;

    @InjectView(R.id.cpQRPreview)
    FrameLayout mContentBarcode;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_code;
    }

    @Override
    protected void onInitialize(Bundle savedInstanceState) {
        super.onInitialize(savedInstanceState);

        ButterKnife.inject(this);

        // Restores the id written by onSaveInstanceState under CAMERA_ID, with -1 as the fallback
        // when nothing was saved.
        if (savedInstanceState != null) {
            cameraId = savedInstanceState.getInt("CAMERA_ID", -1);
        } else {
            cameraId = -1;
        }

        setupToolbar(getString(R.string.title_activity_scan_code));

        // Programmatically initialize the scanner view
        scannerView = new ZXingScannerView(this);
        setScanFormats();

        checkCameraPermission();
    }

    private void checkCameraPermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            // Request code 100 must match the case in onRequestPermissionsResult, which attaches
            // the view when the grant arrives.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 100);
        } else {
            mContentBarcode.addView(scannerView);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        switch (requestCode) {
            case 100:
                // grantResults can be empty when the permission request is interrupted, hence the
                // length check before reading index 0.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mContentBarcode.addView(scannerView);
                } else {
                    Toast.makeText(this, "Please grant camera permission to use the QR Scanner", Toast.LENGTH_SHORT).show();
                }
                return;
            default:
                break;
        }

    }

    @Override
    public void handleResult(Result rawResult) {
        // Sound failures are swallowed so the result dialog still appears.
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            RingtoneManager.getRingtone(getApplicationContext(), notification).play();
        } catch (Exception e) {
        }

        showResultDialog(rawResult.getText(), rawResult.getBarcodeFormat().toString());
    }

    private void showResultDialog(final String code, final String type) {
        showConfirmDialog(code, type, new DialogOption.DialogOptionListener() {
            @Override
            public void onLeftButtonClick() {
                // Scanning is restarted only from the left button, with this activity passed as
                // the handler again.
                scannerView.startScanning(QRScanActivity.this);
            }

            @Override
            public void onRightButtonClick() {

            }
        });
    }

    public void setScanFormats() {
        List<BarcodeFormat> allFormats = new ArrayList<BarcodeFormat>();

        // Only QR codes are scanned
        allFormats.add(BarcodeFormat.QR_CODE);

        if (scannerView != null) {
            scannerView.setFormats(allFormats);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle state) {
        super.onSaveInstanceState(state);
        state.putInt("CAMERA_ID", cameraId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        scannerView.setResultHandler(this);
        // cameraId is passed as held: -1 unless it was restored from saved state.
        scannerView.startCamera(cameraId); // Set camera to use
    }

    @Override
    protected void onStop() {
        super.onStop();
        scannerView.stopCamera();
    }
}
