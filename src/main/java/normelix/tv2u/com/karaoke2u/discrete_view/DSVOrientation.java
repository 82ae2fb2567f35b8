package normelix.tv2u.com.karaoke2u.discrete_view;

/**
 * The direction a DiscreteScrollView scrolls in.
 */
public enum DSVOrientation {
    /**
     * The only direction; setOrientation acts on nothing else.
     */
    HORIZONTAL
}
