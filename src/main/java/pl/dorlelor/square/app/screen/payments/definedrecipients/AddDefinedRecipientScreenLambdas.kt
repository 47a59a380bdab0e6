/*
 * Holds two composable lambdas for the add-defined-recipient screen: one renders the screen from
 * an AddRecipientView, the other draws the form's loading placeholder.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import androidx.compose.runtime.Composable
import pl.dorlelor.square.app.feature.recipients.presentation.add.AddRecipientView
import pl.dorlelor.square.ui.nav.RenderContext
import pl.dorlelor.square.ui.screen.definedrecipient.addDefinedRecipientFormLoading

internal object AddDefinedRecipientScreenLambdas {

    /**
     * Passes the receiving RenderContext on to the screen as an explicit argument.
     */
    val renderLambda: @Composable RenderContext.(AddRecipientView) -> Unit = { presentation ->
        AddDefinedRecipientScreen(this, presentation)
    }

    val contentLambda: @Composable () -> Unit = {
        addDefinedRecipientFormLoading()
    }
}
