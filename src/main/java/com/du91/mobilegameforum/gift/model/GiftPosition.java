/*
 * Three placement values; GiftCard starts each card at MIDDLE.
 */
package com.du91.mobilegameforum.gift.model;

public enum GiftPosition {
    TOP, MIDDLE, BOTTOM
}
