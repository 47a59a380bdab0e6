/*
 * Checks PickerFilterSource's validation over an int-value picker built with createIntValuePicker.
 * Validating before any pick fails and writes the required-field error into the picker's ui model.
 * After updatePick, the same source validates with the picked item as its data, so each validate
 * call follows the picker's pick at that moment.
 */
package pl.dorlelor.square.app.feature.history.presentation.filters

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import pl.dorlelor.square.app.common.domain.IntValue
import pl.dorlelor.square.app.common.domain.Tag
import pl.dorlelor.square.app.common.domain.readCurrent
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.picker.createIntValuePicker
import pl.dorlelor.square.app.common.util.ChangeNotifier
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.lib.translations.Translations

/** History filters: the operation-type picker must hold a pick; without one the form shows the required-field error on it. */
class PickerFilterSourceTest {

    @Test
    fun emptyPickIsRequiredAndAPickPasses() = runBlocking {
        // The item picked later is also in the initial items, so the pick is one the picker lists.
        val incoming = IntValue(1)
        val picker = createIntValuePicker(ChangeNotifier { }, Tag.of("history.type"), initialItems = listOf(incoming, IntValue(2))) {
            "typ ${it.value}".createPlainText()
        }
        val source = PickerFilterSource(picker)

        // Nothing picked yet: the result is invalid and the error shows on the picker's
        // domainError.
        val missing = source.validate()
        assertEquals(false, missing.isValid)
        assertEquals(Translations.Billings.form.requiredFieldError.text, picker.uiModel.domainError.readCurrent())

        picker.updatePick(incoming)
        val picked = source.validate()
        assertEquals(incoming, picked.data)
        assertEquals(true, picked.isValid)
    }
}
