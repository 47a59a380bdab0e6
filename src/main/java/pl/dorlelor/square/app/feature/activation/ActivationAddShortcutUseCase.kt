/*
 * Reacts to a finished confirmation by adding a dashboard shortcut. If the confirmation completed
 * as accepted and the action asks for a shortcut, it takes the first dashboard listing whose type
 * fits the action's variant and adds a shortcut of that type. It then sends an edit request for
 * the single dashboard shortcut of that type. Any failed check ends the call silently.
 */
package pl.dorlelor.square.app.feature.activation

import pl.dorlelor.square.app.common.domain.ConfirmationResult
import pl.dorlelor.square.app.common.presentation.usecase.ParamSuspendUseCase
import pl.dorlelor.square.app.feature.authorization.domain.FeatureAction
import pl.dorlelor.square.app.feature.confirmations.ConfirmationDetails
import pl.dorlelor.square.app.feature.shortcuts.Shortcut
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsEditRequest
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsListingResponse
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsRepository
import pl.dorlelor.square.app.feature.shortcuts.repository.ShortcutsUseCases

class ActivationAddShortcutUseCase(
    private val getShortcutListRepository: ShortcutsRepository,
    private val saveShortcutListRepository: ShortcutsUseCases,
) : ParamSuspendUseCase<ActivationAddShortcutUseCaseParams, Unit> {

    override suspend fun execute(params: ActivationAddShortcutUseCaseParams) {
        addShortcutIfAccepted(params)
    }

    private suspend fun addShortcutIfAccepted(
        params: ActivationAddShortcutUseCaseParams,
    ) {
        // Anything other than an accepted, completed confirmation leaves shortcuts untouched.
        if (!isAcceptedResult(params.operationResult)) {
            return
        }

        addShortcutForOperation(params.operationType)
    }

    private suspend fun addShortcutForOperation(operationType: FeatureAction.ShortcutAction) {
        // Actions that do not request a shortcut stop here, before any repository call.
        if (!operationType.addShortcut) {
            return
        }

        // The variants differ only in their type predicate; Shortcut2 matches ticket shortcuts.
        when (operationType) {
            is FeatureAction.ShortcutAction.Blik -> {
                findMatchingShortcut {
                    it.type.isBlik()
                }
            }

            is FeatureAction.ShortcutAction.Parking -> {
                findMatchingShortcut {
                    it.type.isParking()
                }
            }

            is FeatureAction.ShortcutAction.Shortcut2 -> {
                findMatchingShortcut {
                    it.type.isTicketVas()
                }
            }

            is FeatureAction.ShortcutAction.LoyaltyProgram -> {
                findMatchingShortcut {
                    it.type.isLoyaltyProgram()
                }
            }

            is FeatureAction.ShortcutAction.Highways -> {
                findMatchingShortcut {
                    it.type.isHighwaysVas()
                }
            }
        }
    }

    private suspend fun findMatchingShortcut(predicate: (ShortcutsListingResponse.ShortcutListing) -> Boolean) {
        // The type comes from the first dashboard listing returned by updateShortcuts that passes
        // the predicate. With no match, nothing is added or edited, and adding always comes before
        // the edit.
        getShortcutListRepository.updateShortcuts(ShortcutsRepository.ShortcutSection.DASHBOARD).firstOrNull {
            predicate(it)
        }?.type?.let { type ->
            saveShortcutListRepository.addShortcutOfType(type)
            removeShortcutOfType(type)
        }
    }

    private suspend fun removeShortcutOfType(type: Shortcut.Type) {
        // Loyalty program shortcuts are added but never get the follow-up edit request.
        if (type.isLoyaltyProgram()) {
            return
        }

        // singleOrNull yields null when no dashboard shortcut, or more than one, has this type, so
        // in both cases the edit is skipped.
        getShortcutListRepository.fetchShortcuts(ShortcutsRepository.ShortcutSection.DASHBOARD).singleOrNull {
            it.type == type
        }?.let { shortcutToDelete ->
            saveShortcutListRepository.editShortcut(
                ShortcutsEditRequest(shortcutToDelete, true),
            )
        }
    }

    private fun isAcceptedResult(result: ConfirmationResult): Boolean {
        // Only a CompletedResult whose response is ConfirmationDetails with status ACCEPTED
        // counts; every other result returns false.
        if (result !is ConfirmationResult.CompletedResult) {
            return false
        }

        val response = result.response
        return response is ConfirmationDetails && response.status == ConfirmationDetails.Status.ACCEPTED
    }
}
