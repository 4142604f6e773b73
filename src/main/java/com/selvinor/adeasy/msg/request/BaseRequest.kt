/*
 * Request body sent to the config server: the app's token and a list of info items.
 */
package com.selvinor.adeasy.msg.request

open class BaseRequest<T> {

    companion object {
        /**
         * The InitServlet request: the token and one item with the app's mode, country, SDK
         * version and package name.
         */
        fun toInitRequest(
            isTestMode: Boolean,
            country: String,
            version: Int,
            token: String,
            packageName: String
        ): BaseRequest<*> {
            return BaseRequest<InitInfo>().apply {
                this.token = token
                infoList.add(InitInfo(isTestMode, country, version, packageName))
            }
        }
    }

    var token: String? = null
    val infoList: MutableList<T> = mutableListOf()

    class InitInfo(
        val isTestMode: Boolean,
        val country: String,
        val version: Int,
        val packageName: String
    )
}
