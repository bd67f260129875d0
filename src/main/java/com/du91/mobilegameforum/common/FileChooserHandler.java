package com.du91.mobilegameforum.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

import java.io.File;

public final class FileChooserHandler  {
    private ValueCallback<Uri> uploadMessage;
    private Activity activity;
    private String cameraFilePath;
    private boolean resultReceived;
    private boolean awaitingResult;

    void onResult(int resultCode, Intent intent) {
        // A cancel while awaitingResult only clears the flag. The callback is not called and
        // resultReceived stays false.
        if (resultCode == Activity.RESULT_CANCELED && awaitingResult) {
            awaitingResult = false;
        } else {
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            // no data returned: fall back to the camera file, if one was written
            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                // cameraFilePath must be non-null on this path, since new File(null) throws. The
                // scan broadcast registers the new photo with the media store.
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    activity.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // Every other outcome delivers a value, null on failure, and marks the result
            // received.
            uploadMessage.onReceiveValue(result);
            resultReceived = true;
            awaitingResult = false;
        }
    }

    boolean isResultReceived() {
        return resultReceived;
    }

}
