/*
 * Ignores its argument and always returns null, whatever it is given.
 */
package com.valledor.reader.ui.screens

object SearchGridNullDefault : Function1<Any?, Nothing?> {
    override fun invoke(it: Any?): Nothing? {
        return null
    }
}
