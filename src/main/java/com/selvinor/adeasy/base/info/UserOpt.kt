package com.selvinor.adeasy.base.info

/**
 * User options carried by the online config; it has no fields yet.
 */
class UserOpt
