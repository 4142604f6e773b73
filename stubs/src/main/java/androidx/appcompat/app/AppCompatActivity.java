// Stand-in for androidx.appcompat (an AAR, not on a Maven class path): a plain Activity.
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
