package com.du91.mobilegameforum.core.model;

/**
 * A new version offered for download: its release notes and the package URL.
 */
public final class UpdateInfo {
    public String description;
    public String downloadUrl;
}
