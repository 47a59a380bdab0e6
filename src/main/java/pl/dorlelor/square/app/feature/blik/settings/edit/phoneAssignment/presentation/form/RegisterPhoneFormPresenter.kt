/*
 * Registers a phone by requiring the agreement checkbox before loading. The form state is mapped
 * from the alias plus the checkbox form. loadPhoneAssignment validates that form first and then
 * hands off to actionHandler, which also supplies the assignment target.
 */
package pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.runValidation
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasResponse
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentNavigator
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentPresenter
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.mapper.RegisterStateMapper
import pl.dorlelor.square.lib.translations.Translations

class RegisterPhoneFormPresenter(
    lifecycle: Lifecycle,
    alias: BlikAliasResponse,
    private val actionHandler: PhoneAssignmentPresenter
) : PhoneAssignmentFormPresenter, PhoneAssignmentNavigator {

    /**
     * Must stay above phoneAssignmentForm, because initializers run in order and the mapper reads
     * this value.
     */
    val state = AgreementCheckboxForm(
        lifecycle = lifecycle,
        checkBoxText = { Translations.blikTranslations.form().checkbox().text() },
        errorMessageText = { Translations.blikTranslations.form().checkbox().error() }
    )

    override fun getPhoneAssignmentForm() = phoneAssignmentForm
    private val phoneAssignmentForm = RegisterStateMapper.map(alias, state)

    /**
     * Runs the checkbox validation against the mapped form. throwIfInvalid is the step that can
     * end the call early.
     */
    private suspend fun validateForm() {
        phoneAssignmentForm.runValidation {
            validate(state.validation)
            throwIfInvalid()
        }
    }

    /**
     * If validateForm throws, the exception leaves this method before
     * actionHandler.loadPhoneAssignment is reached.
     */
    override suspend fun loadPhoneAssignment() = validateForm().let { actionHandler.loadPhoneAssignment() }

    /**
     * Read from actionHandler on each call and not cached here.
     */
    override fun getPhoneAssignmentTarget()
        = actionHandler.phoneAssignmentTarget
}
