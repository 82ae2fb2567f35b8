package normelix.tv2u.com.karaoke2u.models.subscription_detail;

/**
 * The radio row of the package detail screen (title and the pack's stations). The package section
 * adapters read rows of the available_packages type, so this class extends it.
 */
public class RadiosList extends normelix.tv2u.com.karaoke2u.models.available_packages.RadiosList {
}
