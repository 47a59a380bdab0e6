/*
 * Builds TextInputModel instances from plain values by wrapping the label, text, description and
 * the enabled and secured flags in state holders before passing them to the model. Only create
 * installs a formatter with styles the caller supplies. Every other path goes through
 * createDefaulted, so its model installs the default formatter the first time it is used. Many
 * parameters are aliases of one another and are resolved by elvis chains in which the first
 * non-null argument wins. The top-level functions forward to the object for callers that import
 * them as functions.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.text.TextFormatter
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

/**
 * Holds no state of its own, and each call builds a separate model.
 */
object TextInputFactory {
    /**
     * Tags the model with the label's testTag and leaves readOnly and currentValue at the model's
     * defaults, true and null.
     */
    fun create(
        text: RichText = RichText(),
        label: RichText = RichText(),
        isEnabled: Boolean = true,
        isSecured: Boolean = false,
        description: RichText? = null,
        textFormatting: TextStyles,
        validator: ClickableMessageModel? = null,
        placeholder: RichText? = null,
        apiFieldName: String = "none",
        listItemConfig: ListItemSpacing? = null,
        visibleFlag: Boolean = false,
        fieldStyle: Choice? = null,
    ): TextInputModel {
        // The label holder is typed RichText? so that it matches the model's
        // StateHolder<RichText?> parameter.
        val isEnabledStateH = FlowFactory.createReadOnlyValue(isEnabled)
        val isSecuredStateH = FlowFactory.createReadOnlyValue(isSecured)
        val labelStateH = FlowFactory.createReadOnlyValue<RichText?>(label)
        // This is the only mutable holder built here; the other four come from
        // createReadOnlyValue.
        val textStateH: Observable = FlowFactory.newMutableState(TextValue(text))
        val descriptionStateH = FlowFactory.createReadOnlyValue<RichText?>(description)

        // The first seven arguments are positional and must follow the constructor's order.
        // isEnabled and isSecured are both StateHolder<Boolean>, so swapping them would still
        // compile. errorMessage and focusOnError keep the model's defaults.
        val model = TextInputModel(
            labelStateH,
            textStateH,
            descriptionStateH,
            isEnabledStateH,
            isSecuredStateH,
            validator,
            placeholder,
            apiFieldName = apiFieldName,
            listItemConfig = listItemConfig,
            visibleFlag = visibleFlag,
            fieldStyle = fieldStyle,
            tagBase = label.testTag
        )
        // This must come after construction because the formatter is given the model itself. The
        // model's later edits and styles then use textFormatting instead of TextStyles.DEFAULT.
        model.setTextBehaviour(TextFormatter(model, textFormatting))
        return model
    }

    /**
     * Java callers get a static method with one overload per trailing default. A non-null alias
     * argument overrides its base parameter. No formatter is installed, so the model falls back to
     * TextStyles.DEFAULT on first use.
     */
    @JvmStatic
    @JvmOverloads
    fun createDefaulted(
        text: RichText = RichText(),
        label: RichText = RichText(),
        isEnabled: Boolean = true,
        isSecured: Boolean = false,
        description: RichText? = null,
        validator: ClickableMessageModel? = null,
        placeholder: RichText? = null,
        apiFieldName: String = "none",
        listItemConfig: ListItemSpacing? = null,
        visibleFlag: Boolean = false,
        fieldStyle: Choice? = null,
        readOnly: Boolean = true,
        currentValue: String? = null,
        // The same arguments under the names the feature forms pass.
        value: RichText? = null,
        initialValue: RichText? = null,
        defaultValue: RichText? = null,
        input: RichText? = null,
        defaultText: RichText? = null,
        title: RichText? = null,
        hint: RichText? = null,
        labelText: RichText? = null,
        enabled: Boolean? = null,
        testTag: String? = null,
        tag: String? = null,
        id: String? = null,
        choice: Choice? = null,
        inputType: Choice? = null,
    ): TextInputModel {
        // Priority is value, initialValue, defaultValue, input, defaultText, then text. For
        // example, value null, initialValue A and text B give A.
        val text = value ?: initialValue ?: defaultValue ?: input ?: defaultText ?: text
        // title beats hint, hint beats labelText, and the label argument is used only when all
        // three are null.
        val label = title ?: hint ?: labelText ?: label
        // enabled = false overrides isEnabled = true, while a null enabled keeps isEnabled.
        val isEnabled = enabled ?: isEnabled
        // Here fieldStyle comes first and the aliases only fill a null, so the result can still be
        // null.
        val fieldStyle = fieldStyle ?: choice ?: inputType
        val isEnabledStateH = FlowFactory.createReadOnlyValue(isEnabled)
        val isSecuredStateH = FlowFactory.createReadOnlyValue(isSecured)
        val labelStateH = FlowFactory.createReadOnlyValue<RichText?>(label)
        val textStateH: Observable = FlowFactory.newMutableState(TextValue(text))
        // No type argument is needed here because description is already RichText?.
        val descriptionStateH = FlowFactory.createReadOnlyValue(description)
        // Explicit tags win over the resolved label's testTag. The model derives its sub-tags from
        // this value: for example, "email" gives "email.value", "email.description" and
        // "email.error".
        val tagBase = testTag ?: tag ?: id ?: label.testTag
        // Unlike create, this passes readOnly and currentValue through and sets no text behaviour.
        return TextInputModel(
            labelStateH,
            textStateH,
            descriptionStateH,
            isEnabledStateH,
            isSecuredStateH,
            validator,
            placeholder,
            apiFieldName = apiFieldName,
            listItemConfig = listItemConfig,
            visibleFlag = visibleFlag,
            fieldStyle = fieldStyle,
            readOnly = readOnly,
            tagBase = tagBase,
            currentValue = currentValue
        )
    }

    /** A defaulted text input under the names the transaction limits form passes: relatedId as the test tag, interactionSource as the field style. */
    fun createDefaulted(hint: RichText, relatedId: String, interactionSource: Choice): TextInputModel =
        createDefaulted(hint = hint, testTag = relatedId, fieldStyle = interactionSource)

    /** A defaulted text input with only its label, as the pickers' search fields build it. */
    fun createAlphanumeric(label: RichText = RichText()): TextInputModel = createDefaulted(label = label)

    /**
     * The arguments map by position onto createDefaulted's first seven parameters, which are in
     * the same order; all aliases stay null.
     */
    fun createDefault(
        text: RichText = RichText(),
        label: RichText = RichText(),
        isEnabled: Boolean = true,
        isSecured: Boolean = false,
        description: RichText? = null,
        validator: ClickableMessageModel? = null,
        placeholder: RichText? = null,
    ): TextInputModel = createDefaulted(text, label, isEnabled, isSecured, description, validator, placeholder)

    /**
     * A defaulted input under the argument names the forms pass: the label as label, labelText or
     * name; the message under the field as message, helper or stepDescription; the field style as
     * inputType, choice, currentFocus or color; a secured field as isPassword or as isTextVisible
     * false. The keyboard hints (expandInput, autofillHint, autoCorrect, autoFocus) have no slot
     * in the model and are not kept.
     */
    fun createTextInput(
        text: RichText = RichText(),
        label: RichText? = null,
        isEnabled: Boolean = true,
        labelText: RichText? = null,
        name: RichText? = null,
        placeholder: RichText? = null,
        message: ClickableMessageModel? = null,
        helper: ClickableMessageModel? = null,
        stepDescription: ClickableMessageModel? = null,
        isPassword: Boolean? = null,
        isTextVisible: Boolean? = null,
        tag: String? = null,
        inputType: Choice? = null,
        choice: Choice? = null,
        currentFocus: Choice? = null,
        color: Choice? = null,
        listMarginSizePreset: ListItemSpacing? = null,
        expandInput: Boolean = false,
        autofillHint: String? = null,
        autoCorrect: Boolean = true,
        autoFocus: Boolean = false,
    ): TextInputModel = createDefaulted(
        text = text,
        label = label ?: labelText ?: name ?: RichText(),
        isEnabled = isEnabled,
        isSecured = isPassword ?: (isTextVisible == false),
        validator = message ?: helper ?: stepDescription,
        placeholder = placeholder,
        listItemConfig = listMarginSizePreset,
        fieldStyle = inputType ?: choice ?: currentFocus ?: color,
        testTag = tag,
    )
}

/** [TextInputFactory.createTextInput] for the forms that import it as a function. */
fun createTextInput(
    text: RichText = RichText(),
    label: RichText? = null,
    isEnabled: Boolean = true,
    labelText: RichText? = null,
    name: RichText? = null,
    placeholder: RichText? = null,
    message: ClickableMessageModel? = null,
    helper: ClickableMessageModel? = null,
    stepDescription: ClickableMessageModel? = null,
    isPassword: Boolean? = null,
    isTextVisible: Boolean? = null,
    tag: String? = null,
    inputType: Choice? = null,
    choice: Choice? = null,
    currentFocus: Choice? = null,
    color: Choice? = null,
    listMarginSizePreset: ListItemSpacing? = null,
    expandInput: Boolean = false,
    autofillHint: String? = null,
    autoCorrect: Boolean = true,
    autoFocus: Boolean = false,
): TextInputModel = TextInputFactory.createTextInput(
    text, label, isEnabled, labelText, name, placeholder, message, helper, stepDescription, isPassword, isTextVisible,
    tag, inputType, choice, currentFocus, color, listMarginSizePreset, expandInput, autofillHint, autoCorrect, autoFocus,
)

/**
 * The top-level createDefault and createTextInputModel call this function. It exposes only some of
 * the aliases and forwards them by name after the first seven positional arguments.
 */
fun createDefaulted(
    text: RichText = RichText(),
    label: RichText = RichText(),
    isEnabled: Boolean = true,
    isSecured: Boolean = false,
    description: RichText? = null,
    validator: ClickableMessageModel? = null,
    placeholder: RichText? = null,
    value: RichText? = null,
    initialValue: RichText? = null,
    title: RichText? = null,
    hint: RichText? = null,
    testTag: String? = null,
    tag: String? = null,
    choice: Choice? = null,
): TextInputModel = TextInputFactory.createDefaulted(
    text, label, isEnabled, isSecured, description, validator, placeholder,
    value = value, initialValue = initialValue, title = title, hint = hint, testTag = testTag, tag = tag, choice = choice,
)

/** [TextInputFactory.createDefault] for the forms that import it as a function: the value, the hint and the field style. */
fun createDefault(defaultValue: RichText = RichText(), hint: RichText? = null, inputType: Choice? = null): TextInputModel =
    createDefaulted(text = defaultValue, hint = hint, choice = inputType)

/** A defaulted text input under the names the proposals tab passes: the hint as label, uiTestTag as the test tag. */
fun createTextInputModel(hint: RichText, isEnabled: Boolean = true, uiTestTag: String? = null): TextInputModel =
    createDefaulted(hint = hint, isEnabled = isEnabled, testTag = uiTestTag)
