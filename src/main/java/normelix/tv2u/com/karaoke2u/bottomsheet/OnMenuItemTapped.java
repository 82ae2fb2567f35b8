package normelix.tv2u.com.karaoke2u.bottomsheet;

/**
 * Told the entry tapped in a bottom sheet menu of BottomData entries.
 */
public interface OnMenuItemTapped {

    /**
     * The data is the tapped entry itself, taken from the menu's list.
     */
    void onClickMenuItem(BottomData data);
}
