/*
 * Turns text into single-line Base64 ciphertext and back again. Both directions build an AesEngine
 * with the same constructor argument, the same fixed IV bytes and the key's bytes. Because of
 * that, decrypt only recovers text that encrypt produced under the same key string. Both methods
 * return null on failure instead of throwing.
 */
package com.selvinor.adeasy.inner.crypto

import android.util.Base64
import com.selvinor.adeasy.base.utils.ADEasyLogUtil
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException

object AesCipher {

    /**
     * Kotlin's toByteArray encodes the key as UTF-8. Only the six listed checked exceptions are
     * caught and turned into a null result; any other exception reaches the caller. NO_WRAP keeps
     * the Base64 output on one line, so it can be stored as a single preference or file value.
     */
    fun encrypt(text: String, key: String): String? {
        var result: String? = null
        val aesEngine = AesEngine(18)
        aesEngine.setIv("1234567890123456".toByteArray())
        val mKeyAESIvParameterSpec = key.toByteArray()
        try {
            val cipherText = aesEngine.encrypt(
                text,
                mKeyAESIvParameterSpec
            )
            result = Base64.encodeToString(
                cipherText,
                Base64.NO_WRAP
            )
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        }

        return result
    }

    /**
     * A null input returns null at once. Any failure returns null after logging, including
     * malformed Base64 (Base64.decode throws) or a wrong key. The decrypted bytes become text
     * through charset, which defaults to ISO-8859-1 and maps each byte to one character.
     */
    fun decrypt(text: String?, key: String, charset: Charset = Charsets.ISO_8859_1): String? {
        val cipherText = text ?: return null
        val aesEngine = AesEngine(18)
        val mKeyAESIvParameterSpec = key.toByteArray()
        return try {
            // The IV must match the bytes set in encrypt, or decryption of encrypt's output fails.
            aesEngine.setIv("1234567890123456".toByteArray())
            aesEngine.decrypt(
                Base64.decode(
                    cipherText,
                    Base64.NO_WRAP
                ), mKeyAESIvParameterSpec
            ).toString(charset = charset)
        } catch (e: Exception) {
            ADEasyLogUtil.exception(e)
            null
        }
    }
}
