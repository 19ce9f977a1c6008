/*
 * Turns a list index into its item's content type, and an out-of-range index throws.
 */
package com.zaltator.app.ui.admin

class TeamTabItemContentType<T>(
    private val contentType: (T) -> Any?,
    private val items: List<T>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
