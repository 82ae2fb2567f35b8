package normelix.tv2u.com.karaoke2u.utils;

/**
 * Otto event: the tabs' data is to be fetched again, e.g. after a purchase. State 0 is what a
 * producer answers when a subscriber registers and nothing happened; subscribers act only on a
 * nonzero state (1).
 */
public class TabsDataRefreshEvent {

    private final int state;

    public TabsDataRefreshEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
