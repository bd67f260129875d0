package com.du91.mobilegameforum.forum.controller;

import com.du91.mobilegameforum.home.LinkType;

/**
 * Maps each LinkType to a fixed case number, so a switch on it keeps working if the enum's order
 * changes.
 */
final class ForumTypeMapping
{

    /**
     * Sized from the current enum, so every ordinal has a slot; slots left at 0 match no case.
     */
    static final int[] $SwitchMap$com$du91$mobilegameforum$home$LinkType = new int[LinkType.values().length];

    static 
    {
        // Each constant is mapped separately; one missing at runtime leaves its slot at 0 instead
        // of failing class setup.
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[LinkType.Thread.ordinal()] = 1;
        }
        catch (NoSuchFieldError _ex) { }
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[LinkType.Web.ordinal()] = 2;
        }
        catch (NoSuchFieldError _ex) { }
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[LinkType.Info.ordinal()] = 3;
        }
        catch (NoSuchFieldError _ex) { }
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[LinkType.Browser.ordinal()] = 4;
        }
        catch (NoSuchFieldError _ex) { }
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[LinkType.GameInfo.ordinal()] = 5;
        }
        catch (NoSuchFieldError _ex) { }
        try
        {
            $SwitchMap$com$du91$mobilegameforum$home$LinkType[LinkType.GameGift.ordinal()] = 6;
        }
        catch (NoSuchFieldError _ex) { }
    }
}
