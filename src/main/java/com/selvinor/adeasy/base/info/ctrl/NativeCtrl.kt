package com.selvinor.adeasy.base.info.ctrl

/**
 * Native control carried by the online config; it has no fields yet.
 */
class NativeCtrl
