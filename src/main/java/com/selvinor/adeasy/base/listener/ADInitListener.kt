/*
 * Receives each platform plug-in's init result, by group.
 */
package com.selvinor.adeasy.base.listener

interface ADInitListener {

    fun onInitSuccess(group: String)

    fun onInitFail(group: String, msg: String?)
}
