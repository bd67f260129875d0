/*
 * Background loop that sleeps until a focus change wakes it, then polls the root's bottom edge to
 * detect the keyboard appearing and disappearing. It posts messages 2, 1 and 0 to the helper's
 * Handler in that order. The running flag with notify lets shutdown end both the wait and the
 * polling loops.
 */
package com.du91.mobilegameforum.cyan;

import java.util.concurrent.atomic.AtomicBoolean;

final class KeyboardPollThread extends Thread {
  private AtomicBoolean running = new AtomicBoolean(true);
  final KeyboardFocusHelper helper;

  public KeyboardPollThread(KeyboardFocusHelper helper) {
    this.helper = helper;
  }

  public final void wake() {
    synchronized (this) {
      notify();
    }
  }

  /**
   * The flag is set under the same lock that run holds while checking it and waiting, so a
   * shutdown cannot slip in between that check and the wait.
   */
  public final void shutdown() {
    synchronized (this) {
      this.running.set(false);
      notify();
    }
  }

  // Waits for a wake-up, then watches the root's bottom edge: a change from the
  // saved value means the keyboard appeared, a return to it means it was hidden.
  @Override
  public final void run() {
    while (this.running.get()) {
      synchronized (this) {
        try {
          if (this.running.get()) wait();
        } catch (InterruptedException e) {
          e.printStackTrace();
        }
      }
      int i;

      do {
        i = helper.getBottomOnScreen();
      } while ((i == helper.savedBottom) && (this.running.get()));

      int j;
      if (this.running.get()) helper.handler.obtainMessage(2).sendToTarget();

      // Busy-spins until the bottom drops below the saved value, e.g. from 1250 to 800 while the
      // keyboard is up.
      for (j = i; (j >= helper.savedBottom) && (this.running.get()); j = helper.getBottomOnScreen())
      {
        ;
      }

      // Then rechecks every 500 ms until the bottom returns exactly to the saved value.
      for (int k = j; (k != helper.savedBottom) && (this.running.get()); k = helper.getBottomOnScreen()) {
        synchronized (this) {
          try {
            wait(500L);
          } catch (InterruptedException e) {
            e.printStackTrace();
          }
        }
      }

      if (this.running.get()) helper.handler.obtainMessage(1).sendToTarget();
      if ((helper.isShowSoftInput) && (this.running.get()))
        helper.isShowSoftInput = false;
      if (this.running.get())
      {
        helper.handler.obtainMessage(0).sendToTarget();
      }
    }
  }
}
