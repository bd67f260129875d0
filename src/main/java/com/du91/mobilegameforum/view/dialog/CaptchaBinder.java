/*
 * Binds a downloaded captcha image into the validate dialog's views. Each choice slot gets its
 * cropped piece and a click listener, and the top preview gets the hint crop. It runs after
 * CaptchaLoader posts it to the dialog's handler, and does nothing while the bitmap or the labels
 * are missing.
 */
package com.du91.mobilegameforum.view.dialog;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.du91.mobilegameforum.R;

final class CaptchaBinder implements Runnable {
    final ValidateDialog dialog;

    CaptchaBinder(ValidateDialog dialog)
    {
        this.dialog = dialog;
    }

    @Override
    public final void run()
    {
        if(dialog.captchaBitmap != null && dialog.choices != null)
        {
            for(int i = 0; i < dialog.choices.length; i++)
            {
                // Slot views are looked up by the generated id names iv_0, iv_1 and so on; an id
                // that does not exist gives null, and that slot is skipped.
                ImageView imageview = (ImageView)dialog.rootView.findViewById(dialog.context2.getResources().getIdentifier("iv_" + i, "id", dialog.context2.getPackageName()));
                if(imageview != null)
                {
                    // This index tag is what ValidateClickListener stores as a selection and
                    // showSelected parses back into a crop index.
                    imageview.setTag(Integer.valueOf(i));
                    imageview.setImageBitmap(ValidateDialog.cropChoice(dialog, i));
                    imageview.setOnClickListener(new ValidateClickListener(dialog, (byte)0));
                }
            }
            Bitmap bitmap = ValidateDialog.cropPreview(dialog);
            ImageView imageview = (ImageView)dialog.rootView.findViewById(R.id.iv_validate);
            if(bitmap != null && imageview != null)
                imageview.setImageBitmap(bitmap);
        }
    }
}
