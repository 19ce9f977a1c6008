/*
 * Maps an index to the key of items[index], and a bad index throws.
 */
package com.zaltator.app.ui.admin

class TeamTabItemKey<T>(
    private val key: (T) -> Any,
    private val items: List<T>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
