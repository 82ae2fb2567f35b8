/*
 * Callback reporting whether the user ended up logged in.
 */
package normelix.tv2u.com.karaoke2u.interfaces;

public interface LoginBackListener {

    void userLogin(boolean isLoggedIn);
}
