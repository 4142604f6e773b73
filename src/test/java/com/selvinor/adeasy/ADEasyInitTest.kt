package com.selvinor.adeasy

import android.os.Build
import com.selvinor.adeasy.AdEasyTestSupport.app
import com.selvinor.adeasy.AdEasyTestSupport.idle
import com.selvinor.adeasy.AdEasyTestSupport.initSdk
import com.selvinor.adeasy.AdEasyTestSupport.inits
import com.selvinor.adeasy.AdEasyTestSupport.resetSdk
import com.selvinor.adeasy.AdEasyTestSupport.setMetaData
import com.selvinor.adeasy.AdEasyTestSupport.startServer
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.info.OLConfig
import com.selvinor.adeasy.inner.device.ConfigLoader
import com.selvinor.adeasy.server.AdEasyServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ADEasyInitTest {

    private lateinit var server: AdEasyServer

    @Before
    fun setUp() {
        resetSdk()
        server = startServer()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun initAppliesTheOnlineConfigAndInitialisesAdMob() {
        initSdk()

        val adConfig = AdConfig.getAdConfig()
        assertEquals(listOf("adMob"), inits)
        // unity lacks its appId and mi's channel list excludes this app; gdt stays, though its plug-in is absent.
        assertEquals(listOf("adMob", "gdt"), adConfig.adAppConfigMap.keys.toList())
        val adMob = adConfig.adAppConfigMap.getValue("adMob")
        assertEquals(listOf("video-unit", "ins-unit", "insvideo-unit", "banner-unit"), adMob.parameterValues().map { it.code })
        // gdt-feed has no native plug-in in the app.
        assertEquals(listOf("feed"), adMob.getNative(null).map { it.tag })
        assertEquals(2, adConfig.baseCtrl.maxErrorNum)
        assertEquals(3, adConfig.bannerCtrl.refreshTime)
        assertTrue(adConfig.bannerCtrl.autoRefresh)
        assertTrue(server.initRequests.single().contains("\"packageName\":\"com.selvinor.adeasy\""))
    }

    @Test
    fun withoutKeyOrTokenTheSdkStaysOffline() {
        setMetaData("adEasyToken", null)
        ADEasy.init(app())
        Thread.sleep(200)
        idle()

        assertTrue(server.initRequests.isEmpty())
        assertTrue(AdConfig.getAdConfig().adAppConfigMap.isEmpty())
        assertTrue(inits.isEmpty())
    }

    private fun keptCodes(json: String): List<String> {
        val config = ConfigLoader.getGson().fromJson(json, OLConfig::class.java)
        val codes = mutableListOf<String>()
        config.toADConfig(app()) { platform -> platform.parameterValues().forEach { codes.add(it.code) } }
        return codes
    }

    @Test
    fun ctrlRulesFilterPlacements() {
        val json = """{"ads":[{"group":"adMob","placements":[
            {"code":"white-brand","ctrl":{"whiteMap":{"brand":["${Build.MANUFACTURER}"]}}},
            {"code":"white-other-brand","ctrl":{"whiteMap":{"brand":["other"]}}},
            {"code":"black-brand","ctrl":{"blackMap":{"brand":["${Build.BRAND}"]}}},
            {"code":"black-other-country","ctrl":{"blackMap":{"country":["ZZ"]}}},
            {"code":"app-ver-in","ctrl":{"appVer":[2,5]}},
            {"code":"app-ver-out","ctrl":{"appVer":[3,5]}},
            {"code":"app-ver-excluded","ctrl":{"appVer":[-1,-2]}},
            {"code":"android-ver-excluded","ctrl":{"androidVer":[-30,-40]}},
            {"code":"no-weight","weight":0},
            {"code":"plain"}]}]}"""

        assertEquals(listOf("white-brand", "black-other-country", "app-ver-in", "plain"), keptCodes(json))
    }

    @Test
    fun aCtrlWithoutAppVerKeepsVersionOne() {
        shadowOf(app().packageManager).getInternalMutablePackageInfo(app().packageName).versionCode = 1
        assertEquals(listOf("plain-ctrl"), keptCodes("""{"ads":[{"group":"adMob","placements":[{"code":"plain-ctrl","ctrl":{}}]}]}"""))
    }

    @Test
    fun platformRulesAndGlobalSwitches() {
        val platforms = """[{"group":"adMob","placements":[{"code":"a"}]},
            {"group":"adMob","weight":0,"placements":[{"code":"no-weight"}]},
            {"group":"gdt","placements":[{"code":"no-app-id"}]},
            {"group":"mintegral","appId":"m","placements":[{"code":"no-app-key"}]},
            {"group":"nobody","appId":"n","placements":[{"code":"unknown-group"}]}]"""

        assertEquals(listOf("a"), keptCodes("""{"ads":$platforms}"""))
        assertEquals(emptyList<String>(), keptCodes("""{"adSwitch":false,"ads":$platforms}"""))
        assertEquals(emptyList<String>(), keptCodes("""{"adCtrl":{"androidVer":[1,20]},"ads":$platforms}"""))
    }
}
