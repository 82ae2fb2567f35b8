// Stand-in for the swipe library's SwipeItemRecyclerMangerImpl (the served library is built on
// the old support library, so this is written on AndroidX). It keeps at most one row open: it
// remembers which position is open and, as rows are bound, opens the SwipeLayout bound to that
// position and closes the others, so a recycled view does not show another row's open state.
package com.daimajia.swipe.implments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class SwipeItemRecyclerMangerImpl {

    private final RecyclerSwipeAdapter<?> adapter;
    /** Every SwipeLayout bound so far, with the position it shows now. */
    private final Map<SwipeLayout, Integer> positions = new WeakHashMap<>();
    private int openPosition = RecyclerView.NO_POSITION;

    public SwipeItemRecyclerMangerImpl(RecyclerSwipeAdapter<?> adapter) {
        this.adapter = adapter;
    }

    /** Called from onBindViewHolder with the row's view: its SwipeLayout now shows position. */
    public void bindView(View view, int position) {
        SwipeLayout swipeLayout = view.findViewById(adapter.getSwipeLayoutResourceId(position));
        if (!positions.containsKey(swipeLayout)) {
            swipeLayout.addSwipeListener(new OpenPositionListener());
        }
        positions.put(swipeLayout, position);
        if (position == openPosition) {
            swipeLayout.open();
        } else {
            swipeLayout.close();
        }
    }

    /** Closes every bound SwipeLayout but layout. */
    public void closeAllExcept(SwipeLayout layout) {
        for (SwipeLayout other : new ArrayList<>(positions.keySet())) {
            if (other != layout) {
                other.close();
            }
        }
    }

    /** Follows which position is open. */
    private class OpenPositionListener implements SwipeLayout.SwipeListener {

        /**
         * Other rows stay open in this stub; the library, in its default single mode, closes them
         * as this one starts to open.
         */
        @Override
        public void onStartOpen(SwipeLayout layout) {
        }

        @Override
        public void onOpen(SwipeLayout layout) {
            openPosition = positions.get(layout);
        }

        @Override
        public void onStartClose(SwipeLayout layout) {
        }

        @Override
        public void onClose(SwipeLayout layout) {
            if (positions.get(layout) == openPosition) {
                openPosition = RecyclerView.NO_POSITION;
            }
        }

        @Override
        public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
        }

        @Override
        public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
        }
    }
}
