/*
 * Type of PageLoadLayout's stateListener, which PageLoadClickListener reads; it declares no
 * methods.
 */
package com.du91.mobilegameforum.view;

public interface PageLoadHolder{

	

}
