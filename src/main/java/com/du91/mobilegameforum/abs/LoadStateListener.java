/*
 * Receives load progress, errors and whether more pages exist, from LoadResponseHandler.
 */
package com.du91.mobilegameforum.abs;

public interface LoadStateListener {
  void onLoadStart(ListData type);
  void onLoadError(String error);
  void onHasMore();
  void onNoMore();
}
