package pl.dorlelor.square.lib.translations.document

import pl.dorlelor.square.app.widget.RichText

/**
 * A document or product type's label (document.detail), looked up by the type's name, in the form the document filters
 * import it; the node's own translate(key, params) answers the call.
 */
@Suppress("EXTENSION_SHADOWED_BY_MEMBER")
fun DocumentDetailTranslations.translate(name: String): RichText = translate(name, emptyMap())
