// Stand-in for the outside base library's activity: a plain Activity base.
package gxj.zlin.base;

import android.app.Activity;

public class RootActivity extends Activity {
}
