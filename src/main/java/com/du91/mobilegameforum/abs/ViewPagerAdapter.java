/*
 * Pages fragments described by PageInfo entries. getFragment creates each page's fragment by
 * reflection once and keeps it in fragmentCache; instantiateItem adds it to the container, and
 * destroyItem saves its instance state into savedStates before removing it. Adds and removes go
 * into one shared FragmentTransaction, which finishUpdate commits and executes, so each batch of
 * pager calls ends in a single commit. The fragments list tracks which positions are attached, and
 * saveState and restoreState carry it and savedStates across recreation under "f<index>" keys and
 * a "states" array.
 */
package com.du91.mobilegameforum.abs;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * ViewPagerAdapter 管理页面，自动缓存 Fragment
 */
public class ViewPagerAdapter extends PagerAdapter implements OnPageChangeListener {

  /**
   * Arguments for pages that have no entry in pageArgs.
   */
  private Bundle defaultArgs;
  private List<PageInfo> pages = new ArrayList<PageInfo>();
  /**
   * Fragments by page index, kept even after destroyItem so that a returning page reuses the same
   * instance.
   */
  private SparseArray<Fragment> fragmentCache = new SparseArray<Fragment>(
      5);
  private SparseArray<Bundle> pageArgs = new SparseArray<Bundle>();
  /**
   * Pending adds and removes, opened on first need and cleared by finishUpdate.
   */
  private FragmentTransaction curTransaction = null;
  /**
   * Instance state by position for pages that were destroyed; null where none was saved.
   */
  private ArrayList<Fragment.SavedState> savedStates = new ArrayList<Fragment.SavedState>();
  /**
   * Fragments currently added, by position; null marks a destroyed or never-created page.
   */
  private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
  private Fragment currentPrimary = null;
  private final FragmentManager fragmentManager;

  public ViewPagerAdapter(FragmentManager fm) {
    fragmentManager = fm;
  }

  /**
   * Get the fragment associate with position (one of the navigation items)
   *
   * @param position   the index of navigation item
   * @return           the instance of navigation fragment
   */
  public final Fragment getFragment(int position) {
    // The cache is indexed modulo the page count while pageArgs uses the raw position, so with 3
    // pages position 5 reuses page 2's fragment; arguments are applied only when a fragment is
    // first created.
    int key = position % pages.size();
    Fragment fragment = fragmentCache.get(key);
    if (fragment == null) {
      PageInfo pageInfo = pages.get(key);
      try {
        // newInstance needs a public no-argument constructor on the page class.
        fragment = pageInfo.fragmentClass.newInstance();
        if (pageArgs.get(position) != null) {
          fragment.setArguments(pageArgs.get(position));
        } else if (defaultArgs != null) {
          fragment.setArguments(defaultArgs);
        }
      } catch (InstantiationException ex) {
        ex.printStackTrace();
      } catch (IllegalAccessException ex) {
        ex.printStackTrace();
      }

      fragmentCache.append(key, fragment);
    }
    return fragment;
  }

  /**
   * @param position      the position of page
   * @param args          the fragment arguments
   */
  public final void setPageArgs(int position, Bundle args) {
    pageArgs.put(position, args);
  }

  /**
   * @param args          the default fragment arguments
   */
  public final void setDefaultArgs(Bundle args) {
    defaultArgs = args;
  }

  /**
   * Set the navigation pages info
   *
   * @param pi           the navigation pages info
   */
  public final void setPages(List<PageInfo> pi) {
    if (pi != null) {
      // The clear empties the previous list object, which is then replaced by pi itself without
      // copying.
      pages.clear();
      pages = pi;
      notifyDataSetChanged();
    }
  }

  @Override
  public void destroyItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;

    if (curTransaction == null) {
      curTransaction = fragmentManager.beginTransaction();
    }
    // Pad with nulls so that set can address this position.
    while (savedStates.size() <= position) {
      savedStates.add(null);
    }
    // State is captured before the removal is queued, so that re-instantiating this position can
    // restore it.
    savedStates.set(position,
        fragmentManager.saveFragmentInstanceState(fragment));
    fragments.set(position, null);

    curTransaction.remove(fragment);
  }

  @Override
  public void finishUpdate(ViewGroup container) {
    if (curTransaction != null) {
      // commitAllowingStateLoss lets the batch commit even after the host has saved its state, and
      // executing pending transactions applies the adds and removes before the pager continues.
      curTransaction.commitAllowingStateLoss();
      curTransaction = null;
      fragmentManager.executePendingTransactions();
    }
  }

  @Override
  public int getCount() {
    return pages.size();
  }

  @Override
  public CharSequence getPageTitle(int position) {
    int realPos = position % pages.size();
    PageInfo pageInfo = pages.get(realPos);
    return pageInfo.title;
  }

  @Override
  public Object instantiateItem(ViewGroup container, int position) {
    Fragment fragment;
    // A fragment still attached at this position is returned as is, with no transaction.
    if (fragments.size() > position) {
      fragment = fragments.get(position);
      if (fragment != null) {
        return fragment;
      }
    }

    if (curTransaction == null) {
      curTransaction = fragmentManager.beginTransaction();
    }

    fragment = getFragment(position);
    if (savedStates.size() > position) {
      Fragment.SavedState fss = savedStates.get(position);
      if (fss != null) {
        // Saved state must be applied before the fragment is added, which is why this comes before
        // the add below.
        fragment.setInitialSavedState(fss);
      }
    }
    while (fragments.size() <= position) {
      fragments.add(null);
    }
    // New pages start with menu and user hint off; setPrimaryItem turns them on for the current
    // page.
    fragment.setMenuVisibility(false);
    fragment.setUserVisibleHint(false);
    fragments.set(position, fragment);
    curTransaction.add(container.getId(), fragment);

    return fragment;
  }

  @Override
  public boolean isViewFromObject(View view, Object object) {
    return ((Fragment) object).getView() == view;
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset,
      int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
  }

  @Override
  public void restoreState(Parcelable state, ClassLoader loader) {
    if (state != null) {
      Bundle bundle = (Bundle) state;
      bundle.setClassLoader(loader);
      Parcelable[] fss = bundle.getParcelableArray("states");
      savedStates.clear();
      fragments.clear();
      if (fss != null) {
        for (int i = 0; i < fss.length; i++) {
          savedStates.add((Fragment.SavedState) fss[i]);
        }
      }
      Iterator<String> keys = bundle.keySet().iterator();
      while (keys.hasNext()) {
        String key = keys.next();
        // Keys of the form "f<n>" hold attached fragments, so "f3" restores the fragment at
        // position 3.
        if (key.startsWith("f")) {
          int index = Integer.parseInt(key.substring(1));
          Fragment f = fragmentManager.getFragment(bundle, key);
          if (f != null) {
            while (fragments.size() <= index) {
              fragments.add(null);
            }
            f.setMenuVisibility(false);
            fragments.set(index, f);
          } else {
            Log.w("FragmentStatePagerAdapter", "Bad fragment at key "
                + key);
          }
        }
      }
    }
  }

  @Override
  public Parcelable saveState() {
    // Returns null when there is neither saved state nor an attached fragment; the Bundle is
    // created only when needed.
    Bundle state = null;
    if (savedStates.size() > 0) {
      state = new Bundle();
      Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
      savedStates.toArray(fss);
      state.putParcelableArray("states", fss);
    }
    for (int i = 0; i < fragments.size(); i++) {
      Fragment f = fragments.get(i);
      if (f != null) {
        if (state == null) {
          state = new Bundle();
        }
        String key = "f" + i;
        fragmentManager.putFragment(state, key, f);
      }
    }
    return state;
  }

  @Override
  public void setPrimaryItem(ViewGroup container, int position, Object object) {
    Fragment fragment = (Fragment) object;
    // Flags change only when the primary page changes: the old page loses menu and user hint, and
    // the new one gains them.
    if (fragment != currentPrimary) {
      if (currentPrimary != null) {
        currentPrimary.setMenuVisibility(false);
        currentPrimary.setUserVisibleHint(false);
      }
      if (fragment != null) {
        fragment.setMenuVisibility(true);
        fragment.setUserVisibleHint(true);
      }
      currentPrimary = fragment;
    }
  }

  @Override
  public void startUpdate(ViewGroup container) {
  }

}
