/*
 * Holds one gift code string, filled by GiftCodeListResponse per entry.
 */
package com.du91.mobilegameforum.gift.model;

import com.du91.mobilegameforum.abs.BaseModel;

public final class GiftCode extends BaseModel {
    public String code;
}
