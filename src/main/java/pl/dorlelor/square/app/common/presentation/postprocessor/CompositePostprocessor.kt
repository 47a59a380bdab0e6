/*
 * Fans one authorization result out to a list of postprocessors, so callers hold a single
 * AuthorizationPostProcessor.
 */
package pl.dorlelor.square.app.common.presentation.postprocessor

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction

class CompositePostprocessor(
    private val postprocessors: List<AuthorizationPostProcessor>
) : AuthorizationPostProcessor {

    override suspend fun process(result: ConfirmationResult, action: FeatureAction) {
        // Runs the entries one after another in list order, and an exception from one stops the
        // rest.
        postprocessors.forEach { postprocessor -> postprocessor.process(result, action) }
    }
}
