// Stand-in for androidx.core (an AAR, not on a Maven class path): the one member called, asking the context.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
