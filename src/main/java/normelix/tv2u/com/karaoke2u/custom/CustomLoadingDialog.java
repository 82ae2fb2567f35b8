package normelix.tv2u.com.karaoke2u.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;

import normelix.tv2u.com.karaoke2u.R;

/**
 * Loading dialog: a spinner on a transparent window, with no title. Back and outside taps do not
 * close it; the owner dismisses it when the work is done. Showing it needs an Activity context.
 */
public class CustomLoadingDialog extends Dialog {

    public CustomLoadingDialog(Context context) {
        super(context);
        // Must come before setContentView, which installs the window decor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_loading_dialog);
        // Transparent background so only the spinner layout shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false);
    }
}
