package normelix.tv2u.com.karaoke2u.chrome_cast;

import android.content.Context;

import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.SessionProvider;

import java.util.List;

import normelix.tv2u.com.karaoke2u.R;

/**
 * Named in the manifest's OPTIONS_PROVIDER_CLASS_NAME: CastContext reads its options here, with the
 * receiver application that the route selector of ChromeCastManager asks for.
 */
public class CastOptionsProvider implements OptionsProvider {

    @Override
    public CastOptions getCastOptions(Context context) {
        // The receiver application ID comes from the chrome_cast_id string resource; sessions can
        // only start with the receiver it names.
        return new CastOptions.Builder()
                .setReceiverApplicationId(context.getString(R.string.chrome_cast_id))
                .build();
    }

    @Override
    public List<SessionProvider> getAdditionalSessionProviders(Context context) {
        // Null means no session providers besides the Cast one.
        return null;
    }
}
