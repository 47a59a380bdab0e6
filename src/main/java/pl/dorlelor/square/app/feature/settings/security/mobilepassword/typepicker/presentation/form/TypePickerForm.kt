package pl.dorlelor.square.app.feature.settings.security.mobilepassword.typepicker.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FieldValidator
import pl.dorlelor.square.app.feature.mobileprofile.domain.AuthorizationType
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.change.presentation.PasswordChangeProcessModel
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.HeaderBase
import pl.dorlelor.square.lib.translations.Translations

class TypePickerForm(
    private val processModel: PasswordChangeProcessModel,
    lifecycle: Lifecycle
) {
    /**
     * The checkbox bridge and the validator both notify through lifecycle.onStack.
     */
    val validatedForm = FieldValidator(
        targetBridge = CheckboxFormBridge(
            eventNotifier = lifecycle.onStack,
            header = HeaderBase.Secondary(
                Translations.SettingsTranslations.settings().passwordTypePicker().header(),
                ClickableMessageModel(
                    placeholder = Translations.SettingsTranslations.settings().passwordTypePicker().infoMessage(),
                    action = Translations.SettingsTranslations.settings().passwordTypePicker().infoAction()
                )
            ),
            entityList = listOf(
                AuthorizationType.TRADITIONAL_PASSWORD,
                AuthorizationType.PATTERN
            ),
            labeler = AuthorizationTypeLabeler
        ).apply {
            // Preselects the type already stored in the process model, so the picker opens on the
            // current choice.
            selectEntity(processModel.authorizationType)
        },
        notifier = lifecycle.onStack
    )
}
