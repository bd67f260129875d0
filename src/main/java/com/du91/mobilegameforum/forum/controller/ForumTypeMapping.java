/*
 * Holds a lookup table from HomeItemType ordinal to a small case number from 1 to 6, which a
 * switch can use instead of the ordinal itself.
 */
package com.du91.mobilegameforum.forum.controller;

import com.du91.mobilegameforum.home.HomeItemType;

/**
 * Maps each HomeItemType to a fixed case number, so a switch on it keeps working if the enum's order
 * changes.
 */
final class ForumTypeMapping
{

    /**
     * Sized to the enum's current value count; any constant not assigned below keeps the default
     * 0, which matches no case.
     */
    static final int[] $SwitchMap$com$du91$mobilegameforum$home$LinkType = new int[HomeItemType.values().length];

    static 
    {
        // Each assignment is wrapped on its own, so a constant missing at run time raises
        // NoSuchFieldError only for that slot and the rest are still filled.
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[HomeItemType.Thread.ordinal()] = 1;
        }
        catch (NoSuchFieldError _ex) { }
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[HomeItemType.Web.ordinal()] = 2;
        }
        catch (NoSuchFieldError _ex) { }
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[HomeItemType.Info.ordinal()] = 3;
        }
        catch (NoSuchFieldError _ex) { }
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[HomeItemType.Browser.ordinal()] = 4;
        }
        catch (NoSuchFieldError _ex) { }
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[HomeItemType.GameInfo.ordinal()] = 5;
        }
        catch (NoSuchFieldError _ex) { }
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[HomeItemType.GameGift.ordinal()] = 6;
        }
        catch (NoSuchFieldError _ex) { }
    }
}
