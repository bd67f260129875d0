/*
 * Callback contract for passing a clicked View to its handler.
 */
package com.du91.mobilegameforum.abs;

import android.view.View;

public interface OnViewClickListener {
    /**
     * @param v 被点击的View
     */
    void onViewClick(View v);
}
