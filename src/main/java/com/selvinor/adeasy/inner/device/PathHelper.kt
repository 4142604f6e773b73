package com.selvinor.adeasy.inner.device

import android.os.Environment
import java.io.File

object PathHelper {

    /**
     * The external storage root, ending with a separator.
     */
    @Suppress("DEPRECATION")
    fun getRootPath(): String {
        return Environment.getExternalStorageDirectory().absolutePath + File.separator
    }
}
