/*
 * Declares an empty final class with no fields or methods.
 */
package com.baidu.tryplaybox.sdk.utils;

public final class UtilsHolder {
}
