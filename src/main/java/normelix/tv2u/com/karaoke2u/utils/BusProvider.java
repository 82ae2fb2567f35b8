package normelix.tv2u.com.karaoke2u.utils;

import com.squareup.otto.Bus;

/**
 * The app's single Otto event bus. It enforces the main thread, so register, unregister and post
 * must be called there.
 */
public final class BusProvider {

    /**
     * One Bus for the whole process, created when the class loads.
     */
    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
