package normelix.tv2u.com.karaoke2u.utils;

/**
 * Otto event: the data is to be fetched again after an item was bought or rented (TVOD). State 0 is
 * what a producer answers when a subscriber registers and nothing happened; subscribers act only on
 * a nonzero state (1).
 */
public class TvodDataRefreshEvent {

    private final int state;

    public TvodDataRefreshEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
