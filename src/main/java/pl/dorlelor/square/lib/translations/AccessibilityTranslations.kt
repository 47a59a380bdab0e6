/*
 * Accessibility strings: a translation map named accessibility whose bundled Polish JSON is
 * grouped into control_type, state and header_bar objects. Each group is mirrored by a nested node
 * whose name equals that object's key. Accessors build a SimpleRequest with a node as context plus
 * a fixed key, and parseOrFallback turns it into RichText through TranslationResolver.
 */
package pl.dorlelor.square.lib.translations

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class AccessibilityTranslations(
    override val parent: TranslationNode,
) : TranslationMap {
    /**
     * Returns the same instance, so the map can also be written as accessibility() where a call is
     * expected.
     */
    operator fun invoke() = this
    override val name: String = "accessibility"

    /**
     * Child nodes are built on first read and then reused for this map, each with this map as
     * parent.
     */
    val controlType: ControlType by lazy {
        ControlType(this)
    }
    private val state: State by lazy {
        State(this)
    }
    private val headerBar: HeaderBar by lazy {
        HeaderBar(this)
    }

    /** A close button's description; the bundle above has no such key, so the server's text fills it (the key shows until then). */
    val close: RichText
        get() = parseOrFallback(TranslationResolver, SimpleRequest(this, "close"))

    /**
     * Only a pl entry exists. The header_bar message holds a {{value}} placeholder, and the other
     * strings are plain text.
     */
    override val translations: Map<String, String> = mapOf("pl" to """{
  "control_type": {
    "expandable_list": "Lista rozwijana",
    "tooltip": "Wskazówka"
  },
  "state": {
    "expanded": "Rozwinięta",
    "collapsed": "Zwinięta",
    "expanded_hint": "Kliknij dwukrotnie aby zwinąć",
    "collapsed_hint": "Kliknij dwukrotnie aby rozwinąć"
  },
  "header_bar" : {
    "messages_unread": "{{value}} nieprzeczytanych wiadomości"
  }
}
""")

    class ControlType(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "control_type"

        // Resolves key tooltip with this node as context, which the bundle gives as Wskazówka.
        fun getTooltip(): RichText = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(context = this, key = "tooltip"),
        )
    }

    class HeaderBar(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "header_bar"
    }

    class State(
        override val parent: TranslationNode,
    ) : NamedTranslationNode {
        override val name: String = "state"
    }
}
