/*
 * Pairs a label and a value, each an observable StateHolder, under one test tag.
 */
package pl.dorlelor.square.app.widget

import pl.dorlelor.square.app.common.domain.StateHolder

class LabeledValue(
    private val id: WidgetId = WidgetId.create(),
    val label: StateHolder<Any?>,
    val value: StateHolder<Any?>,
    val testTag: String,
)
