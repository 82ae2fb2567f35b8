// Stand-in for the carousel layout manager library's CenterScrollListener (the library is not
// served by any registry): when a carousel stops scrolling it scrolls on until the item nearest
// the centre sits exactly in the middle.
package com.azoft.carousellayoutmanager;

import androidx.recyclerview.widget.RecyclerView;

public class CenterScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager instanceof CarouselLayoutManager) {
            int offset = ((CarouselLayoutManager) layoutManager).getOffsetToCenterItem();
            if (offset != 0) {
                // Always scrolls sideways in this stub; the library scrolls a vertical carousel up
                // or down.
                recyclerView.smoothScrollBy(offset, 0);
            }
        }
    }
}
