package com.du91.mobilegameforum.download.model;

/**
 * What a game button is built from. Its users keep the package name in iconUrl (install check,
 * launch) and the icon image in packageName; DownloadInfo.fromParams maps them by that meaning.
 */
public final class DownloadParams {
    public String iconUrl;
    public String downloadUrl;
    public String gameName;
    public String packageName;
}
