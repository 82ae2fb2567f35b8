package normelix.tv2u.com.karaoke2u.models.available_packages;

/**
 * One pack of an available package ("PackagePacks" of Package). It is the same JSON object as the
 * pack of the package detail response, so it reuses models.subscription_detail.PackagePacks (Title,
 * Description, ImageUrl, Radio, SVOD, Music, Channels, Radios, Movies, Series, Albums ...).
 */
public class PackagePacks
        extends normelix.tv2u.com.karaoke2u.models.subscription_detail.PackagePacks {
}
