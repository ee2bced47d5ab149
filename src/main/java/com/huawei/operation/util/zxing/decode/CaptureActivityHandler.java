/*
 * Runs the barcode-scanning loop on the thread that owns this handler. A DecodeThread receives
 * camera preview frames and sends its results back here as messages. The constructor starts the
 * camera preview, and setCapturenHandle then starts the decode thread and requests the first
 * frame. Each failed decode requests another frame, while a success stops requesting frames and
 * passes the Result to the listener. The State field allows a restart only from SUCCESS, and
 * quitSynchronously shuts the loop down.
 */
package com.huawei.operation.util.zxing.decode;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.huawei.acceptance.R;
import com.huawei.operation.util.zxing.camera.CameraManager;
import com.huawei.operation.util.zxing.view.ViewfinderResultPointCallback;
import com.huawei.operation.util.zxing.view.ViewfinderView;
import com.huawei.operation.util.zxing.zxinginterface.IZxingDecodeInterface;

import java.util.Collection;

/**
 * This class handles all the messages which comprise the state machine for capture.
 */
public final class CaptureActivityHandler extends Handler {
    private Context mContext = null;

    private final CameraManager cameraManager;

    private DecodeThread decodeThread;

    private ViewfinderView viewfinderView = null;

    /**
     * PREVIEW while a requested frame is being decoded, SUCCESS at start and after a result, DONE
     * after quitSynchronously.
     */
    private State state;

    private IZxingDecodeInterface decodeInterface;

    private Collection<BarcodeFormat> decodeFormats;

    private String characterSet;

    /**
     * The handler given to the DecodeThread when it is built in setCapturenHandle; it need not be
     * this instance.
     */
    private CaptureActivityHandler captureHadle;

    public CaptureActivityHandler(Context activity, Collection<BarcodeFormat> decodeFormats, String characterSet,
        CameraManager cameraManager, ViewfinderView viewfinderView) {
        mContext = activity;
        this.viewfinderView = viewfinderView;
        this.decodeFormats = decodeFormats;
        this.characterSet = characterSet;
        // Starting in SUCCESS lets the first restartPreviewAndDecode call request a frame.
        state = State.SUCCESS;
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
    }

    /**
     * Call this once after construction and before any message is handled or quitSynchronously
     * runs, since both use decodeThread. It starts the thread first and only then requests the
     * first frame.
     */
    public void setCapturenHandle(CaptureActivityHandler captureHadleT) {
        this.captureHadle = captureHadleT;

        decodeThread = new DecodeThread(mContext, decodeFormats, characterSet, new ViewfinderResultPointCallback(
            viewfinderView), this.captureHadle, cameraManager);
        if (decodeThread != null) {
            decodeThread.start();
        }
        if (decodeThread != null) {
            restartPreviewAndDecode();
        }
    }

    public void setOnDecodeListener(IZxingDecodeInterface decodeInterface) {
        this.decodeInterface = decodeInterface;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == R.id.mjet_barcode_restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.mjet_barcode_decode_succeeded) {
            state = State.SUCCESS;

            // No new frame is requested here, so scanning pauses until a restart_preview message
            // arrives. setOnDecodeListener must have been called before the first success.
            decodeInterface.handleDecode((Result) message.obj);

        } else if (message.what == R.id.mjet_barcode_decode_failed) {
            state = State.PREVIEW;
            // Asks for the next frame, so decoding keeps looping until one frame succeeds.
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.mjet_barcode_decode);
        } else if (message.what == R.id.mjet_barcode_launch_product_query) {
            String url = (String) message.obj;

            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
            intent.setData(Uri.parse(url));

            final ResolveInfo resolveInfo =
                mContext.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
            String browserPackageName = null;
            if (resolveInfo != null && resolveInfo.activityInfo != null) {
                browserPackageName = resolveInfo.activityInfo.packageName;
            }

            // Needed for default Android browser / "Browser"
            if ("com.android.browser".equals(browserPackageName)) {
                intent.setPackage(browserPackageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("com.android.browser.application_id", browserPackageName);
            }

            // If no activity can open the URL, the message is dropped without any feedback.
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException ignored) {

            }
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        cameraManager.stopPreview();
        // The decode thread stops on this message, and join then waits up to 500 ms for it to
        // finish.
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.mjet_barcode_quit);
        quit.sendToTarget();
        try {
            // Wait at most half a second
            decodeThread.join(500L);
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.mjet_barcode_decode_succeeded);
        removeMessages(R.id.mjet_barcode_decode_failed);

    }

    /**
     * In PREVIEW (a frame is pending) or DONE (after quitSynchronously) this returns without
     * effect. From SUCCESS it requests one frame for the decode thread's handler, tagged with the
     * decode id, and redraws the viewfinder.
     */
    private void restartPreviewAndDecode() {
        if (State.SUCCESS.equals(state)) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.mjet_barcode_decode);
            viewfinderView.drawViewfinder();
        }
    }

    /**
     * Decoding states.
     *
     */

    private enum State {
        PREVIEW, SUCCESS, DONE
    }

}
