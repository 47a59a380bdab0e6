package pl.dorlelor.square.app.common.util.text

import pl.dorlelor.square.app.common.util.validation.base.Validator
import pl.dorlelor.square.app.widget.TextInputModel

/**
 * Creates a [ValidatedTextField] tied to [model] that starts in the valid state.
 *
 * @param model The target [TextInputModel].
 * @param textInputValidator The validation logic paired with the model.
 * @param textFormatting The formatting applied to the text.
 * @return A [ValidatedTextField] instance.
 */
fun createTextField(
    model: TextInputModel,
    textInputValidator: Validator,
    textFormatting: TextStyles,
): ValidatedTextField = ValidatedTextField(
    model = model,
    textFormatting = textFormatting,
    textInputValidator = textInputValidator,
    clearOnSubmit = false,
    initiallyValid = true,
)

/** [createTextField] under the name the account screen's savings goal edit builds its amount field by. */
fun createValidatedTextField(
    model: TextInputModel,
    textInputValidator: Validator,
    textFormatting: TextStyles,
): ValidatedTextField = createTextField(model, textInputValidator, textFormatting)
