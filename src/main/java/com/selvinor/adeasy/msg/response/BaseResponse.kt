/*
 * Generic response holding a result code and a list of info items, with firstInfo giving the head
 * item or null when the list is empty.
 */
package com.selvinor.adeasy.msg.response

open class BaseResponse<T> {

    companion object {
        const val RESULT_FAIL = 0
        const val RESULT_OK = 1
    }

    var resultCode = 0
    var infoList: List<T> = ArrayList()

    fun firstInfo(): T? {
        return if (infoList.isNotEmpty()) {
            infoList.first()
        } else {
            null
        }
    }

}
