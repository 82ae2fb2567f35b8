package normelix.tv2u.com.karaoke2u.observer;

import java.util.Observable;

/**
 * Shared login state. Screens that must react to a login (home, detail and package screens)
 * observe it; setLogin notifies them.
 */
public class UserDataRepository extends Observable {

    private static UserDataRepository instance;

    private boolean login;

    private UserDataRepository() {
    }

    /**
     * Synchronized, so two threads calling this for the first time cannot create two instances.
     */
    public static synchronized UserDataRepository getInstance() {
        if (instance == null) {
            instance = new UserDataRepository();
        }
        return instance;
    }

    public boolean getLogin() {
        return login;
    }

    /**
     * Stores the state and notifies every observer, even when the value did not change.
     */
    public void setLogin(boolean login) {
        this.login = login;
        // Observable.notifyObservers does nothing unless setChanged was called first. Observers
        // are then called on this thread.
        setChanged();
        notifyObservers();
    }
}
