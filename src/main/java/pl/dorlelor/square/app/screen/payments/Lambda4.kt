package pl.dorlelor.square.app.screen.payments

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.recipients.presentation.defined.DefinedRecipientsView
import pl.dorlelor.square.app.screen.payments.definedrecipients.DefinedRecipients
import pl.dorlelor.square.ui.nav.RenderContext

/**
 * Content of the defined recipients tab.
 */
internal val Lambda4: @Composable RenderContext.(DefinedRecipientsView) -> Unit = { view ->
    DefinedRecipients(view)
}
