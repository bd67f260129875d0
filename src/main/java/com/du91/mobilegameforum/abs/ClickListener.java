/*
 * Callback interface through which a click on a View is reported.
 */
package com.du91.mobilegameforum.abs;

import android.view.View;

public interface ClickListener {
  public void onClick(View v);
}
