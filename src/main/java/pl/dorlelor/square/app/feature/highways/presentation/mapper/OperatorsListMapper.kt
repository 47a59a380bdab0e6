/*
 * Turns a list of operator names into a success result for the edited vehicle. The result holds a
 * title, one subtitle with the names as plain text, and a single action that leads to the account
 * choice. buildOperatorsState gathers the translations and calls joinOperators for the subtitle,
 * and mapSuccess forwards to it. Failures go through map or mapFailure to HighwaysResponseMapper.
 */
package pl.dorlelor.square.app.feature.highways.presentation.mapper

import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultNavigationMessage.ProcessResultDestination.ProcessResultEntityDestination
import pl.dorlelor.square.app.feature.authorization.presentation.ProcessResultModel.ProcessResultType.ProcessResultSuccess
import pl.dorlelor.square.app.feature.authorization.presentation.base.AuthorizationAction2
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations

object OperatorsListMapper {

    fun map(response: Any): ProcessResultModel = HighwaysResponseMapper.map(response)

    fun buildOperatorsState(operators: List<String>): ProcessResultModel {
        val operatorsTranslation = Translations.HighwaysTranslations.operators()

        return ProcessResultModel.create(
            type = ProcessResultSuccess,
            title = operatorsTranslation.title(),
            subtitles = listOf(joinOperators(operators)),
            actions = listOf(
                ProcessResultNavigationMessage(
                    title = operatorsTranslation.node(),
                    action = ProcessResultEntityDestination(AuthorizationAction2.ChoiceAction.ChooseAccount)
                )
            )
        )
    }

    private fun joinOperators(operators: List<String>): RichText {
        // The prefix is put directly before the first name with no separator added, so any space
        // after it must be part of the translation.
        val prefix = Translations.HighwaysTranslations.operators().group().text()

        // The names are joined into one plain-text node, so they render as a single run of text.
        return TextNodeFactory.createPlainText(operators.joinToString(
            separator = ", ",
            prefix = prefix,
            transform = {
                it.replace(' ', '\u00A0')
            }
        ))
    }

    /**
     * The edited vehicle's result as the authorization result mapper asks for it: the operators it
     * is now registered with, or the failure through [map].
     */
    fun mapSuccess(operators: List<String>): ProcessResultModel = buildOperatorsState(operators)

    fun mapFailure(response: Any?): ProcessResultModel = HighwaysResponseMapper.map(response)
}

/** The edit-vehicle result under the name the authorization result mapper imports. */
typealias HighwaysEditVehicleMapper = OperatorsListMapper
