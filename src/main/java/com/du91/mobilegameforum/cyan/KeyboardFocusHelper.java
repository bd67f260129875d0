package com.du91.mobilegameforum.cyan;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks focus on every EditText under the root and uses a background thread to detect the soft
 * keyboard by watching the root's bottom edge on screen.
 */
public final class KeyboardFocusHelper
  implements View.OnFocusChangeListener
{
  /**
   * Created on the constructing thread, so that thread needs a Looper, and all callbacks are
   * delivered on it.
   */
  final Handler handler = new KeyboardHandler(this);
  SoftInputCallback listener;
  private int[] location;
  private List<EditText> plainEditTexts;
  View currentFocusView;
  private InputMethodManager inputManager;
  /**
   * Root bottom recorded before the keyboard appears; the poll thread compares each reading
   * against it.
   */
  int savedBottom;
  boolean isShowSoftInput;
  private KeyboardPollThread pollThread;
  private ViewGroup root;

  /**
   * Starts the poll thread at once; release() must be called to let it exit. Making the root
   * focusable gives focus somewhere to land when a field's focus is cleared.
   */
  public KeyboardFocusHelper(ViewGroup paramViewGroup, InputMethodManager paramInputMethodManager)
  {
    this.root = paramViewGroup;
    paramViewGroup.setFocusable(true);
    paramViewGroup.setFocusableInTouchMode(true);
    findEditText(paramViewGroup);
    this.inputManager = paramInputMethodManager;
    this.location = new int[2];

    this.isShowSoftInput = false;
    this.pollThread = new KeyboardPollThread(this);
    this.pollThread.start();
  }

  /**
   * Only EditTexts present at construction get the listener; fields added later are not tracked.
   */
  private void findEditText(ViewGroup paramViewGroup)
  {
    if (this.plainEditTexts == null)
      this.plainEditTexts = new ArrayList<EditText>();
    int i = paramViewGroup.getChildCount();
    for (int j = 0; j <= i - 1; j++)
    {
      View localView = paramViewGroup.getChildAt(j);
      if ((localView instanceof ViewGroup))
        findEditText((ViewGroup)localView);
      if ((localView instanceof EditText))
      {
        EditText localEditText = (EditText)localView;
        localEditText.setOnFocusChangeListener(this);
        localEditText.setCursorVisible(true);
        this.plainEditTexts.add(localEditText);
      }
    }
  }

  /**
   * Screen y of the root's bottom edge; for example, a root at y=50 with height 1800 gives 1850.
   */
  final int getBottomOnScreen()
  {
    this.root.getLocationOnScreen(this.location);
    return this.location[1] + this.root.getHeight();
  }

  /**
   * Toggles only while a show is recorded, since a toggle while hidden would open the keyboard.
   */
  public final void hideSoftInput()
  {
    if (this.isShowSoftInput)
    {
      this.inputManager.toggleSoftInput(1, 0);
      this.isShowSoftInput = false;
    }
  }

  public final void setListener(SoftInputCallback paramSoftInputCallback)
  {
    this.listener = paramSoftInputCallback;
  }

  /**
   * Clearing the listener makes messages that arrive after release do nothing.
   */
  public final void release()
  {
    this.pollThread.shutdown();
    this.listener = null;
  }

  @Override
  public final void onFocusChange(View paramView, boolean paramBoolean)
  {
    if (paramBoolean)
    {
      this.currentFocusView = paramView;
      // Only the first focus in a show cycle records the baseline, so moving between fields does
      // not reset it.
      if (!this.isShowSoftInput)
      {
        this.savedBottom = getBottomOnScreen();
        this.pollThread.wake();
        this.isShowSoftInput = true;
      }
    }
  }
}
