/*
 * Abstract header adapter with item and cursor type parameters and only a context constructor.
 */
package com.du91.mobilegameforum.abs;

import android.content.Context;

public abstract class LoadHeadAdapter<T, K> extends AbsHeadAdapter<T>{

  
  public LoadHeadAdapter(Context context) {
    super(context);
  }

}
