/*
 * Holds only the Context passed to its constructor and exposes no other behaviour.
 */
package com.du91.mobilegameforum.forum.controller;

import android.content.Context;

public class ForumInfoViewController {

	private Context context;
	public ForumInfoViewController(Context context){
		this.context = context;
		
	}

}
