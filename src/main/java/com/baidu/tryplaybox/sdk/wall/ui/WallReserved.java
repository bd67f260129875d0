package com.baidu.tryplaybox.sdk.wall.ui;

/**
 * Empty placeholder class.
 */
public final class WallReserved {
}
