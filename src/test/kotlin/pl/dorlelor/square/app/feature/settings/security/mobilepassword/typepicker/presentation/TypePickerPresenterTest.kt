/*
 * Builds TypePickerPresenter on a PATTERN process model and a factory whose define-presentation
 * call records the process model it receives. The test stacks the presenter's lifecycle and reads
 * the single select field's options. It then toggles the traditional option until the form shows
 * it checked, and proceeds to check that the hand-off keeps the old password with the new type.
 * leaveTheStack unstacks the lifecycle after each test.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation

import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import pl.dorlelor.square.app.common.presentation.factory.SettingsPresentationFactory
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.DefineMobilePasswordView
import pl.dorlelor.square.app.widget.SelectFieldWithHeader
import pl.dorlelor.square.lib.translations.Translations

/** Mobile password type picker: the two types offered (the stored one checked), and the picked type handed on to the password definition. */
class TypePickerPresenterTest {
    private val handedOn = mutableListOf<PasswordChangeProcessModel>()
    private val factory = object : SettingsPresentationFactory by stub() {
        // Returns a stub view; only the argument it records matters.
        override fun createMobilePasswordDefinePresentation(passwordChange: PasswordChangeProcessModel) =
            stub<DefineMobilePasswordView>().also { handedOn += passwordChange }
    }
    private val presenter = TypePickerPresenter(PasswordChangeProcessModel("old-secret", AuthorizationType.PATTERN), factory)
    @After fun leaveTheStack() = presenter.lifecycle.setStacked(false)

    @Test
    fun offersBothTypesAndHandsOnThePickedOne() {
        presenter.lifecycle.setStacked(true)
        val options = (presenter.getNavigator().pickerSection.items.current as List<*>)
            .filterIsInstance<SelectFieldWithHeader>().single().options
        val typePicker = Translations.SettingsTranslations.mobilePassword.typePicker
        // Options come in this order: traditional first, then pattern.
        assertEquals(listOf(typePicker.translate("TRADITIONAL_PASSWORD"), typePicker.translate("PATTERN")), options.map { it.text.current })
        val (traditional, pattern) = options
        // The stored type is PATTERN, so only the second option starts checked.
        assertEquals(listOf(false, true), options.map { it.isChecked.current })

        // a tap reaches the form once its collectors listen (on a background scope): tap until it lands
        runBlocking { withTimeoutOrNull(3000) {
            // Toggles only while traditional is unchecked, then keeps waiting until pattern
            // unchecks too. After 3 seconds withTimeoutOrNull stops quietly, and the assertion
            // below reports the failure.
            while (!traditional.isChecked.current || pattern.isChecked.current) { if (!traditional.isChecked.current) traditional.toggle(); delay(10) }
        } }
        assertEquals(listOf(true, false), listOf(traditional.isChecked.current, pattern.isChecked.current))
        runBlocking { (presenter.onEvent(TypePickerEntity.ProceedEntity) as TypePickerAction.ActionRequest).action.runSuspending() }
        // Exactly one hand-off: the old password unchanged, with only the type switched.
        assertEquals(listOf(PasswordChangeProcessModel("old-secret", AuthorizationType.TRADITIONAL_PASSWORD)), handedOn)
        // Cancelling gives Dismiss directly, with no action to run.
        assertSame(TypePickerAction.Dismiss, presenter.onEvent(TypePickerEntity.CancelEntity))
    }
}
