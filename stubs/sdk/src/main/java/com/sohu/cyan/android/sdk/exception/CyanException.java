// Stand-in for the Sohu Changyan comment SDK (com.sohu.cyan.android.sdk.exception): its checked error.
package com.sohu.cyan.android.sdk.exception;

public class CyanException extends Exception {
}
