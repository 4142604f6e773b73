/*
 * Turns an ad configuration into runtime objects, keeping only the entries whose targeting rules
 * match the current device and app. ADPlatform entries become PlatformConfig objects, Native
 * entries become AdNative objects and parameter lists become OLParameter values. Each is handed to
 * a caller's callback or returned in a map. Every conversion runs its Ctrl rules through check,
 * which tests white and black lists against channel, model, brand and country, then the app
 * versionCode and the Android SDK level. The master switch and the global adCtrl are tested before
 * any platform or native is looked at.
 */
package com.selvinor.adeasy.info

import android.content.Context
import android.os.Build
import com.selvinor.adeasy.ADEasy
import com.selvinor.adeasy.base.info.UserOpt
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.info.config.base.AdNative
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.PlatformConfig
import com.selvinor.adeasy.base.info.ctrl.BannerCtrl
import com.selvinor.adeasy.base.info.ctrl.BaseCtrl
import com.selvinor.adeasy.base.info.ctrl.InsCtrl
import com.selvinor.adeasy.base.info.ctrl.NativeCtrl
import com.selvinor.adeasy.base.info.ctrl.SplashCtrl
import com.selvinor.adeasy.base.info.ctrl.VideoCtrl
import com.selvinor.adeasy.base.utils.ADEasyLogUtil
import com.selvinor.adeasy.base.utils.ADEasyTools
import java.util.Locale
import kotlin.math.abs

class OLConfig {
    /**
     * One ad network entry. group picks the factory in toAppConfig and decides which of appId,
     * appKey and appToken must be non-empty. A weight of zero or less drops the whole platform.
     */
    class ADPlatform {
        var group:String? = null
        var appId:String? = null
        var appKey:String? = null
        var appToken:String? = null
        var weight:Int = 1
        var placements:Array<Placement> = emptyArray()
        var ctrl: Ctrl? = null

        /**
         * Becomes an AdParameter only when its weight is above zero and its ctrl, if any, passes.
         * Its group is always copied from the enclosing platform.
         */
        class Placement {
            var code:String = ""
            var type:String = "video"
            var name:String? = null
            var parameter:Map<String, String>? = null
            var weight:Int = 1
            var ctrl: Ctrl? = null
        }
    }

    /**
     * One native ad slot, identified by tag. Unlike platform placements, each Placement here
     * carries its own group, so one native can mix networks.
     */
    class Native {
        class Placement {
            var group:String? = "gdt"
            var code:String = ""
            var type:String = "video"
            var name:String? = null
            var weight:Int = 1
            var ctrl: Ctrl? = null
            var parameter:Map<String, String>? = null
        }
        var tag:String? = "Any"
        var name:String? = null
        var weight:Int = 1
        val ctrl: Ctrl? = null
        val parameterList = mutableListOf<Placement>()

        fun addParameter(parameter: Placement){
            parameterList.add(parameter)
        }
    }

    class Parameter {
        var value:String? = null
        var ctrl: Ctrl? = null
    }

    /**
     * Targeting rule shared by platforms, placements, natives and parameters. It is only evaluated
     * by check, and a null ctrl anywhere means no restriction.
     */
    class Ctrl {
        //条件都满足才会生效
        val whiteMap = mutableMapOf<String, Array<String>>()
        //有一个条件满足则不生效
        val blackMap = mutableMapOf<String, Array<String>>()
        //两个数都大于等于0时, versionCode 在 [第1个数, 第2个数] 区间内(包含两端)才生效
        //否则排除 [abs(第1个数), abs(第2个数)] 区间内的版本; 未设置(空)时不限
        val appVer = intArrayOf()
        /**
         * Uses the same rule as appVer but against Build.VERSION.SDK_INT. For example, [21, 28]
         * admits only API levels 21 to 28, while [-21, -28] rejects exactly those levels.
         */
        val androidVer = intArrayOf(-1,-1)
    }

    /**
     * When false, toADConfig and toNativeList return false without calling their callbacks.
     * toParameterMap does not look at it.
     */
    private var adSwitch:Boolean = true
    private var ads:Array<ADPlatform> = emptyArray()
    /**
     * Global rule tested before any platform or native. If it fails, nothing is delivered.
     */
    private var adCtrl: Ctrl? = null
    //List: 优先把前面的匹配了 没有则匹配后面的(只会匹配一个)
    private val parameterMap = mutableMapOf<String, List<Parameter>>()

    var userOpt: UserOpt? = null
        private set

    val insCtrl = InsCtrl()
    val videoCtrl = VideoCtrl()
    val bannerCtrl = BannerCtrl()
    val splashCtrl = SplashCtrl()
    val baseCtrl = BaseCtrl()
    val nativeCtrl = NativeCtrl()

    private val nativeList = mutableListOf<Native>()

    /**
     * Tests run in a fixed order: whitelist, then blacklist, then app version, then Android
     * version, and the first failure returns false. The returns inside the forEach lambdas leave
     * check itself, because forEach is inline. Map entries whose array is null are skipped.
     */
    private fun check(ctrl: Ctrl, context: Context):Boolean{
        //检查white list
        if (ctrl.whiteMap.isNotEmpty()) {
            ctrl.whiteMap.keys.forEach { key ->
                val value = ctrl.whiteMap[key]
                if (value != null) {
                    //如果有一个white 不满足 则拒绝
                    if (!ctrlCheckWhileMap(key, value)) {
                        return false
                    }
                }
            }
        }
        //检查black list
        if (ctrl.blackMap.isNotEmpty()) {
            ctrl.blackMap.keys.forEach { key ->
                val value = ctrl.blackMap[key]
                if(value != null) {
                    //如果有一个black 满足 则拒绝
                    if (!ctrlCheckBlackMap(key, value)) {
                        return false
                    }
                }
            }
        }
        if(ctrl.appVer.isNotEmpty()){
            // versionCode is read from the package manager on every call. With appVer [100, 200],
            // version 150 passes and 250 fails. With [-100, -200], versions 100 through 200 fail
            // and 201 passes.
            val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            val min = ctrl.appVer[0]
            val max = ctrl.appVer[1]
            if (min >= 0 && max >= 0){
                if (packageInfo.versionCode < min || packageInfo.versionCode > max){
                    return false
                }
            } else {
                if (packageInfo.versionCode >= abs(min) && packageInfo.versionCode <= abs(max)){
                    return false
                }
            }
        }
        if(ctrl.androidVer.isNotEmpty()){
            val min = ctrl.androidVer[0]
            val max = ctrl.androidVer[1]
            val version = Build.VERSION.SDK_INT
            if (min >= 0 && max >= 0){
                if (version < min || version > max){
                    return false
                }
            } else {
                if (version >= abs(min) && version <= abs(max)){
                    return false
                }
            }
        }
        return true
    }

    /**
     * Returns false when the device's value for this key is not in the list, compared with exact,
     * case-sensitive equality. Unknown keys pass. Brand is matched against Build.MANUFACTURER
     * here.
     */
    private fun ctrlCheckWhileMap(key: String, value: Array<String>): Boolean{
        val country = Locale.getDefault().country.toString()
        val brand = Build.MANUFACTURER.toString()
        val model = Build.MODEL.toString()
        val channel = ADEasy.channel
        ADEasyLogUtil.i("country:${country},brand:${brand},model:${model},channel:${channel}")
        when (key) {
            CTRL_MAP_CHANNEL -> if (!value.contains(channel)) return false
            CTRL_MAP_MODEL -> if (!value.contains(Build.MODEL)) return false
            CTRL_MAP_BRAND -> if (!value.contains(Build.MANUFACTURER)) return false
            CTRL_MAP_COUNTRY -> if (!value.contains(Locale.getDefault().country)) return false
        }
        return true
    }
    /**
     * The inverse of the whitelist: it returns false when the device's value is in the list. Brand
     * is matched against Build.BRAND here, not MANUFACTURER. Unknown keys return true.
     */
    private fun ctrlCheckBlackMap(key: String, value: Array<String>): Boolean{
        when (key) {
            CTRL_MAP_CHANNEL -> if (value.contains(ADEasy.channel)) return false
            CTRL_MAP_MODEL -> if (value.contains(Build.MODEL)) return false
            CTRL_MAP_BRAND -> if (value.contains(Build.BRAND)) return false
            CTRL_MAP_COUNTRY -> if (value.contains(Locale.getDefault().country)) return false
        }
        return true
    }

    /**
     * Returns null when the platform's ctrl fails, its weight is zero or less, its group is
     * unknown, or a credential the group needs is null or empty.
     */
    private fun toAppConfig(platform: ADPlatform, context: Context): PlatformConfig? {
        platform.ctrl?.let {
            //检查白名单等设置
            if(!check(it, context)){
                return null
            }
        }
        if (platform.weight <= 0){
            return null
        }
        // Group names are matched as exact, case-sensitive strings. Any other value, including
        // null, falls to else.
        val config : PlatformConfig? = when(platform.group) {
            "gdt" ->  createCheck(platform.appId){
                AdConfig.createGDT(it, 0)
            }
            "unity" -> createCheck(platform.appId){
                AdConfig.createUnity(it)
            }
            "mi" -> createCheck(platform.appId){
                AdConfig.createMI(it)
            }
            "byteDance" -> createCheck(platform.appId){
                AdConfig.createByteDance(it)
            }
            "mintegral" -> createCheck(platform.appId, platform.appKey){ appId, apiKey ->
                AdConfig.createMintegral(appId, apiKey)
            }
            "mintegral_gp" -> createCheck(platform.appId, platform.appKey){ appId, apiKey ->
                AdConfig.createMintegralGp(appId, apiKey)
            }
            "huaWei" -> createCheck{
                AdConfig.createHuawei()
            }
            "omSdk" -> createCheck(platform.appKey){
                AdConfig.createOMSdk(it)
            }
            "facebook" -> AdConfig.createFacebook()
            "adMob" -> AdConfig.createAdmob()
            "yomob" -> createCheck(platform.appId){
                AdConfig.createYomob(it, null)
            }
            "oppo" -> createCheck(platform.appId){
                AdConfig.createOPPO(it)
            }
            "vivo" -> createCheck(platform.appId){
                AdConfig.createVIVO(it)
            }
            "vungle" -> createCheck(platform.appId){
                AdConfig.createVungle(it)
            }
            "topOn" -> createCheck(platform.appId, platform.appKey){ appId, appKey ->
                AdConfig.createTopOn(appId, appKey)
            }
            "baidu" -> createCheck(platform.appId){
                AdConfig.createBaidu(it)
            }
            "m233" -> createCheck(platform.appId){
                AdConfig.create233(it)
            }
            "mimo" -> createCheck(platform.appId){
                AdConfig.createMimo(it)
            }
            "au4399" -> createCheck(platform.appId){
                AdConfig.create4399(it)
            }
            "oneWay" -> createCheck(platform.appId){
                AdConfig.createOneWay(it)
            }
            "dangBei" -> createCheck(platform.appKey, platform.appToken){ appKey, appToken ->
                AdConfig.createDangBei(appKey, appToken)
            }
            else -> {
                null
            }
        }
        // 设置权重
        val weightConfig = config?.initWeight(platform.weight)
        weightConfig?.let{
            platform.placements.forEach { slot ->
                if(slot.weight > 0) {
                    slot.ctrl?.let {
                        //检查白名单等设置
                        if(!check(it, context)){
                            return@forEach
                        }
                    }
                    val parameter = AdParameter()
                    parameter.code = slot.code
                    parameter.parameter = slot.parameter
                    parameter.type = slot.type
                    parameter.name = slot.name
                    parameter.weight = slot.weight
                    // group is non-null here: a null group falls to else, which gives no config,
                    // so this loop is never reached.
                    parameter.group = platform.group!!
                    it.addParameter(parameter)
                }
            }
        }
        return weightConfig
    }

    /**
     * Returns null for a null or empty appId, otherwise calls the builder with it. The default
     * value only matters for the call that passes no id.
     */
    private fun createCheck(appId: String? = "abc", builder: (String) -> PlatformConfig): PlatformConfig?{
        if(appId.isNullOrEmpty()){
            return null
        }
        return builder(appId)
    }

    /**
     * Both values must be non-empty, otherwise no builder runs and null is returned.
     */
    private fun createCheck(appId: String?, appKey: String?, builder: (String, String) -> PlatformConfig): PlatformConfig?{
        if(appId.isNullOrEmpty() || appKey.isNullOrEmpty()){
            return null
        }
        return builder(appId, appKey)
    }

    /**
     * Calls function once for each platform that survives toAppConfig, in the order of ads.
     * Returns true only if at least one was delivered.
     */
    fun toADConfig(context: Context, function: (PlatformConfig) -> Unit) : Boolean {
        if(adSwitch) {
            adCtrl?.let {
                //检查白名单等设置
                if(!check(it, context)){
                    return false
                }
            }
            var haveValue = false
            //检查渠道
            ads.forEach { ad ->
                val platformConfig = toAppConfig(ad, context) ?: return@forEach
                function.invoke(platformConfig)
                haveValue = true
            }
            return haveValue
        }
        return false
    }

    /**
     * Delivers each native that keeps at least one usable placement, in nativeList order. Returns
     * true if any was delivered.
     */
    fun toNativeList(context: Context, function: (AdNative) -> Unit): Boolean {
        if(adSwitch) {
            adCtrl?.let {
                //检查白名单等设置
                if(!check(it, context)){
                    return false
                }
            }
            var haveValue = false
            //检查渠道
            nativeList.forEach { adNative ->
                if (adNative.tag.isNullOrEmpty() || adNative.weight < 0){
                    return@forEach
                }
                adNative.ctrl?.let {
                    //检查白名单等设置
                    if(!check(it, context)){
                        return@forEach
                    }
                }
                val an = AdNative()
                an.name = adNative.name
                an.tag = adNative.tag!!
                an.weight = adNative.weight
                adNative.parameterList.forEach { slot ->
                    // check plugin
                    val nativeClassName = PlatformConfig.getNativeClassName(slot.group)
                    if (nativeClassName.isNullOrEmpty() || !ADEasyTools.containsClass(nativeClassName)) {
                        ADEasyLogUtil.i("[addNative] class not contains : " + slot.group + " : " + nativeClassName)
                        return@forEach
                    }
                    if(slot.weight < 0 || slot.group.isNullOrEmpty()){
                        return@forEach
                    }
                    slot.ctrl?.let {
                        //检查白名单等设置
                        if(!check(it, context)){
                            return@forEach
                        }
                    }
                    val parameter = AdParameter()
                    parameter.code = slot.code
                    parameter.group = slot.group!!
                    parameter.weight = slot.weight
                    parameter.type = slot.type
                    parameter.parameter = slot.parameter
                    an.addParameter(parameter)
                }
                // A native left with no placements after filtering is never passed to function,
                // and it does not count toward the return value.
                if (an.parameterList.size > 0){
                    function.invoke(an)
                    haveValue = true
                }
            }
            return haveValue
        }
        return false
    }

    /**
     * For each key, the first Parameter whose ctrl is null or passes check wins. For example, with
     * [A whose ctrl fails, B with no ctrl], the key maps to B's value. If every entry fails, or
     * the list is null or empty, the key is left out.
     */
    fun toParameterMap(context: Context): Map<String, OLParameter> {
        val result = mutableMapOf<String, OLParameter>()
        parameterMap.keys.forEach { key ->
            val valueList = parameterMap[key]
            if(valueList.isNullOrEmpty()){
                return@forEach
            }
            for(item in valueList){
                val itemCtrl = item.ctrl
                //检查白名单等设置
                if(itemCtrl != null && !check(itemCtrl, context)){
                    continue
                }
                result[key] = OLParameter(item.value)
                break
            }
        }
        return result
    }

    /**
     * Keys recognised in whiteMap and blackMap. Any other key is ignored by both list checks.
     */
    companion object {
        private const val CTRL_MAP_CHANNEL = "channel"
        private const val CTRL_MAP_MODEL = "model"
        private const val CTRL_MAP_BRAND = "brand"
        private const val CTRL_MAP_COUNTRY = "country"
    }
}
