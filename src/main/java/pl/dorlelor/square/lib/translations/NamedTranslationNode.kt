package pl.dorlelor.square.lib.translations

interface NamedTranslationNode : TranslationNode {
    /**
     * A translation node that also carries a name.
     */
    val name: String
}
