/*
 * Callback that receives the adapter position of a newly selected page.
 */
package com.du91.mobilegameforum.view;

public interface PageSelectListener
{
    void onPageSelected(int position);
}
