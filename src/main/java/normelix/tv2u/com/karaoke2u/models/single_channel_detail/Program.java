package normelix.tv2u.com.karaoke2u.models.single_channel_detail;

/**
 * A programme of the channel detail. It is the same JSON programme object as the EPG programme, so
 * it reuses that class (Serializable, as ItemDetail requires).
 */
public class Program extends normelix.tv2u.com.karaoke2u.models.epg_program.Programs {
}
