/*
 * Builds the checkbox form for choosing an authorization method. Every AuthorizationMethod value
 * is offered in enum declaration order and labelled through MethodLabelMapper, under a header
 * whose tooltip opens a dialog. The current method from the response is selected on the bridge
 * before it is wrapped in a FieldValidator. That validator is what form exposes to the presenter
 * and the chain.
 */
package pl.dorlelor.square.app.feature.settings.security.authorizationmethod.change.presentation.form

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.presentation.uitl.form.bridge.CheckboxFormBridge
import pl.dorlelor.square.app.common.presentation.uitl.form.validation.FieldValidator
import pl.dorlelor.square.app.feature.notifications.domain.AuthorizationMethod
import pl.dorlelor.square.app.feature.settings.domain.section.SettingsSectionDetailsResponse
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.HeaderBase
import pl.dorlelor.square.lib.translations.Translations

class AuthorizationForm(
    private val authorization: SettingsSectionDetailsResponse.AuthorizationResponse,
    lifecycle: Lifecycle
) {

    /**
     * run puts the settings translations in scope, so authorizationMethodChange resolves against
     * them.
     */
    val form = Translations.SettingsTranslations.run {
        CheckboxFormBridge(
            onStage = lifecycle.stack,
            header = authorizationMethodChange
                .let { t ->
                    HeaderBase.Secondary(
                        title = t.optionsTitle,
                        description = ClickableMessageModel(
                            text = t.tooltip.title,
                            dialogData = t.tooltip.toDialogData()
                        )
                    )
                },
            items = AuthorizationMethod.values().toList(),
            labelBuilder = MethodLabelMapper::toLabel,
        ).also {
            // Selecting inside also, before the wrap, means the bridge already holds the current
            // method when the validator exists, and the presenter reads it back as the original
            // choice.
            it.selectEntity(
                authorization.authorizationMethod
            )
        }.let {
            FieldValidator(
                form = it,
                stage = lifecycle.stack
            )
        }
    }

}

/** The current method, under the name the form preselects it by. */
private val SettingsSectionDetailsResponse.AuthorizationResponse.authorizationMethod: AuthorizationMethod get() = method
