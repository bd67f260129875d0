/*
 * Handles the server reply to a phone-binding request sent by PhoneBindListener, and turns the
 * dialog's validate control back on either way.
 */
package com.du91.mobilegameforum.personalcenter;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.request.Response;
import com.du91.mobilegameforum.lib.request.ResponseCallback;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.net.AuthProtocol;

final class BindResultCallback implements ResponseCallback<Void>
{
    final PhoneBindListener listener;

    BindResultCallback(PhoneBindListener listener)
    {
        this.listener = listener;
    }

    @Override
    public final void onResult(int from, Response<Void> response)
    {
        listener.dialog.setValidateEnabled(true);

        // A false return from showErrorToast counts as success here: the dialog closes, a success
        // toast shows and the activity's user info is reloaded. A true return leaves the dialog
        // open so the user can try again.
        if (!AuthProtocol.showErrorToast(listener.activity, from, response, R.string.user_info_bind_failed))
        {
            listener.dialog.dismiss();
            ToastUtils.show(listener.activity, R.string.user_info_bind_success);
            
            listener.activity.loadUserInfo();
        }
    }
}
