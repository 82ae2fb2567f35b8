package normelix.tv2u.com.karaoke2u.activities;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens built in four steps: the layout from getLayoutRes is set, then setViews looks
 * up the views, setValues fills them and setActions attaches the listeners, in that order, from
 * onCreate.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * This activity, kept for the subclasses' toasts, loaders and API calls.
     */
    protected Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // context is set before the four steps, so each of them can use it.
        context = this;
        setContentView(getLayoutRes());
        setViews();
        setValues();
        setActions();
    }

    /**
     * The layout resource set as content. It is applied before setViews looks up any view.
     */
    protected abstract int getLayoutRes();

    protected abstract void setViews();

    protected abstract void setValues();

    protected abstract void setActions();
}
