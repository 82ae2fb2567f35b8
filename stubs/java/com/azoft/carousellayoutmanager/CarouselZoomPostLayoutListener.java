// Stand-in for the carousel layout manager library's CarouselZoomPostLayoutListener (the library
// is not served by any registry): shrinks each item the farther it is from the centre.
package com.azoft.carousellayoutmanager;

import android.view.View;

public class CarouselZoomPostLayoutListener {

    /** How much smaller an item gets per item of distance from the centre. */
    private static final float SHRINK_PER_ITEM = 0.3f;

    /** fromCenter is the item's distance from the centre in items (negative before it). */
    void transformChild(View child, float fromCenter) {
        float scale = 1f / (1f + SHRINK_PER_ITEM * Math.abs(fromCenter));
        child.setScaleX(scale);
        child.setScaleY(scale);
    }
}
