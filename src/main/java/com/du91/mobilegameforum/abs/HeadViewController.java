/*
 * Drives a banner header made of a ViewPager filled by a subclass adapter and an image of page
 * dots. getView creates the adapter on first use and returns the hidden root. setData then loads
 * the items, sizes the root to the given height, shows it and schedules auto-scroll. A Handler
 * created with the controller posts HeadAutoScroller after 5000 ms; the touch listener pauses it,
 * and the page listener redraws the dots and reschedules it. Both helpers work through the running
 * flag and package fields of this class. getView must come before setData, since the adapter is
 * null until then.
 */
package com.du91.mobilegameforum.abs;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.imageview.BitmapUtils;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 头部视图控制器  
 **/
public abstract class HeadViewController<T> {

  /**
   * Shared by every controller and keyed by "index#count", so dot 2 of 5 uses "2#5". Weak
   * references let unused dot bitmaps be collected, after which getPointBitmap builds them again.
   */
  public static ConcurrentHashMap<String, WeakReference<Bitmap>> bitmapCache = 
      new ConcurrentHashMap<String,  WeakReference<Bitmap>>();
  private View rootView;
  ViewPager viewPager;
  ImageView  pointImage;
  private Handler handler = new Handler();
  /**
   * True after startAutoScroll schedules a step and false after stopAutoScroll; the page listener
   * reschedules only while it is true.
   */
  boolean running;
  boolean pointVisible = true;
  Bitmap defaultBitmap;
  Bitmap selectedBitmap;
  AbsHeadAdapter<T> headAdapter;
  private Runnable scrollTask = new HeadAutoScroller(this);
  
  public HeadViewController(Context context) {
    LayoutInflater inflater = LayoutInflater.from(context);
    rootView = inflater.inflate(R.layout.include_headview_layout, null);
    defaultBitmap = BitmapFactory.decodeResource(
        context.getResources(), R.drawable.slide_def);
    selectedBitmap = BitmapFactory.decodeResource(
        context.getResources(), R.drawable.slide_on);
    
    viewPager = (ViewPager) rootView.findViewById(R.id.head_viewpager);
    pointImage = (ImageView) rootView.findViewById(R.id.head_point_imageview);
    viewPager.setOnPageChangeListener(new HeadPageChangeListener(this));
    viewPager.setOnTouchListener(new HeadTouchListener(this));
  }
  
  public static Bitmap getPointBitmap(int currIndex, int count, Bitmap def, Bitmap selected) {
    StringBuffer key = new StringBuffer();
    key.append(currIndex).append("#").append(count);
    String cacheKey = key.toString();
    WeakReference<Bitmap> ref = bitmapCache.get(cacheKey);
    Bitmap bitmap = null;
    if(ref != null) {
      bitmap = ref.get();
    }
    if(bitmap == null) {
      bitmap = BitmapUtils.createPointBitmap(currIndex, count, def, selected);
      bitmapCache.put(cacheKey, new WeakReference<Bitmap>(bitmap));
    }
    return bitmap;
  }
  
  final void hideView() {
    // A zero-size LinearLayout box together with GONE makes the header take no space in its
    // parent.
    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(0, 0);
    rootView.setLayoutParams(lparams);
    rootView.setVisibility(View.GONE);
  }
  
  protected abstract AbsHeadAdapter createAdapter();
  
  public final void disablePointImage() {
    pointVisible = false;
  }
 
  public final void setData(List<T> items, int height) {
    headAdapter.setItems(items);
    // A single item or none gets no dot image; two or more start with the first dot selected.
    if(headAdapter.getItemCount() > 1) {
      Bitmap bitmap = getPointBitmap(0, headAdapter.getItemCount(), 
          defaultBitmap, selectedBitmap);
      pointImage.setImageBitmap(bitmap);
    } else {
      pointImage.setImageDrawable(null);
    }
    
    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.FILL_PARENT, height);
    rootView.setLayoutParams(lparams);
    rootView.setVisibility(View.VISIBLE);
    headAdapter.notifyDataSetChanged();
    startAutoScroll();
  }

  public final void startAutoScroll() {
    if(headAdapter.getCount() > 0) {
      running = true;
      // Clearing any pending step first keeps at most one scroll task queued, so repeated calls
      // only push the next step back to 5000 ms from now.
      handler.removeCallbacks(scrollTask);
      handler.postDelayed(scrollTask, 5000);
    }
  }

  public final void stopAutoScroll() {
    handler.removeCallbacks(scrollTask);
    running = false;
  }

  /**
   * Every call hides the view, and it stays hidden until setData runs. The adapter is created on
   * the first call, once the subclass's constructor has set the fields createAdapter reads.
   */
  public final View getView() {
    if(headAdapter == null) {
      headAdapter = createAdapter();
      viewPager.setAdapter(headAdapter);
    }
    hideView();
    return rootView;
  }
  
}
