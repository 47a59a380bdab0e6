/*
 * Maps every details view to the same fixed route string and never reads the view argument.
 */
package pl.dorlelor.square.app.screen.payments.definedrecipients

import pl.dorlelor.square.app.feature.recipients.presentation.details.RecipientDetailsView

object RecipientDetailsRouteLambda : (RecipientDetailsView) -> String {
    override fun invoke(view: RecipientDetailsView): String {
        return "pl.dorlelor.user.home.defined_recipient.detail"
    }
}
