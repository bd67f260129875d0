/*
 * A step with no arguments that dialogs, listeners and account callbacks either run or pass on.
 */
package com.du91.mobilegameforum.gift;

public interface PendingAction {
    void run();
}
