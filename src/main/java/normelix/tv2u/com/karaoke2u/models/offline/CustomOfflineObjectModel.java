/*
 * Wraps a HashSet of offline movie entries; OfflineMovieDetailBody defines no equals or hashCode,
 * so the set keeps entries by identity.
 */
package normelix.tv2u.com.karaoke2u.models.offline;

import java.util.HashSet;

public class CustomOfflineObjectModel {

    private HashSet<OfflineMovieDetailBody> body;

    public HashSet<OfflineMovieDetailBody> getBody() {
        return this.body;
    }

    public void setBody(final HashSet<OfflineMovieDetailBody> body) {
        this.body = body;
    }
}
