package com.selvinor.adeasy.base.info.config.base

/**
 * A native ad slot, by tag, with the placements that may fill it.
 */
class AdNative : Weight() {
    var tag: String = ""
    var name: String? = null
    val parameterList: MutableList<AdParameter> = mutableListOf()

    fun addParameter(parameter: AdParameter) {
        parameterList.add(parameter)
    }
}
