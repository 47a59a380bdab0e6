/*
 * Gives the contact dashboard typed access to its texts through a tree of translation nodes whose
 * shape follows the bundled Polish JSON. Dashboard is the root map, and each nested class is a
 * node whose name equals the key of its object in that JSON. Each node receives its parent through
 * the constructor. Child nodes are built lazily, once per parent instance, while each RichText
 * getter passes parseOrFallback a fresh SimpleRequest of this node and a leaf key on every read.
 * Extra get-only properties expose the same nodes and texts under second names.
 */
package pl.dorlelor.square.lib.translations.contact

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest.SimpleRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

class Dashboard(parent: TranslationNode) : TranslationMap {
  /**
   * Returns the same instance, so dashboard() and dashboard reach the identical node tree.
   */
  operator fun invoke() = this

  override val parent: TranslationNode = parent

  /**
   * This root name is dotted, while the nested nodes below use plain keys that match their JSON
   * objects one to one.
   */
  override val name: String = "contact.dashboard"

  /**
   * Built on first access and then reused for this Dashboard; lazy's default mode synchronizes
   * that first construction across threads.
   */
  val quickActionsSection: QuickActionsSection by lazy { QuickActionsSection(this) }

  val otherActionsSection: OtherActionsSection by lazy { OtherActionsSection(this) }

  // The names the contact dashboard mapper and presenter call, on the nodes that hold those texts.
  val quickActions get() = quickActionsSection

  val otherSection get() = otherActionsSection

  // Bundled translations as JSON, keyed by language code
  override val translations: Map<String, String> = mapOf(
    "pl" to """{
  "title": "Kontakt i pomoc",
  "quick_actions_section": {
    "title": "Szybki kontakt",
    "call_action": {
      "title": "Kontakt z Bankiem",
      "subtitle_after_login": "Zadzwoń",
      "subtitle_before_login": "Zaloguj się i zadzwoń"
    },
    "messages_action": {
      "title": "Wiadomości",
      "subtitle": "Przejdź"
    },
    "card_blocking_action": {
      "title": "Zastrzeganie karty",
      "subtitle_after_registration": "Przejdź",
      "subtitle_before_registration": "Zadzwoń"
    }
  },
  "other_actions_section": {
    "title": "Pozostałe",
    "actions": {
      "documents": "Dokumenty",
      "faq": "Często zadawane pytania",
      "map": "Bankomaty i oddziały",
      "hotline": "Infolinia"
    },
    "hotline": {
      "subtitle": "Masz pytania? Zadzwoń.",
      "tooltip_label": "Szczegółowe informacje o infolinii",
      "tooltip_message": "Jesteśmy dostępni całą dobę, 7 dni w tygodniu. \nWyjątkiem są:\n•    produkty samochodowe i hipoteczne – obsługujemy je od poniedziałku do piątku od 8.00 do 20.00 i w soboty od 8.00 do 16.00.\n•    produkty inwestycyjne – obsługujemy je od poniedziałku do piątku od 9.00 do 17.00 pod numerem +48 000 000 002.\nMożesz również zadzwonić na numer +48 00 000 00 03.",
      "call": {
        "button": "Zadzwoń",
        "title": "Acme Finanse",
        "phone_number": "+48 000 000 004"
      },
      "infobox": "Infolinia jest w języku polskim, ukraińskim i rosyjskim. Za połączenie zapłacisz zgodnie ze stawką swojego operatora."
    }
  }
}"""
  )

  /**
   * Reads the top-level title key. The sections and actions also have title keys inside their own
   * objects, so the same key string yields different text depending on which node goes into the
   * request.
   */
  val title: RichText
    get() = parseOrFallback(
      parser = TranslationResolver,
      request = SimpleRequest(this, key = "title")
    )

  /**
   * Node for the quick_actions_section object; its three lazy children match the call_action,
   * messages_action and card_blocking_action objects.
   */
  class QuickActionsSection(parent: TranslationNode) : NamedTranslationNode {

    override val parent: TranslationNode = parent

    override val name: String = "quick_actions_section"

    val callAction: CallAction by lazy { CallAction(this) }

    val messagesAction: MessagesAction by lazy { MessagesAction(this) }

    val cardBlockingAction: CardBlockingAction by lazy { CardBlockingAction(this) }

    // These aliases return the lazily created children themselves, so getinPhone and callAction
    // are the same object, and likewise for the other pairs.
    val getinPhone get() = callAction

    val messages get() = messagesAction

    val blockCard get() = cardBlockingAction

    val title: RichText
      get() = parseOrFallback(
        parser = TranslationResolver,
        request = SimpleRequest(this, key = "title")
      )

    // Holds a title plus two subtitles, one for after login and one for before login; the node
    // exposes both, and choosing between them is left to the caller.
    class CallAction(parent: TranslationNode) : NamedTranslationNode {

      override val parent: TranslationNode = parent

      override val name: String = "call_action"

      val subtitleAfterLogin: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "subtitle_after_login")
        )

      val subtitleBeforeLogin: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "subtitle_before_login")
        )

      val title: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "title")
        )
    }

    class MessagesAction(parent: TranslationNode) : NamedTranslationNode {

      override val parent: TranslationNode = parent

      override val name: String = "messages_action"

      /**
       * action is a second name for subtitle, so it reads the subtitle key and never the title.
       */
      val action get() = subtitle

      val subtitle: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "subtitle")
        )

      val title: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "title")
        )
    }

    // As with CallAction, both registration-dependent subtitles are exposed, and the caller picks
    // one.
    class CardBlockingAction(parent: TranslationNode) : NamedTranslationNode {

      override val parent: TranslationNode = parent

      override val name: String = "card_blocking_action"

      val subtitleAfterRegistration: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "subtitle_after_registration")
        )

      val subtitleBeforeRegistration: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "subtitle_before_registration")
        )

      val title: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "title")
        )
    }
  }

  /**
   * Node for other_actions_section: a flat Actions object of entry labels and a deeper Hotline
   * object with its own nested call node.
   */
  class OtherActionsSection(parent: TranslationNode) : NamedTranslationNode {

    override val parent: TranslationNode = parent

    override val name: String = "other_actions_section"

    val actions: Actions by lazy { Actions(this) }

    val hotline: Hotline by lazy { Hotline(this) }

    val options get() = actions

    /**
     * helpline here returns the Hotline node, while Actions.helpline returns the RichText read
     * from actions.hotline; the name is the same but the types differ.
     */
    val helpline get() = hotline

    val title: RichText
      get() = parseOrFallback(
        parser = TranslationResolver,
        request = SimpleRequest(this, key = "title")
      )

    /**
     * Labels for the four entries under actions; each getter reads one key.
     */
    class Actions(parent: TranslationNode) : NamedTranslationNode {

      override val parent: TranslationNode = parent

      override val name: String = "actions"

      // atmsAndBranches reads the map key and helpline reads the hotline key, so a change to
      // either key affects both names.
      val atmsAndBranches get() = map

      val helpline get() = hotline

      val documents: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "documents")
        )

      val faq: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "faq")
        )

      val hotline: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "hotline")
        )

      val map: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "map")
        )
    }

    /**
     * Node for the hotline object, a sibling of actions whose key name matches the label key
     * inside Actions but which holds different content.
     */
    class Hotline(parent: TranslationNode) : NamedTranslationNode {

      override val parent: TranslationNode = parent

      override val name: String = "hotline"

      /**
       * The nested call object becomes its own node, created once on first access and shared by
       * call and phone.
       */
      val call: HotlineCall by lazy { HotlineCall(this) }

      val intro get() = subtitle

      val phone get() = call

      val footnote get() = infobox

      /** The info row's label and the text its tooltip shows, under the names the dashboard mapper reads them by. */
      val notice get() = tooltipLabel

      val noticeButton get() = tooltipMessage

      val infobox: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "infobox")
        )

      val subtitle: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "subtitle")
        )

      val tooltipLabel: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "tooltip_label")
        )

      /**
       * In the raw string, Kotlin leaves the \n sequences untouched, so the message's line breaks
       * appear only once the JSON text is parsed.
       */
      val tooltipMessage: RichText
        get() = parseOrFallback(
          parser = TranslationResolver,
          request = SimpleRequest(this, key = "tooltip_message")
        )

      /**
       * Node for hotline.call, holding the call button text, a display title and the number shown
       * to the user.
       */
      class HotlineCall(parent: TranslationNode) : NamedTranslationNode {

        override val parent: TranslationNode = parent

        override val name: String = "call"

        // number and callButton forward to phoneNumber and button; a read through either name
        // builds a new request.
        val number get() = phoneNumber

        val callButton get() = button

        val button: RichText
          get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this, key = "button")
          )

        val phoneNumber: RichText
          get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this, key = "phone_number")
          )

        // Resolves title inside hotline.call, separate from the section and dashboard titles
        // despite the shared key string.
        val title: RichText
          get() = parseOrFallback(
            parser = TranslationResolver,
            request = SimpleRequest(this, key = "title")
          )
      }
    }
  }
}
