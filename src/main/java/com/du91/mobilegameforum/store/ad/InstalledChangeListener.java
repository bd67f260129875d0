/*
 * Told after the installed-game cache changes through a merge or a removal.
 */
package com.du91.mobilegameforum.store.ad;

public interface InstalledChangeListener
{
	public void onInstalledChanged();
}
