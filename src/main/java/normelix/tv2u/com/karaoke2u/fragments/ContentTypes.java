package normelix.tv2u.com.karaoke2u.fragments;

/**
 * activities.ContentTypes under the name this package uses without an import, with the constant
 * used here.
 */
interface ContentTypes {
    /**
     * Lets code in this package write ContentTypes.DCF for the activities constant.
     */
    normelix.tv2u.com.karaoke2u.activities.ContentTypes DCF = normelix.tv2u.com.karaoke2u.activities.ContentTypes.DCF;
}
