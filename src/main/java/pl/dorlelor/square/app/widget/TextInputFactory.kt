package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.Observable
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.util.text.TextFormatter
import pl.dorlelor.square.app.common.util.text.TextStyles
import pl.dorlelor.square.app.feature.common.presentation.Choice
import pl.dorlelor.square.app.widget.lists.base.ListItemSpacing

object TextInputFactory {
    /**
     * Builds a model that already has a formatter using the given styles. errorMessage and
     * focusOnError keep their defaults, readOnly stays true and currentValue stays null.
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
        val isEnabledStateH = FlowFactory.createReadOnlyValue(isEnabled)
        val isSecuredStateH = FlowFactory.createReadOnlyValue(isSecured)
        val labelStateH = FlowFactory.createReadOnlyValue<RichText?>(label)
        val textStateH: Observable = FlowFactory.newMutableState(TextValue(text))
        // The explicit type argument lets the holder carry a null description.
        val descriptionStateH = FlowFactory.createReadOnlyValue<RichText?>(description)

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
        // Installed after construction because the formatter takes the model itself.
        model.setTextBehaviour(TextFormatter(model, textFormatting))
        return model
    }

    /**
     * Installs no behaviour, so the default formatter is created on first use. Unlike create, it
     * forwards readOnly and currentValue.
     */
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
        val text = value ?: initialValue ?: defaultValue ?: input ?: defaultText ?: text
        val label = title ?: hint ?: labelText ?: label
        val isEnabled = enabled ?: isEnabled
        val fieldStyle = fieldStyle ?: choice ?: inputType
        val isEnabledStateH = FlowFactory.createReadOnlyValue(isEnabled)
        val isSecuredStateH = FlowFactory.createReadOnlyValue(isSecured)
        val labelStateH = FlowFactory.createReadOnlyValue<RichText?>(label)
        val textStateH: Observable = FlowFactory.newMutableState(TextValue(text))
        val descriptionStateH = FlowFactory.createReadOnlyValue(description)
        val tagBase = testTag ?: tag ?: id ?: label.testTag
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

    fun createDefault(
        text: RichText = RichText(),
        label: RichText = RichText(),
        isEnabled: Boolean = true,
        isSecured: Boolean = false,
        description: RichText? = null,
        validator: ClickableMessageModel? = null,
        placeholder: RichText? = null,
    ): TextInputModel = createDefaulted(text, label, isEnabled, isSecured, description, validator, placeholder)
}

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
