package normelix.tv2u.com.karaoke2u.utils;

import java.util.List;

import normelix.tv2u.com.karaoke2u.models.epg_program.Item;

/**
 * Holds the EPG channel list loaded by the live screens so the player can reuse it. Null until a
 * list is set.
 */
public class EpgSingleton {

    private static EpgSingleton instance;

    private List<Item> epg;

    private EpgSingleton() {
    }

    /**
     * Synchronized, so two threads asking for the first time get one instance, not two.
     */
    public static synchronized EpgSingleton getInstance() {
        if (instance == null) {
            instance = new EpgSingleton();
        }
        return instance;
    }

    public List<Item> getEpg() {
        return epg;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list are seen by every reader.
     */
    public void setEpg(List<Item> epg) {
        this.epg = epg;
    }
}
