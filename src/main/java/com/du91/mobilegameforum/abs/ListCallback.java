/*
 * Receives the parsed items of one completed list load.
 */
package com.du91.mobilegameforum.abs;

import java.util.List;

interface ListCallback<T> {
  public void onDataLoaded(List<T> result);
}
