/*
 * Wraps the phone selection mode that the picker mapper reads.
 */
package pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.mapper

import pl.dorlelor.square.app.feature.recipients.presentation.multiPicker.PhoneSelection

class ModeParams(
    val mode: PhoneSelection,
)
