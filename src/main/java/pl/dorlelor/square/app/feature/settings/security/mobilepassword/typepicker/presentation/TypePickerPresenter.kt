/*
 * Presents the mobile password type picker. It builds a TypePickerFormPresenter from the entry
 * process model and exposes the translated title and the form's screen model. It maps each event
 * entity to an action. Proceed yields an ActionRequest whose GuardedTask validates the picked type
 * and creates the define presentation with the updated process model. Cancel yields Dismiss, and
 * any other entity goes to handleUnhandledInteraction with a lambda returning Confirm.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.factory.SettingsPresentationFactory
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.form.TypePickerFormPresenter
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.lib.translations.Translations

class TypePickerPresenter(
    entryModel: PasswordChangeProcessModel,
    private val presentationFactory: SettingsPresentationFactory
) : BasePresentation(), MobilePasswordTypePickerView {

    private val formModel = TypePickerFormPresenter(entryModel, lifecycle)
    private val title = Translations.SettingsTranslations.mobilePassword.typePicker.title
    private val screenState: TypePickerScreen = formModel.screenModel

    override fun getState() = title
    override fun getNavigator() = screenState

    override fun onEvent(entity: Placeholder): TypePickerAction {
        return when (entity) {
            TypePickerEntity.ProceedEntity -> TypePickerAction.ActionRequest(
                GuardedTask {
                    // buildProcessModel suspends, so validation runs only when the task runs, not
                    // when the event arrives. If it throws, the define presentation is not
                    // created.
                    presentationFactory.createMobilePasswordDefinePresentation(formModel.buildProcessModel())
                }
            )
            TypePickerEntity.CancelEntity -> TypePickerAction.Dismiss
            else -> handleUnhandledInteraction(entity) { TypePickerAction.Confirm }
        }
    }
}
