/*
 * Holds EPG channel items and answers index-based lookups for channels and their programmes, and
 * finds which programme is airing now. The constructor copies the given channels into two lists
 * and the categories into a third. Every getter reads the same working list, and getChannels
 * returns that list itself, so changes made through it show in later lookups.
 */
package normelix.tv2u.com.karaoke2u.epg;

import com.google.common.collect.Lists;

import java.util.List;

import normelix.tv2u.com.karaoke2u.interfaces.EPGData;
import normelix.tv2u.com.karaoke2u.models.epg_program.Category;
import normelix.tv2u.com.karaoke2u.models.epg_program.Item;
import normelix.tv2u.com.karaoke2u.models.epg_program.Programs;

public class EPGDataImpl implements EPGData {

    private List<Item> orignalData = Lists.newArrayList();
    private List<Item> epgData = Lists.newArrayList();
    private List<Category> filterList = Lists.newArrayList();

    public EPGDataImpl(List<Item> chanels, List<Category> chanelCategorys) {
        epgData.clear();
        epgData.addAll(chanels);
        orignalData.clear();
        orignalData.addAll(chanels);
        filterList.clear();
        filterList.addAll(chanelCategorys);
    }

    @Override
    public Item getChannel(int Index) {
        // Returns null for any index at or past the end, e.g. index 5 on a five-channel list.
        if (epgData == null || epgData.size() <= Index) {
            return null;
        }
        return epgData.get(Index);
    }

    @Override
    public List<Programs> getProgramsList(int ChanelIndex) {
        // Only an empty list yields null; with channels present, the caller must pass an in-range
        // channel index.
        if (epgData != null && epgData.size() > 0) {
            return epgData.get(ChanelIndex).getPrograms();
        }
        return null;
    }

    @Override
    public Programs getProgram(int chanelIndex, int index) {
        if (epgData != null && epgData.size() > 0) {
            return epgData.get(chanelIndex).getPrograms().get(index);
        }
        return null;
    }

    @Override
    public void filterChannel() {

    }

    @Override
    public int getChannelCount() {
        if (epgData == null) {
            return 0;
        } else {
            return epgData.size();
        }
    }

    @Override
    public boolean hasData() {
        if (epgData == null) {
            return false;
        } else {
            return !epgData.isEmpty();
        }
    }

    @Override
    public int findCurrentProgram(int channelIndex) {
        // One timestamp is taken before the loop so every programme is tested against the same
        // instant.
        long currentMills = System.currentTimeMillis();
        if (epgData.size() > 0) {
            for (int i = 0; i < epgData.get(channelIndex).getPrograms().size(); i++) {
                if (epgData.get(channelIndex).getPrograms().get(i).isCurrent(currentMills)) {
                    return i;
                }
            }
            // Falls back to the first programme when none is current, while -1 signals there are
            // no channels at all.
            return 0;
        }
        return -1;
    }

    @Override
    public List<Item> getChannels() {
        return epgData;
    }
}
