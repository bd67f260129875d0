/*
 * Tracks listeners registered with the shared InstalledAppStore so their owner can remove them all
 * in one call. bindListener records and registers each listener; unbindAll unregisters every
 * recorded one and then forgets them.
 */
package com.du91.mobilegameforum.mygame;

import com.du91.mobilegameforum.lib.util.Logger;
import com.du91.mobilegameforum.store.ad.InstalledAppStore;
import com.du91.mobilegameforum.store.ad.InstalledChangeListener;

import java.util.ArrayList;
import java.util.List;

public class ListenerBinder {
    
    private List<InstalledChangeListener> listeners = new ArrayList<InstalledChangeListener>();

    /**
     * After this the list is empty, so listeners bound later start a fresh set.
     */
    public final void unbindAll() {
        Logger.error(ListenerBinder.class.getSimpleName(), "unbindListener:" + listeners.size());

        for (int i = 0; i < listeners.size(); i++) {
            InstalledChangeListener listener = listeners.get(i);
            InstalledAppStore.getInstance().removeListener(listener);
        }
        listeners.clear();
    }

    public final void bindListener(InstalledChangeListener listener) {
        // Null is ignored; the same listener bound twice is stored twice and removed twice.
        if (listener != null) {
            listeners.add(listener);
            InstalledAppStore.getInstance().addListener(listener);
            Logger.error(ListenerBinder.class.getSimpleName(), "bindListener:" + listeners.size());
        }
    }
}
