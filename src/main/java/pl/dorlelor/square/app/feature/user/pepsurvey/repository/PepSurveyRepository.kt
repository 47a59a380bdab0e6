/*
 * Saves PEP questionnaire answers through the session client's PEP survey API and returns that
 * API's confirmation result unchanged, with no caching or error handling of its own.
 */
package pl.dorlelor.square.app.feature.user.pepsurvey.repository

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.user.pepsurvey.model.PepQuestionnaireAnswers
import pl.dorlelor.square.app.network.client.ApiClient2

class PepSurveyRepository(
    private val sessionClient: ApiClient2
) {

    suspend fun saveAnswers(answers: PepQuestionnaireAnswers): ConfirmationResult {
        return sessionClient.pepSurveyApi().save(answers)
    }

}
