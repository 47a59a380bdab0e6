package pl.dorlelor.square.lib.translations

interface TranslationNode {
    /**
     * Lets a translation node reach its parent node.
     */
    val parent: TranslationNode?
}
