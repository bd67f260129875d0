/*
 * Receives the action chosen in OperationDialog, which dismisses itself right after calling either
 * method.
 */
package com.du91.mobilegameforum.view.dialog;

public interface OperationDialogListener {
    void onAccuse();
    void onDelete();
}
