/*
 * Runnable that scrolls the selector's scroll view all the way by calling fullScroll with
 * direction value 66.
 */
package com.du91.mobilegameforum.view;

final class ImageSelectorScrollTask implements Runnable {
    final ImageSelector selector;

    ImageSelectorScrollTask(ImageSelector  selector) {
        this.selector = selector;
    }

    @Override
    public final void run()
    {
        selector.scrollView.fullScroll(66);
    }
}
