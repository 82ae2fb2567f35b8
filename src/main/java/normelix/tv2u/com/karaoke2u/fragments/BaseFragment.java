package normelix.tv2u.com.karaoke2u.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements View.OnClickListener
{
	/**
	 * Keeps the inflated view across view recreation, so subclasses set up their views once per
	 * fragment instance.
	 */
	View rootView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Setup runs only on the first inflation; later calls return the same view without running
		// setViews, setValues or setActions again.
		if (rootView == null)
		{
			 rootView = inflater.inflate(getLayoutRes(), container, false);
			 setViews(rootView);
			 setValues(rootView);
			 setActions(rootView);
		}
		return rootView;
	}

	/**
	 * Set All the View id
	 * @param rootView
	 */
	protected abstract void  setViews(View rootView);

	/**
	 * Set All the Values
	 * @param rootView
	 */
	protected abstract void setValues(View rootView);

	/**
	 * Set All the Actions for views
	 * @param rootView
	 */
	protected abstract void setActions(View rootView);

	/**
	 *
	 * @return layout res id of fragment
	 */
	protected abstract int getLayoutRes();
}
