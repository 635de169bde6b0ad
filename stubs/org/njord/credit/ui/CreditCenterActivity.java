// Stand-in for the credit SDK's credit center screen.
package org.njord.credit.ui;

import android.app.Activity;

public class CreditCenterActivity extends Activity {
}
