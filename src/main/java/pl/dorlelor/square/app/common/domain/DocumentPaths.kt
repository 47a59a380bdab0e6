/*
 * Extension that wraps a string in a StaticDocumentPath through its constructor.
 */
package pl.dorlelor.square.app.common.domain

fun String.toStaticDocumentPath(): StaticDocumentPath {
    return StaticDocumentPath(this)
}
