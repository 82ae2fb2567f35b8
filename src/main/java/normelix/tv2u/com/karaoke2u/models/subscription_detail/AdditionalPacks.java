package normelix.tv2u.com.karaoke2u.models.subscription_detail;

/**
 * An additional pack that can be added to a package. It is the same JSON object as a package pack,
 * so it reuses PackagePacks (Serializable, as it travels in an Intent).
 */
public class AdditionalPacks extends PackagePacks {
}
