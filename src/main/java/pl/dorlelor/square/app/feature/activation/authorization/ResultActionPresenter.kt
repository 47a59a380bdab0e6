/*
 * Supplies a fixed error result for activation, made of a title, one text item and a single retry
 * navigation entry. Everything about handling the user's choice is passed to the injected
 * ProcessResultActionHandler through Kotlin class delegation, so this class only builds the model.
 */
package pl.dorlelor.square.app.feature.activation.authorization

import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultActionHandler
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultPresenter
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.lib.translations.Translations

class ResultActionPresenter(
    private val processResultActionHandler: ProcessResultActionHandler,
) : BasePresentation(),
    ProcessResultPresenter,
    ProcessResultActionHandler by processResultActionHandler {

    /**
     * Built once, when the presenter is created, so it uses the translations current at that
     * moment. The retry entry's destination wraps AuthorizationAction2.Retry, which is the value
     * passed on when that entry is chosen.
     */
    override val resultModel: ProcessResultModel =
        ProcessResultModel.create(
            type = ProcessResultModel.ProcessResultType.ProcessResultError,
            generalMessage = Translations.ActivationTranslations.current.processResult.title,
            tables =
                listOf(
                    ProcessResultModel.ProcessResultItem.ProcessResultTextItem(
                        header = Translations.ActivationTranslations.current.processResult.description,
                    )
                ),
            navigationMessages =
                listOf(
                    ProcessResultModel.ProcessResultNavigationMessage(
                        message =
                            Translations.ActivationTranslations.current.processResult.retry,
                        destination = ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination(
                            AuthorizationAction2.Retry
                        ),
                    )
                ),
        )
}
