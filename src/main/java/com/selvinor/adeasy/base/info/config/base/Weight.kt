/*
 * Open base with a mutable weight (default 0) and group (default empty).
 */
package com.selvinor.adeasy.base.info.config.base

open class Weight {
    /**
     * 权重
     */
    open var weight: Int = 0

    /**
     * 分组
     */
    open var group: String = ""
}
