package com.selvinor.adeasy.info

/**
 * An online parameter value that passed its Ctrl rules.
 */
class OLParameter(val value: String?)
