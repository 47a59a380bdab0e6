/*
 * Bundles the root map, key path, test tag and language for one lookup.
 */
package pl.dorlelor.square.lib.translations

data class TranslationConfiguration(
    val root: TranslationMap,
    val path: List<String>,
    val testTag: String,
    val lang: Language
) {
    val tag: String get() = testTag
}
