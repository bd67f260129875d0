/*
 * Editor action handler for the home search box: on the search action it opens SearchActivity with
 * the trimmed keyword, or shows a hint toast when the trimmed text is empty.
 */
package com.du91.mobilegameforum.home;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.du91.mobilegameforum.R;
import com.du91.mobilegameforum.lib.util.StringUtils;
import com.du91.mobilegameforum.lib.util.ToastUtils;
import com.du91.mobilegameforum.search.SearchActivity;

final class SearchEditorActionListener implements TextView.OnEditorActionListener
{

	final AbsHomeChoicenessListFragment fragment;
	
	SearchEditorActionListener(AbsHomeChoicenessListFragment f)
	{
		this.fragment = f;
	}
	
    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        // Only the search action is consumed; any other action returns false so the default
        // handling runs.
        boolean result = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH)
        {
            result = true;
            // Trimming first means input made only of spaces counts as empty.
            if (StringUtils.isEmpty(fragment.searchEdit.getText().toString().trim()))
            {
                ToastUtils.show(
                		fragment.getActivity(),
                        R.string.gift_search_hint);
            }
            else
            {
                // The keyword is trimmed again when passed, so "  rpg " is searched as "rpg".
                SearchActivity.startWithKeyword(fragment.getActivity(),
                		fragment.searchEdit.getText().toString().trim());
            }
        }
        return result;
    }
	
}
