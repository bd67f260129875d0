/*
 * Fragment pager over a replaceable list of fragments; getCount reports 0 until a list is set.
 */
package com.du91.mobilegameforum.abs;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {

  private List<Fragment> fragments = null;
  private FragmentManager fragmentManager;

  public TabPagerAdapter(FragmentManager fm) {
    super(fm);
    fragmentManager = fm;
  }

  public final void setFragments(List<Fragment> fragments) {
    // The old fragments are removed in one transaction that is executed at once, so they leave the
    // FragmentManager before the new list is announced to the pager.
    if (this.fragments != null) {
      FragmentTransaction ft = fragmentManager.beginTransaction();
      for (Fragment f : this.fragments) {
        ft.remove(f);
      }
      ft.commit();
      fragmentManager.executePendingTransactions();
    }
    this.fragments = fragments;
    notifyDataSetChanged();
  }

  @Override
  public int getCount() {
    return fragments == null ? 0 : fragments.size();
  }

  @Override
  public Fragment getItem(int position) {
    return fragments.get(position);
  }

}
