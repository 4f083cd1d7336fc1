package com.apps.btcminer.gms.vision.barcode;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Scans a QR code with the camera and returns its text in the result extra BARCODE_VALUE.
 */
public class MultiTrackerActivity extends CaptureActivity {
    public static final String BARCODE_VALUE = Intents.Scan.RESULT;
}
