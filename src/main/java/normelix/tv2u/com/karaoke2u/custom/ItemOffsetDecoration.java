package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;

import androidx.annotation.DimenRes;

/**
 * SpacesItemDecoration with its space read from a dimension resource.
 */
public class ItemOffsetDecoration extends SpacesItemDecoration {

    public ItemOffsetDecoration(Context context, @DimenRes int itemOffsetId) {
        // getDimensionPixelSize gives whole pixels for the device density.
        super(context.getResources().getDimensionPixelSize(itemOffsetId));
    }
}
