package pl.dorlelor.square.lib.translations

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parser.TranslationParser
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver

fun TranslationNode.translateByKey(
    key: String,
    parser: TranslationParser = TranslationResolver
): RichText? = parser.parse(
    TranslationRequest.SimpleRequest(this, key)
)

fun TranslationNode.translateOrFallback(
    key: String,
    fallback: String,
    parser: TranslationParser = TranslationResolver
): RichText = translateByKey(key, parser) ?: createPlainText(fallback)

/**
 * Because this node is a TranslationMap, getRootNode returns the receiver itself. The tag is that
 * root's name, a dot, then the key path.
 */
fun TranslationNode.getTranslationConfiguration(key: String): TranslationConfiguration {
    val rootNode = getRootNode()
    val keyPath = this.getKeyPath(key)
    val lang = LanguageState.value.value
    // Null path elements are joined as the text "null".
    val tag = "${rootNode.name}.${keyPath.joinToString(separator = ".")}"
    return TranslationConfiguration(rootNode, keyPath, tag, lang)
}

/**
 * Ancestors are visited with no key, so each adds its name followed by null. For a parentless node
 * "a", key "k" gives ["a"] and no key gives ["a", null]. A key is never kept.
 */
fun TranslationNode.getKeyPath(key: String? = null): List<String?> {
    val elem = this as? NamedTranslationNode
    val lastElem = listOf(elem?.name, key)
    val innerPath = this.parent?.getKeyPath() ?: emptyList<String?>()
    return (innerPath + lastElem).run { if (key != null) dropLast(1) else this }
}

fun TranslationNode.getRootNode(): TranslationMap {
    // Throws if the parent chain ends before reaching a TranslationMap.
    return if (this is TranslationMap) this else parent!!.getRootNode()
}

/**
 * Runs a full parse just to check for a non-null result.
 */
fun TranslationNode.hasTranslation(
    key: String,
    parser: TranslationParser = TranslationResolver
): Boolean = parser.parse(TranslationRequest.SimpleRequest(this, key)) != null
