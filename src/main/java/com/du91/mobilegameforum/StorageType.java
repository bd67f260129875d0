/*
 * An enum with two constants, preference and file, and no other state.
 */
package com.du91.mobilegameforum;

enum StorageType {
    preference,
    file,
    ;

    private StorageType() {
    }
}
