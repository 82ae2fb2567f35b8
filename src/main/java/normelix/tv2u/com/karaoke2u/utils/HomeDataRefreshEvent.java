package normelix.tv2u.com.karaoke2u.utils;

/**
 * Otto event: the home data is to be fetched again. State 0 is what a producer answers when a
 * subscriber registers and nothing happened; subscribers act only on a nonzero state (1).
 */
public class HomeDataRefreshEvent {

    /**
     * Final and set once, so every subscriber of one post reads the same state.
     */
    private final int state;

    public HomeDataRefreshEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
