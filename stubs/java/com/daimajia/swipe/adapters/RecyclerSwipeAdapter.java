// Stand-in for the swipe library's RecyclerSwipeAdapter (the served library is built on the old
// support library, so this is written on AndroidX): an adapter whose rows hold a SwipeLayout.
package com.daimajia.swipe.adapters;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Has no item manager or open and close methods, unlike the library's adapter.
 */
public abstract class RecyclerSwipeAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /** The id of the SwipeLayout in the row at position; SwipeItemRecyclerMangerImpl finds it by this. */
    public abstract int getSwipeLayoutResourceId(int position);
}
