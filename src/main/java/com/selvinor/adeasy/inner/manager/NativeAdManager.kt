/*
 * Shows native feed ads in a ViewGroup. It picks an ad parameter at random by weight, gets or
 * lazily creates a BaseNativeHandler for that parameter's group, and forwards the handler's events
 * to the ADHandlerListener as ADInfo. showNativeFromConfig uses the first native entry for the tag
 * and posts showNativeList to the view. showNativeList picks a parameter, and showNativeParameter
 * first clears any native ad at the same tag and index in every cached handler. destroyAll tears
 * down every handler and empties the cache, so later shows create new handlers.
 */
package com.selvinor.adeasy.inner.manager

import android.app.Activity
import android.view.ViewGroup

import com.selvinor.adeasy.base.handler.BaseNativeHandler
import com.selvinor.adeasy.base.info.ADInfo
import com.selvinor.adeasy.base.info.config.base.AdConfig
import com.selvinor.adeasy.base.info.config.base.AdNative
import com.selvinor.adeasy.base.info.config.base.AdParameter
import com.selvinor.adeasy.base.info.config.base.Weight
import com.selvinor.adeasy.base.listener.ADHandlerListener
import com.selvinor.adeasy.base.listener.BaseNativeHandlerListener
import com.selvinor.adeasy.base.utils.ADEasyLog

/**
 * 信息流
 */
class NativeAdManager(
    private val activity: Activity,
    private val adConfig: AdConfig,
    private val listener: ADHandlerListener
) {

    private val log = ADEasyLog.create(401)

    private val handlers = mutableMapOf<String, BaseNativeHandler>()

    /**
     * A null from createHandler is not cached, so creation is tried again on the next lookup of
     * that group.
     */
    private fun getHandler(tag: String): BaseNativeHandler? {
        return if (handlers.containsKey(tag)) {
            handlers[tag]
        } else {
            BaseNativeHandler.createHandler(tag)?.apply { handlers[tag] = this }
        }
    }

    private fun getActivityName(): String {
        return activity.javaClass.simpleName
    }

    fun showNativeList(group: ViewGroup, tag: String, index: Int, an: AdNative) {
        an.parameterList.assignWeighted { item ->
            showNativeParameter(group, tag, index, item)
            //todo 暂时返回成功
            true
        }
    }

    fun showNativeParameter(group: ViewGroup, tag: String, index: Int, parameter: AdParameter) {
        val handler = getHandler(parameter.group)
        // This runs even when no handler exists for the group, so the old ad at this slot is
        // cleared whether or not a new one appears.
        destroyNative(tag, index)
        // A new adapter is attached on every show, so events report through this manager's
        // listener.
        handler?.listener = NativeListenerAdapter(parameter.group)
        handler?.showAd(group, parameter, tag, index)
    }

    fun showNativeFromConfig(viewGroup: ViewGroup, tag: String, index: Int): Boolean {
        // Returns after the first native entry found in any app config. The parameter picked here
        // only decides the result, because showNativeList makes its own weighted pick when the
        // post runs. Returns false when no config has a native entry for the tag.
        adConfig.adAppConfigMap.values.forEach { configInfo ->
            // 只使用第一个匹配的信息流配置
            configInfo.getNative(tag).forEach { an ->
                return an.parameterList.assignWeighted { item ->
                    viewGroup.post {
                        showNativeList(viewGroup, an.tag, index, an)
                    }
                    true
                }
            }
        }
        return false
    }

    fun destroyNative(tag: String, index: Int) {
        handlers.values.forEach {
            it.destroyNative(tag, index)
        }
    }

    fun destroyAll() {
        handlers.values.forEach {
            it.destroyAll()
        }
        handlers.clear()
    }

    /**
     * 根据权重分配广告
     * @param assignFlag 是否已分配广告
     */
    private fun <T : Weight> List<T>.assignWeighted(
        assignFlag: (T) -> Boolean
    ): Boolean {
        if (this.isEmpty()) {
            log.logWarning(getActivityName(), "assignNative", null, "fail - no platform")
            return false
        }
        //复制一份新的出来
        val list = mutableListOf<T>()
        list.addAll(this)
        //获得所有权重的和
        val totalWeight = list.sumOf {
            if (it.weight > 0) it.weight else 0
        }
        //随机权重数
        var randomWeight = (Math.random() * totalWeight).toInt()

        for (i in list.indices.reversed()) {
            val config = list[i]
            randomWeight -= config.weight
            if (randomWeight < 0) {
                //进行分配广告
                val result = assignFlag.invoke(config)
                log.logInfo(getActivityName(), "assignNative", null, "${config.group}:${result}")
                return if (result) {
                    true
                } else {
                    //返回为false表示分配器外层没有分配，重新计算权重，再分配
                    list.remove(config)
                    if (list.isEmpty()) {
                        false
                    } else {
                        list.assignWeighted(assignFlag)
                    }
                }
            }
        }
        // Reached when nothing is picked, for example when every weight is 0: randomWeight stays 0
        // and never goes negative.
        return false
    }

    private inner class NativeListenerAdapter(group: String) :
        BaseNativeHandlerListener {

        /**
         * Copies only group, code, name and type into the ADInfo.
         */
        private fun toAdInfo(parameter: AdParameter): ADInfo {
            return ADInfo().apply {
                this.group = parameter.group
                this.code = parameter.code
                this.name = parameter.name
                this.type = parameter.type
            }
        }

        override fun onAdError(parameter: AdParameter, msg: String) {
            listener.onAdError(toAdInfo(parameter), msg)
        }

        override fun onAdLoad(parameter: AdParameter) {
            // A load is always reported with true as the first argument.
            listener.onAdLoad(true, toAdInfo(parameter))
        }

        override fun onAdLoadFail(parameter: AdParameter, msg: String) {
            listener.onAdLoadFail(toAdInfo(parameter), msg)
        }

        override fun onAdShow(parameter: AdParameter) {
            listener.onAdShow(toAdInfo(parameter))
        }

        override fun onAdShowFail(parameter: AdParameter, msg: String) {
            listener.onAdShowFail(toAdInfo(parameter), msg)
        }

        override fun onAdClose(parameter: AdParameter, isAuto: Boolean) {
            listener.onAdClose(toAdInfo(parameter), isAuto)
        }

        override fun onAdClick(parameter: AdParameter) {
            listener.onAdClick(toAdInfo(parameter))
        }
    }

}
