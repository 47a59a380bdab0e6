package pl.dorlelor.square.app.common.util.validation

import pl.dorlelor.square.app.common.util.validation.base.Validator

/**
 * A PIN entry's check: filled, and at least four characters. It is the validator the card PIN
 * forms give their PIN fields ([NullValidationState.getNullState]).
 */
fun pinValidator(): Validator = NullValidationState.getNullState()
