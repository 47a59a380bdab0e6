package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.Translations

/**
 * The highways activation's result screens. The success texts are the activation's own; the single
 * button goes to the service (ChooseAccount, as the other highways results). Errors go through
 * HighwaysErrorMapper, like every highways flow.
 */
object HighwaysActivationMapper {

    fun mapSuccess(): ProcessResultModel {
        val translations = Translations.HighwaysTranslations.activation.successSection

        return ProcessResultModel.create(
            type = ProcessResultType.ProcessResultSuccess,
            title = translations.title,
            subtitle = listOf(translations.description),
            buttons = listOf(
                ProcessResultNavigationMessage(
                    label = translations.button,
                    action = ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                        action = AuthorizationAction2.Navigation.ChooseAccount
                    )
                )
            )
        )
    }

    fun mapFailure(response: Any?): ProcessResultModel = HighwaysErrorMapper.map(response)
}
