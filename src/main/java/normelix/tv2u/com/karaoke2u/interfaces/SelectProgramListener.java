package normelix.tv2u.com.karaoke2u.interfaces;

import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;

/**
 * Told the program picked for a channel: the channel's ID, logo and catch-up mode, the program,
 * the channel's position and the program's position in that channel.
 */
public interface SelectProgramListener {

    /**
     * The order is channel position, then program position, unlike EpgProgramClickListener.
     */
    void setProgram(String channelId, String logo, String catchupMode, Programs program, int channelPosition, int programPosition);
}
