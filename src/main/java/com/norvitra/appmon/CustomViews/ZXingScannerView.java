/*
 * Scans barcodes from camera preview frames. startScanning sets a ResultHandler and starts the
 * camera. Each frame passed to onPreviewFrame is rotated in portrait, cropped to the framing
 * rectangle by buildLuminanceSource, and decoded by a MultiFormatReader limited to the chosen
 * formats. A miss re-arms a one-shot preview callback for the next frame; a hit clears the
 * handler, stops the camera and delivers the Result on the main thread.
 */
package com.norvitra.appmon.CustomViews;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;

import com.norvitra.appmon.camera.CameraView;
import com.norvitra.appmon.camera.ScreenUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

public class ZXingScannerView extends CameraView {
    /**
     * These formats are used whenever setFormats has not been called or was given null.
     */
    public static final List<BarcodeFormat> SUPPORTED_FORMATS = new ArrayList<>();
    static {
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_A);
        SUPPORTED_FORMATS.add(BarcodeFormat.UPC_E);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_13);
        SUPPORTED_FORMATS.add(BarcodeFormat.EAN_8);
        SUPPORTED_FORMATS.add(BarcodeFormat.RSS_14);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_39);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_93);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODE_128);
        SUPPORTED_FORMATS.add(BarcodeFormat.ITF);
        SUPPORTED_FORMATS.add(BarcodeFormat.CODABAR);
        SUPPORTED_FORMATS.add(BarcodeFormat.QR_CODE);
        SUPPORTED_FORMATS.add(BarcodeFormat.DATA_MATRIX);
        SUPPORTED_FORMATS.add(BarcodeFormat.PDF_417);
    }

    private MultiFormatReader reader;
    private ResultHandler resultHandler;
    private List<BarcodeFormat> formats;

    public ZXingScannerView(Context context) {
        super(context);
        initReader();
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initReader();
    }

    /**
     * Rebuilds the reader at once so the next decode uses the new list; null restores
     * SUPPORTED_FORMATS.
     */
    public void setFormats(List<BarcodeFormat> formats) {
        this.formats = formats;
        initReader();
    }

    public void setResultHandler(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
    }

    public Collection<BarcodeFormat> getFormats() {
        if (formats == null) {
            return SUPPORTED_FORMATS;
        }
        return formats;
    }

    private void initReader() {
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        // POSSIBLE_FORMATS limits which decoders MultiFormatReader tries.
        hints.put(DecodeHintType.POSSIBLE_FORMATS, getFormats());

        reader = new MultiFormatReader();
        reader.setHints(hints);
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // A null handler means scanning is off or a result was already handed over, so the frame
        // is ignored and no further frame is requested.
        if(resultHandler != null) {
            try {
                Camera.Parameters parameters = camera.getParameters();
                Camera.Size size = parameters.getPreviewSize();

                int width = size.width;
                int height = size.height;

                if (ScreenUtils.getOrientation(getContext()) == Configuration.ORIENTATION_PORTRAIT) {
                    // rotate the preview frame by 90 degrees for portrait scanning
                    byte[] rotatedData = new byte[data.length];
                    // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) lands at row
                    // x, column height-1-y of an image that is height pixels wide. Worked with
                    // width 4 and height 2: (1, 0) goes to index 1*2+2-0-1 = 3. Only width*height
                    // bytes move; the rest of rotatedData stays zero.
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++)
                            rotatedData[x * height + height - y - 1] = data[x + y * width];
                    }
                    data = rotatedData;
                    // Width and height swap to describe the rotated buffer.
                    int tmp = width;
                    width = height;
                    height = tmp;
                }

                Result rawResult = null;
                PlanarYUVLuminanceSource source = buildLuminanceSource(data, width, height);
                if (source != null) {
                    BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
                    try {
                        // A ReaderException, NullPointerException or
                        // ArrayIndexOutOfBoundsException each leave rawResult null, so the frame
                        // counts as a miss. reset in finally clears the reader's state between
                        // frames either way.
                        rawResult = reader.decodeWithState(bitmap);
                    } catch (ReaderException re) {
                        // no code found in this frame
                    } catch (NullPointerException npe) {

                    } catch (ArrayIndexOutOfBoundsException aoe) {

                    } finally {
                        reader.reset();
                    }
                }

                if (rawResult != null) {
                    final Result finalRawResult = rawResult;
                    (new Handler(Looper.getMainLooper())).post(new Runnable() {
                        public void run() {
                            // The handler is copied and cleared first, so frames arriving
                            // afterwards are ignored by the null check above, and it is called
                            // only after the camera stops.
                            ResultHandler tmpResultHandler = resultHandler;
                            ZXingScannerView.this.resultHandler = null;

                            ZXingScannerView.this.stopCamera();

                            if (tmpResultHandler != null) {
                                tmpResultHandler.handleResult(finalRawResult);
                            }
                        }
                    });
                } else {
                    // A one-shot callback fires once, so each miss has to request the next frame
                    // itself.
                    camera.setOneShotPreviewCallback(this);
                }
            } catch(RuntimeException e) {
                // A camera error from getParameters or elsewhere is only logged, and this path
                // does not request another frame.
                Log.e("ZXingScannerView", e.toString(), e);
            }
        }
    }

    public void startScanning(ResultHandler resultHandler) {
        this.resultHandler = resultHandler;
        // The handler is set before the camera starts so that the first preview frame is already
        // processed.
        super.startCamera();
    }

    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // Receives the possibly rotated size. A null rectangle, or a crop the constructor rejects,
        // yields null, and the frame then counts as a miss without a decode attempt.
        Rect rect = getFramingRect(width, height);
        PlanarYUVLuminanceSource source = null;
        if(rect != null) {
            try {
                source = new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
            } catch(Exception e) {
                source = null;
            }
        }
        return source;
    }

    /**
     * Implemented by callers of startScanning; handleResult runs on the main thread after the
     * camera has been stopped.
     */
    public static interface ResultHandler {
        public void handleResult(Result rawResult);
    }

}
