/*
 * Runs one image pick for a web page's file input. start launches a chooser under request code
 * 1024, the owning activity passes the reply to onResult, and onResult hands one Uri or null to
 * the page's callback. awaitingResult is true between start and the first reply. resultReceived
 * tells the owner at destroy time whether the callback has been answered.
 */
package com.du91.mobilegameforum.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.ValueCallback;

import java.io.File;

public final class FileChooserHandler  {
    private ValueCallback<Uri> uploadMessage;
    private Activity activity;
    private String cameraFilePath;
    private boolean resultReceived;
    private boolean awaitingResult;

    FileChooserHandler(Activity activity, ValueCallback<Uri> uploadMessage) {
        this.activity = activity;
        this.uploadMessage = uploadMessage;
    }

    /**
     * Opens a picker for an image, with taking a photo into cameraFilePath as a second choice; the
     * answer comes back to onActivityResult under request code 1024.
     */
    void start() {
        // The camera writes to a new file in the app's external cache, named by the current time
        // in milliseconds; its path is kept for the fallback in onResult.
        File cameraFile = new File(activity.getExternalCacheDir(), System.currentTimeMillis() + ".jpg");
        cameraFilePath = cameraFile.getAbsolutePath();
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile));
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.setType("image/*");
        Intent chooser = Intent.createChooser(pick, null);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{camera});
        awaitingResult = true;
        activity.startActivityForResult(chooser, 1024);
    }

    void onResult(int resultCode, Intent intent) {
        // A cancel reply only clears awaitingResult and leaves the callback unanswered; a later
        // onResult(0, null) from the owner's onDestroy then takes the else branch and sends null.
        if (resultCode == Activity.RESULT_CANCELED && awaitingResult) {
            awaitingResult = false;
        } else {
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null
                    : intent.getData();
            // no data returned: fall back to the camera file, if one was written
            if (result == null && intent == null && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(cameraFilePath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    activity.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            uploadMessage.onReceiveValue(result);
            resultReceived = true;
            awaitingResult = false;
        }
    }

    boolean isResultReceived() {
        return resultReceived;
    }

}
