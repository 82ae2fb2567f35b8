// Stand-in for outside code: written in place of the discrete scroll view library
// whose classes this package held; it has only what the app calls.
package normelix.tv2u.com.karaoke2u.discrete_view;

import android.view.View;

/**
 * Scales the items of a DiscreteScrollView by their distance from its centre: the centred item is
 * drawn at the max scale, an item one full item size away (or further) at the min scale, and the
 * items in between are scaled linearly. Built through {@link Builder}.
 */
public class ScaleTransformer {
    private float minScale = 0.8f;
    private float maxScale = 1f;

    private ScaleTransformer() {
    }

    /**
     * @param item     the item view
     * @param position its distance from the centre in item sizes, from -1 (before) to 1 (after)
     */
    public void transformItem(View item, float position) {
        // Linear in the distance. With the defaults, 0.5 gives 1 - 0.2 * 0.5 = 0.9, and 1 or -1
        // gives 0.8.
        float scale = maxScale - (maxScale - minScale) * Math.abs(position);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }

    public static class Builder {
        /**
         * Each Builder holds one transformer and build returns that same object, so setters called
         * after build still change it.
         */
        private final ScaleTransformer transformer = new ScaleTransformer();

        public Builder setMinScale(float scale) {
            transformer.minScale = scale;
            return this;
        }

        public Builder setMaxScale(float scale) {
            transformer.maxScale = scale;
            return this;
        }

        public ScaleTransformer build() {
            return transformer;
        }
    }
}
