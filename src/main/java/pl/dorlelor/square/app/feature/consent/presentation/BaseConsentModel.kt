/*
 * Base of consent screen models: time card, accept and cancel buttons, and an edit button null by
 * default.
 */
package pl.dorlelor.square.app.feature.consent.presentation

import pl.dorlelor.square.app.widget.TextAction

abstract class BaseConsentModel(
    open val timeModel: ConsentItemMapper.TimeModel,
    open val acceptButton: TextAction,
    open val cancelButton: TextAction,
    open val editButton: TextAction? = null
)
