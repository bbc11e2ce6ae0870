/*
 * Key function that returns null for every item, whatever the item is.
 */
package com.valledor.reader.ui.screens

object ItemsNullKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
