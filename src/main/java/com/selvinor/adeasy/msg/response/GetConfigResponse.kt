/*
 * Config response whose info items each carry a single nullable url that defaults to empty.
 */
package com.selvinor.adeasy.msg.response

class GetConfigResponse : BaseResponse<GetConfigResponse.Info>() {

    inner class Info {
        var url: String? = ""
    }
}
