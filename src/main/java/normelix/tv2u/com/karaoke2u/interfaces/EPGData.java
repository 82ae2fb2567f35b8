package normelix.tv2u.com.karaoke2u.interfaces;

import java.util.List;

import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;

/**
 * The EPG grid's data: channels by position, and each channel's programs by position.
 */
public interface EPGData {

    /**
     * channelIndex is a position in getChannels(). getChannelCount() gives how many there are.
     */
    Item getChannel(int channelIndex);

    List<Programs> getProgramsList(int channelIndex);

    /**
     * The same position as in getProgramsList(channelIndex).get(programIndex).
     */
    Programs getProgram(int channelIndex, int programIndex);

    void filterChannel();

    int getChannelCount();

    boolean hasData();

    /** Position of the program on air now in the channel's program list. */
    int findCurrentProgram(int channelIndex);

    List<Item> getChannels();
}
