/*
 * Empty interface that VerificationCodeView holds as its listener.
 */
package com.du91.mobilegameforum.view;

public interface VerificationListener {
}
