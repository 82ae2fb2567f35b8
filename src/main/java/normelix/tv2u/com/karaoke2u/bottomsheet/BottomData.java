package normelix.tv2u.com.karaoke2u.bottomsheet;

/**
 * One entry of a bottom sheet menu: its label, and for a partner app entry its icon, package name
 * ("not_available" when it has no app) and web url.
 */
public class BottomData {

    public String name;
    public String packageName;
    public String url;
    /**
     * A drawable resource id, shown as the icon in BottomGridMenu.
     */
    public int imageResource;
}
