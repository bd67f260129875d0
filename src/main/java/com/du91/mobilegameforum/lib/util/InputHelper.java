package com.du91.mobilegameforum.lib.util;

import android.content.Context;
import android.graphics.Typeface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * The app's text font and input fields.
 */
public final class InputHelper {

    private static final String FONT_ASSET = "fonts/ltxhGBK.TTF";

    private static Typeface typeface;

    private InputHelper() {
    }

    /**
     * The app font from the assets, loaded once; null (the default font) when it can't be loaded.
     */
    public static synchronized Typeface getTypeface(Context context) {
        if (typeface == null) {
            try {
                typeface = Typeface.createFromAsset(context.getAssets(), FONT_ASSET);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        return typeface;
    }

    /**
     * Gives the input fields the app font.
     */
    public static void setup(Context context, EditText... edits) {
        Typeface font = getTypeface(context);
        for (EditText edit : edits) {
            edit.setTypeface(font);
        }
    }

    /**
     * Focuses the field and opens the soft keyboard for it.
     */
    public static void showKeyboard(Context context, EditText edit) {
        edit.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
    }
}
