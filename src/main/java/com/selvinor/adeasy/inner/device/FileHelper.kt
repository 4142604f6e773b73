/*
 * Small file helpers for the SDK's files on external storage. Reading and writing return null or
 * do nothing on failure.
 */
package com.selvinor.adeasy.inner.device

import com.selvinor.adeasy.base.utils.ADEasyLogUtil
import java.io.File

object FileHelper {

    fun ensureDir(path: String): Boolean {
        val dir = File(path)
        return dir.isDirectory || dir.mkdirs()
    }

    fun fileExists(path: String): Boolean {
        return File(path).isFile
    }

    object FileReader {
        fun read(path: String): String? {
            return try {
                File(path).readText()
            } catch (e: Exception) {
                ADEasyLogUtil.exception(e)
                null
            }
        }
    }

    object FileWriter {
        /**
         * Writes text to path, creating the parent directories first.
         */
        fun write(text: String, path: String) {
            try {
                val file = File(path)
                file.parentFile?.mkdirs()
                file.writeText(text)
            } catch (e: Exception) {
                ADEasyLogUtil.exception(e)
            }
        }
    }
}
