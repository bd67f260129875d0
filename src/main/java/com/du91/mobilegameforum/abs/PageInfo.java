/*
 * Title and fragment class of one page, from which ViewPagerAdapter instantiates the page
 * fragment.
 */
package com.du91.mobilegameforum.abs;

import android.support.v4.app.Fragment;

public final class PageInfo {

  public String title;
  public Class<Fragment> fragmentClass;

  public PageInfo(String title, Class fragmentClass) {
    this.title = title;
    this.fragmentClass = fragmentClass;
  }
}
