// Stand-in for the carousel layout manager library's DefaultChildSelectionListener (the library
// is not served by any registry): a tap on the centre item of a carousel goes to an
// OnCenterItemClickListener, a tap on another item scrolls that item to the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class DefaultChildSelectionListener {

    public interface OnCenterItemClickListener {
        void onCenterItemClicked(RecyclerView recyclerView, CarouselLayoutManager carouselLayoutManager, View v);
    }

    private DefaultChildSelectionListener() {
    }

    /** Sets a click listener on every item view of recyclerView as it is attached. */
    public static void initCenterItemListener(final OnCenterItemClickListener onCenterItemClickListener,
                                              final RecyclerView recyclerView,
                                              final CarouselLayoutManager carouselLayoutManager) {
        // Nothing is returned in this stub, unlike the library, which returns the listener it
        // makes.
        final View.OnClickListener onClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = recyclerView.getChildLayoutPosition(v);
                if (position == carouselLayoutManager.getCenterItemPosition()) {
                    onCenterItemClickListener.onCenterItemClicked(recyclerView, carouselLayoutManager, v);
                } else if (position != RecyclerView.NO_POSITION) {
                    recyclerView.smoothScrollToPosition(position);
                }
            }
        };
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
                view.setOnClickListener(onClick);
            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                view.setOnClickListener(null);
            }
        });
    }
}
