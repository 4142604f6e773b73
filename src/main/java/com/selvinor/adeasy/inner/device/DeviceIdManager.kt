/*
 * Keeps one in-memory UserInfo holding a random user ID and advertising identifiers. It is
 * persisted as JSON, encrypted by AesCipher under KeyManager(0)'s key, into shared preferences
 * and, with storage permission, into a per-package file under configDir. start restores or creates
 * this record first. Then, only when the relevant classes are present, it asks the MDID SDK for
 * OAID/VAID/AAID through a callback and fetches the GAID on a background thread. Each source
 * writes its fields into the shared userInfo and re-saves the whole record, so the object is
 * written from the calling thread, the SDK callback and GaidThread.
 */
package com.selvinor.adeasy.inner.device

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IIdentifierListener
import com.bun.miitmdid.interfaces.IdSupplier
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.selvinor.adeasy.base.utils.ADEasyLog
import com.selvinor.adeasy.base.utils.ADEasyLogUtil
import com.selvinor.adeasy.base.utils.ADEasyTools
import com.selvinor.adeasy.inner.crypto.AesCipher
import com.selvinor.adeasy.utils.KeyManager
import java.io.File
import java.util.UUID

object DeviceIdManager {

    /**
     * Computed once when the object is first used.
     */
    private val configDir = PathHelper.getRootPath() + ".config" + File.separator

    /**
     * Replaced only when decryption fails in applyUserInfo; getCurrentUserInfo hands out this live
     * object.
     */
    private var userInfo = UserInfo()
    private val logger = ADEasyLog.create(1001)

    /**
     * The directory must exist before restoreUserInfo may save to it. The restore also has to
     * finish before the ID fetches start, so their saves build on the restored record instead of
     * an empty one.
     */
    fun start(context: Context) {
        FileHelper.ensureDir(configDir)
        restoreUserInfo(context = context)
        logger.logInfo("userId:" + userInfo.userId)
        if (hasMdidSdk()) {
            initOaidSdk(context = context)
        }
        if (hasGmsAds()) {
            startGaidFetch(context = context)
        }
    }

    private fun startGaidFetch(context: Context) {
        GaidThread(context).start()
    }

    /**
     * Checked by class name before any use of AdvertisingIdClient.
     */
    private fun hasGmsAds(): Boolean {
        return ADEasyTools.containsClass("com.google.android.gms.ads.identifier.AdvertisingIdClient")
    }

    /**
     * If init throws, a warning is logged and the OAID fields keep their restored values.
     */
    private fun initOaidSdk(context: Context) {
        try {
            MdidSdkHelper.InitSdk(context, true, OaidListener(context))
        } catch (e: Exception) {
            ADEasyLogUtil.w("get oaid fail!!")
        }
    }

    /**
     * Both the helper and the listener interface must be present, since initOaidSdk uses both.
     */
    private fun hasMdidSdk(): Boolean {
        return (ADEasyTools.containsClass("com.bun.miitmdid.core.MdidSdkHelper")
                && ADEasyTools.containsClass("com.bun.miitmdid.interfaces.IIdentifierListener"))
    }

    private fun generateUserId() {
        userInfo.userId = UUID.randomUUID().toString()
    }

    /**
     * Preferences are tried first, then the file if read permission is granted. For example, on a
     * fresh install with no permission, both sources are empty, so a new UUID is generated and
     * saved to preferences only.
     */
    private fun restoreUserInfo(context: Context) {
        var cache: String? = PrefsCache.getString("user_info", "")
        if (cache == null || cache.isEmpty()) {
            val externalStorage = (
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED)

            if (externalStorage) {
                val path = configDir + context.packageName + File.separator + "user.config"
                if (FileHelper.fileExists(path)) {
                    cache = FileHelper.FileReader.read(path)
                }
            }
            // The new ID is saved right away, so the next start finds it instead of generating
            // another.
            if (cache == null || cache.isEmpty()) {
                generateUserId()
                saveUserInfo(context = context)
                return
            }
        }
        // A record found only in the file is decrypted and re-saved, which copies it back into
        // preferences.
        applyUserInfo(context, cache)
    }

    /**
     * If decryption fails, every restored ID is discarded and a fresh user ID replaces them. If
     * Gson yields null, the method returns without saving and userInfo keeps its current values.
     */
    private fun applyUserInfo(context: Context, cache: String?) {
        val key = KeyManager(0).getKey()
        val text = AesCipher.decrypt(cache, key)
        if (text != null) {
            val info = Gson().fromJson<UserInfo>(text, object : TypeToken<UserInfo>() {}.type)
                ?: return
            userInfo.userId = info.userId
            userInfo.aaid = info.aaid
            userInfo.oaid = info.oaid
            userInfo.gaid = info.gaid
            userInfo.vaid = info.vaid
        } else {
            userInfo = UserInfo()
            generateUserId()
        }
        // Saving re-encrypts the record and writes it to every store the permissions allow.
        saveUserInfo(context = context)
    }

    fun getCurrentUserInfo(): UserInfo {
        return userInfo
    }

    /**
     * If encryption returns null, nothing is written anywhere. The file write needs write
     * permission, checked separately from the read permission used in restoreUserInfo, while
     * preferences are always written.
     */
    private fun saveUserInfo(context: Context) {
        val gson = Gson()
        val jsonText = gson.toJson(userInfo)
        val key = KeyManager(0).getKey()
        val cache = AesCipher.encrypt(jsonText, key)
        if (cache != null) {
            val externalStorage = (
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED)

            if (externalStorage) {
                val path = configDir + context.packageName + File.separator + "user.config"
                FileHelper.FileWriter.write(cache, path)
            }
            PrefsCache.putString("user_info", cache)
        }

    }

    /**
     * Gson uses these property names as JSON keys, so renaming one leaves stored records unable to
     * fill that field on restore.
     */
    class UserInfo {
        var userId: String? = null
        var oaid: String? = null
        var vaid: String? = null
        var aaid: String? = null
        var gaid: String? = null

        init {
            System.currentTimeMillis()
        }
    }

    /**
     * The three IDs are copied only when the device reports support and a supplier is given;
     * otherwise the stored values stay.
     */
    private class OaidListener(private val context: Context) : IIdentifierListener {
        override fun OnSupport(isSupport: Boolean, idSupplier: IdSupplier?) {
            if (isSupport && idSupplier != null) {
                userInfo.oaid = idSupplier.oaid
                userInfo.vaid = idSupplier.vaid
                userInfo.aaid = idSupplier.aaid
                ADEasyLogUtil.i("oaid:" + userInfo.oaid + ",vaid:" + userInfo.vaid + ",aaid:" + userInfo.aaid)
                saveUserInfo(context = context)
            }
        }

    }

    /**
     * getAdvertisingIdInfo blocks and may not be called on the main thread, hence the separate
     * thread. When limit-ad-tracking is on, the previously stored gaid is kept and nothing is
     * saved.
     */
    private class GaidThread(private val context: Context) : Thread() {
        override fun run() {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                if (adInfo != null) {
                    val isLimit = adInfo.isLimitAdTrackingEnabled
                    if (!isLimit) {
                        userInfo.gaid = adInfo.id
                        ADEasyLogUtil.i("gaid:" + userInfo.gaid)
                        onIdsReady()
                        saveUserInfo(context = context)
                    }
                }
            } catch (ignored: Exception) {
                ADEasyLogUtil.w("get gaid fail!")
            }
        }

    }

    private fun onIdsReady() {

    }

}
