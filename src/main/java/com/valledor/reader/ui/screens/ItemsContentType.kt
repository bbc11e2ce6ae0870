package com.valledor.reader.ui.screens

/**
 * The index must be within items, or items[index] throws.
 */
class ItemsContentType(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    /**
     * @return the content type of the item at [index].
     */
    override fun invoke(index: Int): Any? = contentType(items[index])
}
