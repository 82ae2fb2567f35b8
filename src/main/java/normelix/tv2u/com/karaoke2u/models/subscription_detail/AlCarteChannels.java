package normelix.tv2u.com.karaoke2u.models.subscription_detail;

import java.io.Serializable;

/**
 * An à la carte channel offered with a package. It travels in an Intent, so it is Serializable.
 */
public class AlCarteChannels implements Serializable {
}
