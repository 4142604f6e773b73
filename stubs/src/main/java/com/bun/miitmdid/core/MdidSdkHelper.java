// Stand-in for the MSA device-identifier SDK (com.bun.miitmdid), which has no build for this
// machine. The device's ids are whatever supplier the run sets (none: unsupported); InitSdk
// answers the listener with it at once.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;
import com.bun.miitmdid.interfaces.IdSupplier;

public class MdidSdkHelper {

    private static volatile IdSupplier supplier;

    public static void setSupplier(IdSupplier deviceSupplier) {
        supplier = deviceSupplier;
    }

    public static int InitSdk(Context context, boolean isLogOn, IIdentifierListener listener) {
        IdSupplier current = supplier;
        listener.OnSupport(current != null, current);
        return current != null ? 0 : 1;
    }
}
