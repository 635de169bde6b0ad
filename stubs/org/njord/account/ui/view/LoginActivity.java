// Stand-in for the account SDK's login screen: shows nothing, since sign-in never signs in here.
package org.njord.account.ui.view;

import android.app.Activity;

public class LoginActivity extends Activity {
}
