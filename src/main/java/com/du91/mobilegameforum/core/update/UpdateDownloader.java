package com.du91.mobilegameforum.core.update;

import android.content.Context;

import com.du91.mobilegameforum.lib.util.FileUtils;
import com.du91.mobilegameforum.voice.audio.VoiceDownloader;

/**
 * Downloads an update package with the same ranged, resumable download as voice files. Without
 * resume, a part left by an earlier attempt is deleted first.
 */
public final class UpdateDownloader extends VoiceDownloader {

    public UpdateDownloader(Context context, String url, String targetPath, boolean resume) {
        super(context, url, targetPath);
        if (!resume) {
            FileUtils.deleteFile(targetPath);
        }
    }
}
