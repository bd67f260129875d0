/*
 * One selectable key and title pair from the detail response's materialsel array.
 */
package com.du91.mobilegameforum.gift.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class GiftMaterial extends BaseModel {
    public String key;
    public String title;
}
