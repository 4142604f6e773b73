/*
 * Function object over any BaseResponse whose invoke ignores its argument and does nothing.
 */
package com.selvinor.adeasy.utils

import com.selvinor.adeasy.msg.response.BaseResponse

//空回调
object EmptyResponseCallback : (BaseResponse<*>) -> Unit {
    override fun invoke(response: BaseResponse<*>) {
    }
}
