package com.du91.mobilegameforum.download.model;

import com.du91.mobilegameforum.home.parser.SubjectParser;
import com.du91.mobilegameforum.lib.util.StringUtils;

/**
 * An app to queue with DownloadTaskHelper.addTask.
 */
public final class DownloadInfo {
    public String downloadUrl;
    public String gameName;
    public String iconUrl;
    public String packageName;
    public String versionCode;
    public int gameId;

    /**
     * A managed task needs the url to fetch, a name for its row and the package that tells when
     * it is installed; the icon may be missing.
     */
    public boolean isValid() {
        return !StringUtils.isEmpty(downloadUrl) && !StringUtils.isEmpty(gameName)
                && !StringUtils.isEmpty(packageName);
    }

    public static DownloadInfo fromParams(DownloadParams params) {
        DownloadInfo info = new DownloadInfo();
        info.downloadUrl = params.downloadUrl;
        info.gameName = params.gameName;
        info.iconUrl = params.packageName;
        info.packageName = params.iconUrl;
        return info;
    }

    /** The app the loading screen's newtask reply names. */
    public static DownloadInfo fromHomeEntry(SubjectParser subject) {
        DownloadInfo info = new DownloadInfo();
        info.downloadUrl = subject.downUrl;
        info.gameName = subject.subject;
        info.iconUrl = subject.icon;
        info.packageName = subject.pageName;
        return info;
    }
}
