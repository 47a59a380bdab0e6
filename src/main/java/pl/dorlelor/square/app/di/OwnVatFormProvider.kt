/*
 * Builds a phone assignment form presenter whenever it is given a lifecycle and a BLIK alias
 * response. invoke forwards both to formFor, which passes them to
 * PhoneAssignmentFormFactory.create together with the screen state's mode and the routing held
 * since construction.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasResponse
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentRouting
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentScreenState
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form.PhoneAssignmentFormFactory
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form.PhoneAssignmentFormPresenter

class OwnVatFormProvider(
    private val screenState: PhoneAssignmentScreenState,
    private val routing: PhoneAssignmentRouting,
) :
    (Lifecycle, BlikAliasResponse) -> PhoneAssignmentFormPresenter {
    override fun invoke(
        lifecycle: Lifecycle,
        aliasResponse: BlikAliasResponse,
    ): PhoneAssignmentFormPresenter {
        return formFor(
            lifecycle,
            aliasResponse,
        )
    }

    /**
     * screenState.mode is read on each call rather than at construction. A presenter made later
     * therefore gets whatever mode the state holds at that moment, while the routing object stays
     * the same for every presenter.
     */
    private fun formFor(
        lifecycle: Lifecycle,
        blikAliasResponse: BlikAliasResponse,
    ): PhoneAssignmentFormPresenter {
        return PhoneAssignmentFormFactory.create(
            lifecycle,
            blikAliasResponse,
            screenState.mode,
            routing,
        )
    }
}
