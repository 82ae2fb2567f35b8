package normelix.tv2u.com.karaoke2u.models.epg_program;

/**
 * One entry of the EPG "Categories" list. It is only handed on to the EPG view (EPGManager,
 * EPGDataImpl); no caller reads its contents.
 */
public class Category {
}
