package com.du91.mobilegameforum.lib.util;

/**
 * Avatar addresses of a forum user, from the forum's UCenter avatar service.
 */
public final class AvatarUrlUtil {

    private static final String AVATAR_URL = "http://bbs.forum.example/uc_server/avatar.php?uid=";

    private AvatarUrlUtil() {
    }

    /**
     * The middle-sized avatar, the one lists show.
     */
    public static String getAvatarUrl(long uid) {
        return middleAvatarUrl(uid);
    }

    public static String smallAvatarUrl(long uid) {
        return AVATAR_URL + uid + "&size=small";
    }

    public static String middleAvatarUrl(long uid) {
        return AVATAR_URL + uid + "&size=middle";
    }

    public static String largeAvatarUrl(long uid) {
        return AVATAR_URL + uid + "&size=big";
    }
}
