package normelix.tv2u.com.karaoke2u.interfaces;

/**
 * Told the position of the channel picked in the EPG.
 */
public interface OnEPGChannelSelectionListener {

    /**
     * position is an index into the channel list shown by the EPG.
     */
    void onChannelSelection(int position);
}
