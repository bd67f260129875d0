/*
 * Lets fragments ask their host activity to show another screen by tag, passing along arguments.
 */
package com.baidu.tryplaybox.sdk.wall;

import android.os.Bundle;

public interface WallNavigator {
   void openFragment(String tag, Bundle args);
}
