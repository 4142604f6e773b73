package com.selvinor.adeasy

import android.Manifest
import com.bun.miitmdid.core.MdidSdkHelper
import com.bun.miitmdid.interfaces.IdSupplier
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.selvinor.adeasy.AdEasyTestSupport.app
import com.selvinor.adeasy.AdEasyTestSupport.idleUntil
import com.selvinor.adeasy.AdEasyTestSupport.initSdk
import com.selvinor.adeasy.AdEasyTestSupport.resetSdk
import com.selvinor.adeasy.AdEasyTestSupport.startServer
import com.selvinor.adeasy.inner.crypto.AesCipher
import com.selvinor.adeasy.inner.device.DeviceIdManager
import com.selvinor.adeasy.inner.device.PrefsCache
import com.selvinor.adeasy.server.AdEasyServer
import com.selvinor.adeasy.utils.KeyManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DeviceIdTest {

    private lateinit var server: AdEasyServer
    private val storage = arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @Before
    fun setUp() {
        resetSdk()
        server = startServer()
    }

    @After
    fun tearDown() {
        MdidSdkHelper.setSupplier(null)
        AdvertisingIdClient.setDeviceInfo(null)
        server.stop()
    }

    private fun storedUserInfo() = AesCipher.decrypt(PrefsCache.prefs.getString("user_info", null), KeyManager(0).getKey())

    /** What the next start of the app finds: the prefs file, without this process's memory. */
    private fun restart(clearPrefs: Boolean = false) {
        if (clearPrefs) {
            PrefsCache.prefs.edit().clear().commit()
        }
        PrefsCache.putCachedValue("user_info", null)
        DeviceIdManager.start(app())
    }

    @Test
    fun theUserIdIsKeptAcrossStartsAndTheDeviceIdsAreFilled() {
        shadowOf(app()).grantPermissions(*storage)
        MdidSdkHelper.setSupplier(object : IdSupplier {
            override fun getOAID() = "oaid-1"
            override fun getVAID() = "vaid-1"
            override fun getAAID() = "aaid-1"
        })
        AdvertisingIdClient.setDeviceInfo(AdvertisingIdClient.Info("gaid-1", false))
        PrefsCache.putCachedValue("user_info", null)
        initSdk()
        idleUntil { storedUserInfo()?.contains("gaid-1") == true }

        val info = DeviceIdManager.getCurrentUserInfo()
        val userId = info.userId!!
        assertEquals(listOf("oaid-1", "vaid-1", "aaid-1", "gaid-1"), listOf(info.oaid, info.vaid, info.aaid, info.gaid))
        assertFalse(PrefsCache.prefs.getString("user_info", null)!!.contains(userId))
        AdvertisingIdClient.setDeviceInfo(null)

        restart()
        assertEquals(userId, DeviceIdManager.getCurrentUserInfo().userId)
        // With the prefs gone, user.config on external storage still holds it.
        restart(clearPrefs = true)
        assertEquals(userId, DeviceIdManager.getCurrentUserInfo().userId)
        // Without storage permission nothing outside the prefs is read: a new user.
        shadowOf(app()).denyPermissions(*storage)
        restart(clearPrefs = true)
        assertNotEquals(userId, DeviceIdManager.getCurrentUserInfo().userId)
    }
}
