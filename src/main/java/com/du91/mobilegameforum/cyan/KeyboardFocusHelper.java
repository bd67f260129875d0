/*
 * Tracks the soft keyboard for a view tree by hooking focus on every EditText under a root layout
 * and measuring the root's bottom edge on screen. When an EditText gains focus, that edge is saved
 * and the poll thread is woken. The thread reports show and hide through a Handler, which calls
 * the registered SoftInputCallback and clears the focused view. savedBottom, isShowSoftInput and
 * currentFocusView are shared with that thread and handler. The constructor starts the thread, so
 * release must be called when done.
 */
package com.du91.mobilegameforum.cyan;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

public final class KeyboardFocusHelper
  implements View.OnFocusChangeListener
{
  /**
   * A Handler made this way binds to the Looper of the constructing thread, so the callbacks and
   * the focus clearing run on that thread.
   */
  final Handler handler = new KeyboardHandler(this);
  SoftInputCallback listener;
  private int[] location;
  private List<EditText> plainEditTexts;
  View currentFocusView;
  private InputMethodManager inputManager;
  int savedBottom;
  boolean isShowSoftInput;
  private KeyboardPollThread pollThread;
  private ViewGroup root;

  public KeyboardFocusHelper(ViewGroup root, InputMethodManager inputManager)
  {
    this.root = root;
    root.setFocusable(true);
    root.setFocusableInTouchMode(true);
    findEditText(root);
    this.inputManager = inputManager;
    this.location = new int[2];

    this.isShowSoftInput = false;
    this.pollThread = new KeyboardPollThread(this);
    this.pollThread.start();
  }

  /**
   * Depth-first walk that registers this helper on each EditText at any depth; EditTexts added to
   * the tree after construction are not hooked.
   */
  private void findEditText(ViewGroup parent)
  {
    if (this.plainEditTexts == null)
      this.plainEditTexts = new ArrayList<EditText>();
    int i = parent.getChildCount();
    for (int j = 0; j <= i - 1; j++)
    {
      View child = parent.getChildAt(j);
      if ((child instanceof ViewGroup))
        findEditText((ViewGroup)child);
      if ((child instanceof EditText))
      {
        EditText editText = (EditText)child;
        editText.setOnFocusChangeListener(this);
        editText.setCursorVisible(true);
        this.plainEditTexts.add(editText);
      }
    }
  }

  /**
   * Screen y of the root plus its height, e.g. a root at y 50 with height 1200 gives 1250; the
   * location array is reused on every call.
   */
  final int getBottomOnScreen()
  {
    this.root.getLocationOnScreen(this.location);
    return this.location[1] + this.root.getHeight();
  }

  /**
   * Acts only while the keyboard is believed shown, so repeated calls toggle once.
   */
  public final void hideSoftInput()
  {
    if (this.isShowSoftInput)
    {
      this.inputManager.toggleSoftInput(1, 0);
      this.isShowSoftInput = false;
    }
  }

  public final void setListener(SoftInputCallback listener)
  {
    this.listener = listener;
  }

  public final void release()
  {
    this.pollThread.shutdown();
    this.listener = null;
  }

  @Override
  public final void onFocusChange(View view, boolean hasFocus)
  {
    if (hasFocus)
    {
      this.currentFocusView = view;
      // Saving the bottom only when not already showing keeps the keyboard-free baseline when
      // focus moves from one EditText to another.
      if (!this.isShowSoftInput)
      {
        this.savedBottom = getBottomOnScreen();
        this.pollThread.wake();
        this.isShowSoftInput = true;
      }
    }
  }
}
