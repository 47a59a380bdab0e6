package pl.dorlelor.square.lib.translations

interface TranslationMap : NamedTranslationNode {
    /**
     * The translations held by this named node.
     */
    val translations: Map<String, String>
}
