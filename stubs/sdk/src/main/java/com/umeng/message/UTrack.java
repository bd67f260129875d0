// Stand-in for the Umeng Push SDK (com.umeng.message): message statistics. Clicks are recorded by
// message id in memory; nothing is sent.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

import java.util.ArrayList;
import java.util.List;

public class UTrack {
    private static UTrack instance;

    public final List<String> clickedMessageIds = new ArrayList<String>();

    public static synchronized UTrack getInstance(Context context) {
        if (instance == null) {
            instance = new UTrack();
        }
        return instance;
    }

    public synchronized void trackMsgClick(UMessage msg) {
        clickedMessageIds.add(msg.msg_id);
    }
}
