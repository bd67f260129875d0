// Stand-in for the Umeng Push SDK (com.umeng.message): the handler for clicks on push notifications whose
// action is a custom one.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {

    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
