/*
 * Builds the chain of highways.dialogs nodes that the dialog and empty mappers walk. section()
 * leads to Section, whose section() gives InnerSection and whose part() gives Part. InnerSection's
 * item() gives Item, and Part's part() gives InnerPart. Item and InnerPart end the chain, and each
 * resolves its keys under its own node.
 */
package pl.dorlelor.square.lib.translations.highways

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * The highways result dialogs' texts (highways.dialogs), under the chains the dialog and empty
 * mappers read. No bundle holds them: each is looked up under its own key, so the server's
 * translations fill them and a missing one shows its key.
 */
class HighwaysDialogsTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    override val name: String = "highways.dialogs"
    override val translations: Map<String, String> = emptyMap()

    /**
     * Returns a new Section on every call, unlike the lazy children of the other highways nodes,
     * so each chain builds its nodes afresh.
     */
    fun section() = Section(this)

    class Section(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "section"
        fun section() = InnerSection(this)
        fun part() = Part(this)
    }

    class InnerSection(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * This has the same name as its parent Section, so the chain reads section, then section
         * again. The two classes differ only in the child they offer.
         */
        override val name: String = "section"
        fun item() = Item(this)
    }

    class Item(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "item"
        fun button(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "button"))
        fun item(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "item"))
        fun part(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "part"))
        fun section(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "section"))
    }

    class Part(override val parent: TranslationNode) : NamedTranslationNode {
        override val name: String = "part"
        fun part() = InnerPart(this)
    }

    class InnerPart(override val parent: TranslationNode) : NamedTranslationNode {
        /**
         * Offers the button, item and section keys but, unlike Item, no part key.
         */
        override val name: String = "part"
        fun button(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "button"))
        fun item(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "item"))
        fun section(): RichText = parseOrFallback(TranslationResolver, SimpleRequest(this, "section"))
    }
}
