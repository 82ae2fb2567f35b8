package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Told when the EPG grid has been laid out with its data.
 */
public interface OnRenderCompleteListener {

    /**
     * This is called after layout, so the grid's cells have their sizes and positions.
     */
    void onEPGRenderComplete();
}
