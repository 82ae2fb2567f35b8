package normelix.tv2u.com.karaoke2u.bottomsheet;

/**
 * Told the position of the entry tapped in a bottom sheet list of strings.
 */
public interface OnMenuListItemTapped {

    /**
     * The zero-based index into the list of strings shown.
     */
    void onClickMenuItem(int position);
}
