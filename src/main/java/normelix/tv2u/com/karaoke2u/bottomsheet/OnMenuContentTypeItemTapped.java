package normelix.tv2u.com.karaoke2u.bottomsheet;

import normelix.tv2u.com.karaoke2u.models.app_configuration.contentType;

/**
 * Told the content type tapped in the bottom sheet menu of content types.
 */
public interface OnMenuContentTypeItemTapped {

    /**
     * The item is null for the marketplace entry of BottomGridMenuList.
     */
    void onClickMenuItemContentType(contentType item);
}
