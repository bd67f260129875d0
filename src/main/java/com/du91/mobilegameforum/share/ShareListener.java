/*
 * Declares an empty listener interface for sharing, with no methods.
 */
package com.du91.mobilegameforum.share;

public interface ShareListener {
}
