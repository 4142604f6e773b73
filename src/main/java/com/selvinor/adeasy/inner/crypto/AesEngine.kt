/*
 * AES/CBC/PKCS5Padding with the key bytes given per call and the IV set beforehand. Cipher
 * failures are thrown to the caller.
 */
package com.selvinor.adeasy.inner.crypto

import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class AesEngine(private val mode: Int) {

    private var iv = ByteArray(16)

    fun setIv(iv: ByteArray) {
        this.iv = iv
    }

    fun encrypt(text: String, key: ByteArray): ByteArray {
        return cipher(Cipher.ENCRYPT_MODE, key).doFinal(text.toByteArray(Charsets.UTF_8))
    }

    fun decrypt(data: ByteArray, key: ByteArray): ByteArray {
        return cipher(Cipher.DECRYPT_MODE, key).doFinal(data)
    }

    private fun cipher(opmode: Int, key: ByteArray): Cipher {
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(opmode, SecretKeySpec(key, "AES"), IvParameterSpec(iv))
        return cipher
    }
}
