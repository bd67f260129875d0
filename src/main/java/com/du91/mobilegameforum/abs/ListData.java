/*
 * Tells load callbacks whether a request replaced the list or extended it.
 */
package com.du91.mobilegameforum.abs;

public enum ListData {
  onRefresh,
  onLoadMore,
}
