package com.du91.mobilegameforum.download.model;

/**
 * A package name and version recorded in the package_info table (PackageInfoStore).
 */
public final class DownloadPair {
    public String key;
    public String value;
}
