package normelix.tv2u.com.karaoke2u.models.subscription_detail;

/**
 * A channel of a package pack. It is the channel of available_packages, reused, so the package
 * section adapters show it the same way.
 */
public class Channels extends normelix.tv2u.com.karaoke2u.models.available_packages.Channels {
}
