/*
 * Adds nothing of its own, so ChangePasswordActivity governs everything it does.
 */
package normelix.tv2u.com.karaoke2u.child_activities;

import normelix.tv2u.com.karaoke2u.activities.ChangePasswordActivity;

public class ChangePasswordMobActivity extends ChangePasswordActivity {




}
