package normelix.tv2u.com.karaoke2u.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

/**
 * Title block of the detail screens' collapsing toolbar: one line of title text in the action
 * bar's title style, cut with an ellipsis when it does not fit. The title view is built here, so
 * the layout only has to place the HeaderView itself.
 */
public class HeaderView extends LinearLayout {

    private TextView title;

    public HeaderView(Context context) {
        super(context);
        init();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(getContext());
        // The AppCompat style matches the title to a toolbar title in size and colour.
        TextViewCompat.setTextAppearance(title, androidx.appcompat.R.style.TextAppearance_AppCompat_Widget_ActionBar_Title);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        // Wrap content, so the ellipsis appears only once the HeaderView's own width limits the
        // title.
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void bindTo(String title) {
        // Null shows an empty title.
        this.title.setText(title);
    }
}
