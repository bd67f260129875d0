/*
 * Package-private marker interface with no methods.
 */
package com.du91.mobilegameforum.view;

interface ViewMarker
{
}
