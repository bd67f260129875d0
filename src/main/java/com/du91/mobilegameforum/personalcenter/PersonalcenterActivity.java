/*
 * Opens the personal center by hosting a PersonalcenterFragment in the fragment container of
 * activity_login_layout.
 */
package com.du91.mobilegameforum.personalcenter;

import android.content.Context;
import android.os.Bundle;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.abs.AbsFragmentActivity;
import com.du91.mobilegameforum.lib.util.ActivityLauncher;

public class PersonalcenterActivity extends AbsFragmentActivity{

    public static void start(Context context){
        ActivityLauncher.launch(context, PersonalcenterActivity.class);
    }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_layout);
		// Only a fresh start adds the fragment. After recreation the fragment manager restores the
		// one tagged with the simple class name, and adding it again would stack a second copy.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().
				add(R.id.fragment_container, new PersonalcenterFragment(), PersonalcenterFragment.class.getSimpleName()).commit();
		}

	}
}
