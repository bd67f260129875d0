/*
 * Wraps a ProgressDialog with a show counter so nested show and dismiss pairs share one dialog.
 * The dialog appears on the first show and is cancelled when the count returns to zero. The three
 * constructors differ only in message and cancelability.
 */
package com.du91.mobilegameforum.view;

import android.app.ProgressDialog;
import android.content.Context;

import com.du91.mobilegameforum.R;

public class ProgressTip
{
  private ProgressDialog dialog;
  private int showCount = 0;

  public ProgressTip(Context context)
  {
    if (this.dialog == null)
    {
      this.dialog = new ProgressDialog(context);
      this.dialog.setMessage(context.getString(R.string.doing));
      this.dialog.setIndeterminate(false);
      this.dialog.setCancelable(false);
    }
  }

  /**
   * The byte argument only selects this overload, which uses the loading message and lets the user
   * cancel the dialog.
   */
  public ProgressTip(Context context, byte unused)
  {
    if (this.dialog == null)
    {
      this.dialog = new ProgressDialog(context);
      this.dialog.setMessage(context.getString(R.string.loading));
      this.dialog.setIndeterminate(false);
      this.dialog.setCancelable(true);
    }
  }

  public ProgressTip(Context context, String message)
  {
    if (this.dialog == null)
    {
      this.dialog = new ProgressDialog(context);
      this.dialog.setMessage(message);
      this.dialog.setIndeterminate(false);
      this.dialog.setCancelable(false);
    }
  }

  public final void show()
  {
    // Example: show, show gives a count of 2 and the dialog is shown once; dismiss gives 1 and it
    // stays; a second dismiss gives 0 and cancels it. Calls must be paired.
    this.showCount = (1 + this.showCount);
    if ((this.showCount == 1) && (this.dialog != null))
    {
      try
      {
        // A failing show is only logged, and the count stays incremented.
        this.dialog.show();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public final void dismiss()
  {
    this.showCount = (-1 + this.showCount);
    if ((this.showCount == 0) && (this.dialog != null))
    {
      try
      {
        this.dialog.cancel();
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
  }

  public final boolean isShowing()
  {
    // Reports the dialog's real state, not the counter; after a user cancels the cancelable
    // dialog, this returns false while the count is still above zero.
    if (this.dialog != null)
      return this.dialog.isShowing();
    return false;
  }
}
