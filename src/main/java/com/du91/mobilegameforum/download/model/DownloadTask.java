package com.du91.mobilegameforum.download.model;

/**
 * One row of the downloadinfo table (DownloadInfoStore): the FileDownloader task id, status 0
 * (downloading) or 1 (installed), and the app's name, icon, package, url, save path and size.
 */
public final class DownloadTask {
    public int id;
    public int status;
    public int fileSize;
    public String name;
    public String icon;
    public String pageName;
    public String url;
    public String path;
}
