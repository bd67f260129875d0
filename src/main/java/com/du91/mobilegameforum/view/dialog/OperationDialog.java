/*
 * Small transparent popup offering delete and accuse actions, each shown only if its flag is set.
 * The constructor inflates the layout, sizes the window and wires the visible buttons to this
 * class. onClick forwards the chosen action to the OperationDialogListener given through
 * setListener and then dismisses the dialog.
 */
package com.du91.mobilegameforum.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.ScreenUtils;

public final class OperationDialog extends Dialog implements View.OnClickListener {

    private OperationDialogListener listener;
    private View deleteButton;
    private View accuseButton;

    public OperationDialog(Context context, boolean showDelete, boolean showAccuse) {
        super(context, R.style.transparent_dialog_style);

        setContentView(R.layout.dialog_oper);
        setCanceledOnTouchOutside(true);
        
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The width is three fifths of the screen; for example, a 1080 px wide screen gives 648
        // px. The integer math multiplies before dividing, so precision is kept.
        lp.width = ScreenUtils.getScreenWidth(context) * 3 / 5;
        getWindow().setAttributes(lp);

        deleteButton = findViewById(R.id.btn_delete);
        if (showDelete) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteButton.setOnClickListener(this);
        } else {
            deleteButton.setVisibility(View.GONE);
            // Hidden buttons also lose their listener, so they cannot trigger an action.
            deleteButton.setOnClickListener(null);
        }

        accuseButton = findViewById(R.id.btn_accuse);
        if (showAccuse) {
            accuseButton.setVisibility(View.VISIBLE);
            accuseButton.setOnClickListener(this);
        } else {
            accuseButton.setVisibility(View.GONE);
            accuseButton.setOnClickListener(null);
        }
    }

    public void setListener(OperationDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_delete:
                // Without a listener, the click still dismisses the dialog.
                if (listener != null) {
                    listener.onDelete();
                }

                this.dismiss();
                break;
            case R.id.btn_accuse:
                if (listener != null) {
                    listener.onAccuse();
                }

                this.dismiss();
                break;
        }
    }
}
