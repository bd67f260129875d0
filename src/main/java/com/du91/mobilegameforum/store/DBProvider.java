/*
 * Declares the app's database provider, adding nothing to the inherited ADBProvider.
 */
package com.du91.mobilegameforum.store;

import com.du91.mobilegameforum.lib.store.ADBProvider;

public class DBProvider extends ADBProvider {

}
