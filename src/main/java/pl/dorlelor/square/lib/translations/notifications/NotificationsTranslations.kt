/*
 * Exposes the notification screens' texts as a tree of typed nodes over a JSON bundle keyed by
 * language. The root builds each child node lazily and gives it the root as parent. Each leaf
 * getter wraps its node and a leaf key in a SimpleRequest and hands it to the resolver, which
 * returns RichText. Several members are second names for the same node or text, so different
 * screens can read shared texts under their own names. Nothing is cached at the leaves, so every
 * read sends a new request.
 */
package pl.dorlelor.square.lib.translations.notifications

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.NamedTranslationNode
import pl.dorlelor.square.lib.translations.TranslationMap
import pl.dorlelor.square.lib.translations.TranslationNode
import pl.dorlelor.square.lib.translations.parser.TranslationRequest
import pl.dorlelor.square.lib.translations.parser.TranslationResolver
import pl.dorlelor.square.lib.translations.parser.parseOrFallback

/**
 * Every child node below is built with this instance as its parent, and its own name is one
 * top-level key of the bundle in translations.
 */
class NotificationsTranslations(override val parent: TranslationNode) : TranslationMap {
  override val name: String = "notifications.notifications"

  /**
   * by lazy builds each child once per root, on first read, using Kotlin's default synchronized
   * mode. Later reads, and the alias accessors further down, return that same instance rather than
   * a new node.
   */
  val buttonsMobileAuth by lazy { ButtonsMobileAuth(this) }
  val buttonsMobileP2pr by lazy { ButtonsMobileP2pr(this) }
  val empty by lazy { Empty(this) }
  val infotip by lazy { Infotip(this) }
  val prompt by lazy { Prompt(this) }
  val reject by lazy { Reject(this) }
  val acceptTransfer by lazy { AcceptTransfer(this) }
  val acceptWaitingTransfers by lazy { AcceptWaitingTransfers(this) }
  val acceptOther by lazy { AcceptOther(this) }
  val errorScreen by lazy { ErrorScreen(this) }
  val resultButton by lazy { ResultButton(this) }
  /** The accepted mobile authorization's result nodes, as its success model mapper reads them. */
  fun transfer() = acceptTransfer
  /**
   * waitingTransfers and other return the same lazy instances as acceptWaitingTransfers and
   * acceptOther, so either name reads the same node.
   */
  fun waitingTransfers() = acceptWaitingTransfers
  fun other() = acceptOther
  /**
   * actions and summaryButtons both return resultButton, so the success result and the rejected
   * summary show the same close and log-out texts.
   */
  fun actions() = resultButton
  /** The failed mobile authorization's texts, as its error mapper reads them (errors().title() ...). */
  fun errors() = errorScreen
  /** A rejected mobile authorization's summary (MobileAuthorizationInteractor.reject -> NotificationAction.Toggle): the reject texts and the result buttons. */
  val summary get() = reject
  val summaryButtons get() = resultButton
  /**
   * new_auth_currency holds a single text, read as infotip.
   */
  val newAuthCurrency by lazy { NewAuthCurrency(this) }
  val status by lazy { Status(this) }
  val statusP2pr by lazy { StatusP2pr(this) }
  /** The buttons and statuses under the names the notification history mapper reads them by. */
  val authorizationDecision get() = buttonsMobileAuth
  val paymentRequestDecision get() = buttonsMobileP2pr
  val authorizationStatus get() = status
  val paymentRequestStatus get() = statusP2pr
  /**
   * Labels of the notification list's two tabs.
   */
  val tabs by lazy { Tabs(this) }
  /**
   * The notification settings' prompts as the notification presenter factory reads them: the enable-notifications box
   * ("enable_notifications": icon name, button) and the SMS authorization box ("sms_authorization"). No bundle holds
   * them: each is looked up under its own key, so the server's texts fill them.
   */
  val enableNotifications by lazy { EnableNotifications(this) }
  val smsAuthorization by lazy { SmsAuthorization(this) }

  class EnableNotifications(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "enable_notifications"
    /**
     * Only the plain text of the resolved value is kept, because this property is typed String
     * rather than RichText.
     */
    val icon: String get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "icon")).text
    /**
     * Calls the imported top-level parseOrFallback with the resolver passed in, while the nested
     * classes further down call it on TranslationResolver. Both forms take the same SimpleRequest
     * of node and leaf key.
     */
    val button: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
  }

  class SmsAuthorization(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "sms_authorization"
    /**
     * These getters have no backing field, so each read builds a new request and returns whatever
     * the resolver gives at that moment.
     */
    val title: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "title"))
    val message: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "message"))
    val button: RichText get() = parseOrFallback(TranslationResolver, TranslationRequest.SimpleRequest(this, "button"))
  }

  /**
   * The only language entry is "pl". Its value is one JSON object whose top-level keys equal the
   * name of each nested node, such as buttons_mobile_auth or status_p2pr, and whose leaf keys
   * equal the strings the getters request. Renaming a key on only one side breaks the match. The
   * top-level "title" sits beside the objects and is read by the root's own title. The {{amount}}
   * placeholders pair with the argument maps passed by AcceptTransfer and AcceptWaitingTransfers.
   */
  override val translations = mapOf("pl" to "{\n" +
    "  \"buttons_mobile_auth\": {\n" +
    "    \"accept\": \"Zatwierdź\",\n" +
    "    \"reject\": \"Odrzuć\"\n" +
    "  },\n" +
    "  \"buttons_mobile_p2pr\": {\n" +
    "    \"accept\": \"Wykonaj Przelew\",\n" +
    "    \"reject\": \"Odrzuć\"\n" +
    "  },\n" +
    "  \"empty\": {\n" +
    "    \"header\": \"Brak powiadomień\",\n" +
    "    \"text\": \"Nie masz jeszcze żadnych powiadomień\"\n" +
    "  },\n" +
    "  \"infotip\": {\n" +
    "    \"button\": \"Włącz powiadomienia\",\n" +
    "    \"text\": \"Jeśli chcesz dostawać od nas powiadomienia w aplikacji, włącz opcję powiadomień w ustawieniach swojego urządzenia.\"\n" +
    "  },\n" +
    "  \"prompt\": {\n" +
    "    \"button\": \"Aktywuj usługę\",\n" +
    "    \"text\": \"Jeśli chcesz potwierdzać operacje jednym kliknięciem, aktywuj autoryzację mobilną.\",\n" +
    "    \"title\": \"Usługa nieaktywna\"\n" +
    "  },\n" +
    "  \"reject\": {\n" +
    "    \"info\": \"Nie zrealizujemy tej operacji\",\n" +
    "    \"message\": \"Operacja odrzucona\"\n" +
    "  },\n" +
    "  \"accept_transfer\": {\n" +
    "    \"transfer_info\": \"Zrealizujemy Twój przelew na kwotę {{amount}}.\",\n" +
    "    \"message\": \"Przyjęliśmy przelew do realizacji\"\n" +
    "  },\n" +
    "  \"accept_waiting_transfers\":  {\n" +
    "    \"info\": \"Łączna kwota przelewów, które przyjęliśmy do realizacji: {{amount}}.\",\n" +
    "    \"message\": \"Przyjęliśmy Twoje przelewy do realizacji\"\n" +
    "  },\n" +
    "  \"accept_other\": {\n" +
    "    \"info\": \"Zrealizujemy Twoją operację.\",\n" +
    "    \"message\": \"Autoryzacja udana\"\n" +
    "  },\n" +
    "  \"error_screen\": {\n" +
    "    \"default_message\": \"Nie możemy wykonać Twojej operacji\",\n" +
    "    \"timeout_message\": \"Skończył się czas na potwierdzenie operacji\",\n" +
    "    \"retry\": \"Spróbuj ponownie\",\n" +
    "    \"again\": \"Zleć ją ponownie.\"\n" +
    "  },\n" +
    "  \"result_button\": {\n" +
    "    \"close\": \"Zakończ\",\n" +
    "    \"log_out\": \"Wyloguj\"\n" +
    "  },\n" +
    "  \"new_auth_currency\": {\n" +
    "    \"infotip\": \"Marżę wyliczamy jako stosunek kursu walut zastosowanego przez nas podczas przeliczania transakcji walutowych do referencyjnego kursu Europejskiego Banku Centralnego.\"\n" +
    "  },\n" +
    "  \"status\": {\n" +
    "    \"accepted\": \"Potwierdzona\",\n" +
    "    \"error\": \"Błąd\",\n" +
    "    \"expired\": \"Przekroczony czas\",\n" +
    "    \"pending\": \"Oczekująca\",\n" +
    "    \"rejected\": \"Odrzucona\"\n" +
    "  },\n" +
    "  \"status_p2pr\": {\n" +
    "    \"new\": \"Oczekuje na Twoją akceptację\",\n" +
    "    \"accepted\": \"Zaakceptowana, oczekuje na realizację\",\n" +
    "    \"completed\": \"Zrealizowana, wysłano przelew do nadawcy\",\n" +
    "    \"timeout\": \"Przekroczony czas\",\n" +
    "    \"declined\": \"Odrzucona\",\n" +
    "    \"declined_automatic\": \"Odrzucona automatycznie\",\n" +
    "    \"reversed\": \"Anulowana\",\n" +
    "    \"error\": \"Błąd odebrania prośby\"\n" +
    "  },\n" +
    "  \"tabs\": {\n" +
    "    \"information\": \"Informacje\",\n" +
    "    \"operations\": \"Operacje\"\n" +
    "  },\n" +
    "  \"title\": \"Powiadomienia w aplikacji\"\n" +
    "}")

  /**
   * Requested on the root itself rather than on a nested node, so it reads the bundle's top-level
   * title, not the title inside prompt.
   */
  val title: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))

  class AcceptOther(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "accept_other"
    /** The accepted operation's texts as the mobile authorization result reads them (title = body text, subtitle = message). */
    fun title() = info
    fun subtitle() = message

    // Unlike the two transfer nodes, title here takes no amount, because this info text has no
    // placeholder.
    val info: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
    val message: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
  }

  /**
   * title(amount) and subtitle() give this node the same two-method shape as the other accept
   * nodes. Only the amount argument sets it apart.
   */
  class AcceptTransfer(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "accept_transfer"
    fun title(amount: RichText) = getTransferInfo(amount)
    fun subtitle() = message

    val message: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

    /**
     * The leaf key is transfer_info here but info in AcceptWaitingTransfers, each matching its own
     * bundle object. The argument key "amount" must equal the {{amount}} placeholder. For an
     * amount such as 1 250,00 PLN, the bundle places it just before the sentence's closing period.
     */
    fun getTransferInfo(amount: RichText): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "transfer_info", mapOf("amount" to amount)))
  }

  class AcceptWaitingTransfers(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "accept_waiting_transfers"
    fun title(amount: RichText) = getInfo(amount)
    fun subtitle() = message

    /**
     * Takes the same placeholder as getTransferInfo, but the bundle's text presents the amount as
     * the total of the transfers that were accepted.
     */
    fun getInfo(amount: RichText): RichText = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info", mapOf("amount" to amount)))
    val message: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))
  }

  /**
   * Accept and reject labels for authorization decisions. ButtonsMobileP2pr below has the same two
   * keys, with its own accept text for payment requests.
   */
  class ButtonsMobileAuth(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "buttons_mobile_auth"

    val accept: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "accept"))
    val reject: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "reject"))
  }

  class ButtonsMobileP2pr(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "buttons_mobile_p2pr"

    val accept: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "accept"))
    val reject: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "reject"))
  }

  /**
   * Header and body for the list when it holds no notifications.
   */
  class Empty(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "empty"

    val header: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "header"))
    val text: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "text"))
  }

  /**
   * Four texts. The title/subtitle pair and the expired pair below choose between them, so a
   * caller picks general failure or timeout by which pair it calls.
   */
  class ErrorScreen(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "error_screen"

    val again: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "again"))
    val defaultMessage: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "default_message"))
    val retry: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "retry"))
    val timeoutMessage: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "timeout_message"))

    /** Title and line of the failure (default message, try again) and of the expired one (timeout, order it again). */
    fun title() = defaultMessage
    fun subtitle() = retry
    fun expiredTitle() = timeoutMessage
    fun expiredSubtitle() = again
  }

  /**
   * A text with a button. The bundle's text asks the user to turn notifications on in the device
   * settings.
   */
  class Infotip(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "infotip"

    val button: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button"))
    val text: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "text"))
  }

  class NewAuthCurrency(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "new_auth_currency"

    /**
     * One explanatory text on how the currency margin is worked out against a reference exchange
     * rate.
     */
    val infotip: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "infotip"))
  }

  /**
   * Title, text and button for the box shown when mobile authorization is not active.
   */
  class Prompt(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "prompt"

    val button: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "button"))
    val text: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "text"))
    val title: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "title"))
  }

  class Reject(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "reject"

    /**
     * In the summary aliases below, message becomes the title and info the description. The
     * heading is therefore the short "operation rejected" line, and the longer line is the body.
     */
    val info: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "info"))
    val message: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "message"))

    /** The rejected operation's summary, as NotificationScreenFactory reads it (summary.title/description). */
    val title get() = message
    val description get() = info
  }

  /**
   * Each button has two names: the label functions and the button properties both return close and
   * logOut, so either set of callers gets the same resolved text.
   */
  class ResultButton(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "result_button"
    fun skipLabel() = close
    fun logoutLabel() = logOut
    /** The same buttons as the rejected operation's summary reads them (summaryButtons.skipButton/logoutButton). */
    val skipButton get() = close
    val logoutButton get() = logOut

    val close: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "close"))
    /**
     * The leaf key log_out differs from the property name logOut. The string must stay in step
     * with the bundle, not with the property name.
     */
    val logOut: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "log_out"))
  }

  /**
   * Statuses of authorization entries, five keys, each matching one in the bundle's status object.
   */
  class Status(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "status"

    val accepted: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "accepted"))
    val error: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error"))
    val expired: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "expired"))
    val pending: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "pending"))
    val rejected: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "rejected"))
    /** An error while confirming, as the history mapper names it. */
    val confirmationError: RichText get() = error
  }

  /**
   * Eight statuses for payment requests. The keys timeout and declined differ from the
   * authorization keys expired and rejected, though the bundle gives each pair the same text.
   */
  class StatusP2pr(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "status_p2pr"

    val accepted: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "accepted"))
    val completed: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "completed"))
    val declined: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "declined"))
    val declinedAutomatic: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "declined_automatic"))
    val error: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "error"))
    val new: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "new"))
    val reversed: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "reversed"))
    val timeout: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "timeout"))
    /** The new and automatically declined requests, as the history mapper names them. */
    val created: RichText get() = new
    val declinedAutomatically: RichText get() = declinedAutomatic
  }

  /**
   * Both labels are read from the bundle's tabs object under information and operations.
   */
  class Tabs(override val parent: TranslationNode) : NamedTranslationNode {
    override val name: String = "tabs"

    val information: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "information"))
    val operations: RichText get() = TranslationResolver.parseOrFallback(TranslationRequest.SimpleRequest(this, "operations"))
  }
}
