package pl.dorlelor.square.ui.view.echo

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

/** The echo's "copied to the clipboard" notice, as the account details show it after copying the account. */
fun copiedMessage(): RichText = Translations.common.notificationCopy
