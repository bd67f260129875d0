/*
 * Callback that the vote handlers call through refresh() after voting or login.
 */
package com.du91.mobilegameforum.forum.controller;

public interface VoteDetailListener
{

    public abstract void refresh();
}
