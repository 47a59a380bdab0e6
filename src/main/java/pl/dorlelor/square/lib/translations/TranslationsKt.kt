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
 * getRootNode returns the nearest TranslationMap up the parent chain. The tag is that root's name,
 * a dot, then the key path.
 */
fun TranslationNode.getTranslationConfiguration(key: String): TranslationConfiguration {
    val rootNode = getRootNode()
    val keyPath = this.getKeyPath(key)
    val lang = LanguageState.instance.language
    val tag = "${rootNode.name}.${keyPath.joinToString(separator = ".")}"
    return TranslationConfiguration(rootNode, keyPath, tag, lang)
}

/**
 * The names of the nodes below the root map down to this one, then the key. The root map's own
 * name is left out, since its JSON is the root map's translations: for a node "a" under the root
 * map, key "k" gives ["a", "k"].
 */
fun TranslationNode.getKeyPath(key: String? = null): List<String> {
    if (this is TranslationMap) return listOfNotNull(key)
    val elem = (this as? NamedTranslationNode)?.name
    val innerPath = this.parent?.getKeyPath() ?: emptyList()
    return innerPath + listOfNotNull(elem, key)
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

/** [translateByKey] with the default parser, in the node-first form the VeloKomfort mapper calls; null when no text. */
fun translateByKeyWithDefaults(node: TranslationNode, key: String): RichText? = node.translateByKey(key)
