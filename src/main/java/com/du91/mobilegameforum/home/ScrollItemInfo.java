/*
 * Last measured height and top of one list row, cached per position by the scroll listener.
 */
package com.du91.mobilegameforum.home;

final class ScrollItemInfo {

    final AbsHomeChoicenessListFragment fragment;
    int height;
    int top;

    ScrollItemInfo(AbsHomeChoicenessListFragment fragment) {
        this.fragment = fragment;
        height = 0;
        top = 0;
    }
}
