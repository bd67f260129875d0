/*
 * Receives an option id and its new checked state from a poll row.
 */
package com.du91.mobilegameforum.forum.controller;

public interface VoteItemListener
{

    public abstract void onChoiceChanged(int i, boolean flag);
}
