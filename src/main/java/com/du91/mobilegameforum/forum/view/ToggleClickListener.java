/*
 * Click handler for the expand button; each click flips the owning view between its collapsed and
 * expanded row lists.
 */
package com.du91.mobilegameforum.forum.view;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final ExpandableTopThreadsView view;

    ToggleClickListener(ExpandableTopThreadsView expandableTopThreadsView) {
        view = expandableTopThreadsView;
    }

    @Override
    public final void onClick(View v) {
        view.toggleExpanded();
    }
}
