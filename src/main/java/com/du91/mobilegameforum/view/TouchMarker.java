/*
 * Empty marker interface; it declares no methods.
 */
package com.du91.mobilegameforum.view;

public interface TouchMarker
{
}
