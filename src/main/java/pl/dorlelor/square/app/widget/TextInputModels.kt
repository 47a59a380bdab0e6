package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * [TextInputFactory.createDefaulted] under the name and argument names the forms build a text
 * input by: the text as text or value, the label as label or name, the tag base as testTag, tag,
 * key or id, the hint as the placeholder, a password field as isPassword, the helper message as
 * helper or message, the input kind as inputType or choice, the spacing as listMarginSizePreset.
 */
fun textInputModel(
    text: RichText = RichText(),
    label: RichText = RichText(),
    isEnabled: Boolean = true,
    value: RichText? = null,
    name: RichText? = null,
    testTag: String? = null,
    tag: String? = null,
    key: String? = null,
    id: String? = null,
    hint: RichText? = null,
    isPassword: Boolean = false,
    helper: ClickableMessageModel? = null,
    message: ClickableMessageModel? = null,
    inputType: Choice? = null,
    choice: Choice? = null,
    listMarginSizePreset: ListItemSpacing? = null,
): TextInputModel = TextInputFactory.createDefaulted(
    text = value ?: text,
    label = name ?: label,
    isEnabled = isEnabled,
    isSecured = isPassword,
    validator = helper ?: message,
    placeholder = hint,
    listItemConfig = listMarginSizePreset,
    fieldStyle = inputType ?: choice,
    testTag = testTag ?: tag ?: key ?: id,
)

/** [textInputModel] under the name the parking filters and message forms call: the hint as placeholder. */
fun createDefaultTextInput(
    text: RichText = RichText(),
    label: RichText = RichText(),
    inputType: Choice? = null,
    placeholder: RichText? = null,
): TextInputModel = textInputModel(text = text, label = label, hint = placeholder, inputType = inputType)

/**
 * The clickable part of the input, its helper message ([TextInputModel.validator]), under the name
 * the password chain reads it by.
 */
val TextInputModel.clicksProvider: ClickableMessageModel? get() = validator
