/*
 * A key function that returns null for every item it is given.
 */
package com.zaltator.app.ui.admin

object TeamTabDefaultKey : (Any?) -> Any? {
    override fun invoke(it: Any?): Any? = null
}
