package pl.dorlelor.square.ui.widget.picker

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.widget.CaptionedField
import pl.dorlelor.square.app.widget.FieldWidget
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

// FieldWidget as the item picker reads it.

/** The field's tag: its picker tag, the root of its error key. */
internal fun FieldWidget.getWidgetTag(): Tag = picker

/** What the field announces: its caption. */
internal fun FieldWidget.getAccessibility(): AccessibilityProvider = AccessibilityProvider(captionText)

internal fun AccessibilityProvider.getDescription(): String = label.text

/** The error line's description: the field's error key, as an input's error tag. */
internal fun FieldWidget.getErrorDescription(): String = errorKey

/** The picked item a click reports: the field's id where it identifies an item, else null. */
internal fun CaptionedField.getPickerItem(): IdentifiablePlaceholder? = id as? IdentifiablePlaceholder
