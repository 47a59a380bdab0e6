/*
 * Base presenter for external service screens. It forwards title, permission, redirect and bottom
 * bar calls to the injected redirect handler and permission requester. It also builds the close
 * dialog from the process type, using loyalty program texts for ShareProcess, none for NoneProcess
 * and general texts otherwise. When the dialog's positive button is tapped, the resulting
 * DefaultAction comes back to createPresenter. That method turns it into an ExternalServiceAction,
 * again chosen by the process type.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.common.domain.ReadOnlyStateHolder
import pl.dorlelor.square.app.common.apppermissions.AppPermission
import pl.dorlelor.square.app.common.eventbus.EventBus
import pl.dorlelor.square.app.common.eventbus.EventBusEvent.ContextResetEvent.ContextReset
import pl.dorlelor.square.app.common.presentation.BasePresentation
import pl.dorlelor.square.app.common.presentation.DialogPresentation
import pl.dorlelor.square.app.common.util.handleUnhandledInteraction
import pl.dorlelor.square.app.feature.external.presentation.ActionBase.DefaultAction
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel.ProcessType.ConfirmProcess
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel.ProcessType.DefaultProcess
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel.ProcessType.NoneProcess
import pl.dorlelor.square.app.feature.external.presentation.ExternalServicePresentationModel.ProcessType.ShareProcess
import pl.dorlelor.square.app.feature.external.redirect.ExternalRedirectHandler
import pl.dorlelor.square.app.widget.Placeholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.lib.Callback2
import pl.dorlelor.square.lib.PermissionRequester
import pl.dorlelor.square.lib.translations.Translations

abstract class ExternalServicePresenter(
    private val redirectHandler: ExternalRedirectHandler,
    private val eventRepository: EventBus,
    private val processType: ExternalServicePresentationModel.ProcessType,
    private val permissionController: PermissionRequester,
) : BasePresentation(),
    ExternalScreen,
    ExternalRedirectHandler {
    /**
     * The dialog has no icon. Only the positive button carries DefaultAction, which is the one
     * interaction createPresenter handles itself; the negative button is given text only.
     */
    private fun createPresentation(
        title: RichText,
        positiveText: RichText,
        negativeText: RichText,
    ): DialogPresentation =
        DialogPresentation(
            icon = null,
            text = title,
            positiveButton =
                TextAction(
                    text = positiveText,
                    action = DefaultAction,
                ),
            negativeButton =
                TextAction(
                    text = negativeText,
                ),
        )

    /**
     * Each call reads the general close popup translations again and builds a new dialog.
     */
    private fun defaultPresentation() =
        with(Translations.ExternalServiceTranslations.general.closePopup) {
            createPresentation(text(), positiveText(), negativeText())
        }

    /**
     * Used only for ShareProcess, with the loyalty program close popup texts.
     */
    private fun externalPresentation() =
        with(Translations.ExternalServiceTranslations.loyaltyProgram.closePopup) {
            createPresentation(text(), positiveText(), negativeText())
        }

    override fun showTitle(title: RichText) = redirectHandler.showTitle(title)

    override fun requestPermissions(
        permission: AppPermission,
        callback: Callback2<*>,
    ) { permissionController.requestPermissions(permission, callback) }

    override fun resolveRedirect(
        url: String,
        forceRedirect: Boolean,
    ): ExternalRedirectHandler.RedirectDecision = redirectHandler.resolveRedirect(url, forceRedirect)

    /**
     * Maps an interaction to the next step. DefaultAction is decided by the process type; any
     * other entity goes to handleUnhandledInteraction, with ErrorAction as the fallback result.
     */
    override fun createPresenter(entity: Placeholder): ExternalServiceAction {
        return when (entity) {
            DefaultAction -> {
                // The context reset event is published only for DefaultProcess, and before the
                // action is chosen; DefaultProcess then falls to RetryAction below.
                if (processType == DefaultProcess) eventRepository.publish(ContextReset)
                // ShareProcess leads to a redirect and ConfirmProcess closes the presentation.
                // Every other process type, including NoneProcess, HubProposalProcess and
                // VirtualCardProcess, yields RetryAction.
                when (processType) {
                    is ShareProcess -> ExternalServiceAction.RedirectAction
                    is ConfirmProcess -> ExternalServiceAction.ClosePresentation
                    else -> ExternalServiceAction.RetryAction
                }
            }

            else -> entity.handleUnhandledInteraction { ExternalServiceAction.ErrorAction }
        }
    }

    /**
     * The bottom bar state is owned by the redirect handler and returned as is.
     */
    override fun getBottomBar(): ReadOnlyStateHolder<*> =
        redirectHandler.bottomBar

    /**
     * Mirrors the branches of createPresenter. For example, ConfirmProcess gets the general dialog
     * here, and its positive button then yields ClosePresentation. NoneProcess gets no dialog at
     * all.
     */
    override fun getFooter(): DialogPresentation? =
            when (processType) {
                is ShareProcess -> externalPresentation()
                is NoneProcess -> null
                else -> defaultPresentation()
            }
}
