/*
 * Defines a text sink that appends text, clears it, finishes it, and exposes styles alongside.
 */
package pl.dorlelor.square.app.common.util.text

interface TextWriter {

    fun append(text: String)

    val styles: TextStyles

    fun clear()

    fun finish()
}
