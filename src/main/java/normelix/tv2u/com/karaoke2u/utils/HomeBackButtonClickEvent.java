package normelix.tv2u.com.karaoke2u.utils;

/**
 * Otto event: the back button was pressed on the home screen. State 0 is what a producer answers
 * when a subscriber registers and nothing happened; subscribers act only on a nonzero state (1).
 */
public class HomeBackButtonClickEvent {

    /**
     * Final and set once, so every subscriber of one post reads the same state.
     */
    private final int state;

    public HomeBackButtonClickEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
