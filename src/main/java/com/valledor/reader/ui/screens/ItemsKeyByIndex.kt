package com.valledor.reader.ui.screens

/**
 * The index must be within items, or items[index] throws.
 */
class ItemsKeyByIndex(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * @return the key of the item at [index].
     */
    override fun invoke(index: Int): Any? = key(items[index])
}
