package normelix.tv2u.com.karaoke2u.interfaces.EPG;

import android.view.View;

import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;

/**
 * Told the program tapped in the EPG grid, its view, the program's position in its channel and
 * the channel's position.
 */
public interface EpgProgramClickListener {

    /**
     * The order is program position, then channel position, the reverse of EPGData.getProgram.
     */
    void onEpgProgramClick(Programs program, View view, int programPosition, int channelPosition);
}
