/*
 * Turns the form's step state into the screen's sections. It shows a description row that follows
 * the current chain step above the pattern input, with no action buttons.
 */
package pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.mapper

import kotlinx.coroutines.flow.map
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.PasswordDefineSections
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.chain.ChainStep
import pl.dorlelor.square.app.feature.settings.security.mobilepassword.define.presentation.patternpassword.form.PatternPasswordForm
import pl.dorlelor.square.app.widget.lists.row.SpacedDescriptionRow
import pl.dorlelor.square.lib.translations.Translations

internal class PatternPasswordMapper(
    private val bridge: PatternPasswordForm,
) {

    fun map(): PasswordDefineSections {
        val navigableDataFlow = bridge.uiState.map(::toUiModel)

        // The initial value is mapped synchronously from the current step, so the header has text
        // before the mapped flow first emits.
        val dynamicHeader = FlowFactory.createStateFromFlow(
            flow = navigableDataFlow,
            initialValue = bridge.uiState.value.let(::toUiModel)
        )

        return PasswordDefineSections(
            passwordSection = PasswordDefineSections.DescriptionInputSection(
                description = dynamicHeader,
                input = bridge.formBridge.uiModel,
            ),
            actionButtons = null,
        )
    }

    /**
     * Used as an expression, the when covers every ChainStep. For example, InitialStep gives the
     * initial description, and once the state moves to any EnteredStep the header switches to the
     * entered text.
     */
    private fun toUiModel(step: ChainStep): SpacedDescriptionRow {
        val text = when (step) {
            ChainStep.InitialStep -> Translations.SettingsTranslations.mobilePassword.patternDescription().initial()
            is ChainStep.EnteredStep -> Translations.SettingsTranslations.mobilePassword.patternDescription().entered()
        }

        return SpacedDescriptionRow(description = text)
    }
}
