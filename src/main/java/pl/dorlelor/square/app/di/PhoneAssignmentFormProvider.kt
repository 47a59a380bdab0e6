/*
 * Builds a phone assignment form presenter for a given lifecycle and BLIK alias response, always
 * in the register edit mode. invoke forwards to formFor, which passes
 * PhoneAssignmentFormFactory.create the lifecycle, the response, an
 * EditAction(AliasAction.REGISTER) mode and a new BlikPhoneAssignmentRegistrar. The registrar is
 * wired from the held phone assignment, the component's alias use case and alias repository, the
 * regulation carried by the response, and a PhoneAssignmentPresentationProvider that builds its
 * authorization results.
 */
package pl.dorlelor.square.app.di

import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.feature.blik.domain.alias.AliasAction
import pl.dorlelor.square.app.feature.blik.domain.alias.BlikAliasResponse
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.BlikActivationPhoneAssignment
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.BlikPhoneAssignmentRegistrar
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.PhoneAssignmentScreenState
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form.PhoneAssignmentFormFactory
import pl.dorlelor.square.app.feature.blik.settings.edit.phoneAssignment.presentation.form.PhoneAssignmentFormPresenter

class PhoneAssignmentFormProvider(
    private val phoneAssignment: BlikActivationPhoneAssignment,
    private val appComponent: AppComponent,
) : (Lifecycle, BlikAliasResponse) -> PhoneAssignmentFormPresenter {
    override fun invoke(
        lifecycle: Lifecycle,
        aliasResponse: BlikAliasResponse,
    ): PhoneAssignmentFormPresenter {
        return formFor(
            lifecycle,
            aliasResponse,
        )
    }

    private fun formFor(
        lifecycle: Lifecycle,
        blikAliasResponse: BlikAliasResponse,
    ): PhoneAssignmentFormPresenter {
        return PhoneAssignmentFormFactory.create(
            lifecycle,
            blikAliasResponse,
            PhoneAssignmentScreenState.ScreenMode.EditAction(
                AliasAction.REGISTER,
            ),
            BlikPhoneAssignmentRegistrar(
                phoneAssignment,
                appComponent.useCaseFactory.blikAliasUseCase(),
                PhoneAssignmentPresentationProvider(
                    appComponent,
                    phoneAssignment,
                ),
                blikAliasResponse.regulation,
                appComponent.repositories.blikAliasRepository(),
            ),
        )
    }
}
