package normelix.tv2u.com.karaoke2u.models.subscription_detail;

/**
 * A radio station of a package pack. It is the radio of available_packages, reused.
 */
public class Radios extends normelix.tv2u.com.karaoke2u.models.available_packages.Radios {
}
