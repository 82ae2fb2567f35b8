package normelix.tv2u.com.karaoke2u.models.live_tab;

/**
 * A programme of a channel item (AllItem "Programs"). It is the same JSON programme object as the
 * EPG programme, so it reuses that class.
 */
public class Programs extends normelix.tv2u.com.karaoke2u.models.epg_program.Programs {
}
