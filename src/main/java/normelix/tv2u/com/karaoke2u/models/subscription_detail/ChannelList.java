package normelix.tv2u.com.karaoke2u.models.subscription_detail;

/**
 * The channel row of the package detail screen (title, description and the pack's channels). The
 * package section adapters read rows of the available_packages type, so this class extends it.
 */
public class ChannelList extends normelix.tv2u.com.karaoke2u.models.available_packages.ChannelList {
}
