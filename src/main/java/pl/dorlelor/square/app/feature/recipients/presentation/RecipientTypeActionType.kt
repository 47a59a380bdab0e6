/*
 * Pairs a dialog presentation with the recipient type it belongs to, as a common item.
 */
package pl.dorlelor.square.app.feature.recipients.presentation

import pl.dorlelor.square.app.common.domain.CommonItem
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.feature.recipients.Recipient

data class RecipientTypeAction(
    val dialog: DialogPresentation,
    val form: Recipient.Type
) : CommonItem
