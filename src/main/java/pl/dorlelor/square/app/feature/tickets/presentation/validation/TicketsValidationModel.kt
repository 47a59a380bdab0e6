/*
 * Holds the validation prompt's title and subtitle and its validate and resign actions.
 */
package pl.dorlelor.square.app.feature.tickets.presentation.validation

import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

data class TicketsValidationModel(
    val title: RichText,
    val subtitle: RichText,
    val validationButton: TextAction,
    val resignButton: TextAction
)
