/*
 * Describes what an external service screen should resolve and how its flow ends. It holds a
 * title, one ResolveTarget and a ProcessType, which defaults to DefaultProcess. The secondary
 * constructors build the target from a proposal, a currency, a target type or a raw link. The
 * companion's invoke overloads map several alternative argument names onto those constructors.
 */
package pl.dorlelor.square.app.feature.external.presentation

import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.external.domain.ResolveTarget
import pl.dorlelor.square.app.feature.mobilepayments.presentation.virtualcard.choose.VirtualCardChooseScreen
import pl.dorlelor.square.app.feature.proposals.hub.ProposalHubItem
import pl.dorlelor.square.app.widget.RichText

class ExternalServicePresentationModel(
    val name: RichText,
    val externalServicePresentationSourceType: ResolveTarget,
    val processType: ProcessType = ProcessType.DefaultProcess,
) {
    /** The presenter's names for the source and the title. */
    val sourceType: ResolveTarget get() = externalServicePresentationSourceType
    val title: RichText get() = name

    /**
     * The title is the proposal's name as plain text, and the proposal id becomes a PathTarget.
     */
    constructor(proposal: ProposalHubItem, processType: ProcessType = ProcessType.DefaultProcess) : this(
        name = proposal.name.createPlainText(),
        externalServicePresentationSourceType = ResolveTarget.PathTarget(proposal.id),
        processType = processType,
    )

    /**
     * Currency and target type sources get an empty plain title and always use DefaultProcess.
     */
    constructor(currency: Currency) : this(
        name = "".createPlainText(),
        externalServicePresentationSourceType = ResolveTarget.CurrencyTarget(currency),
    )

    constructor(targetType: ResolveTarget.TargetType) : this(
        name = "".createPlainText(),
        externalServicePresentationSourceType = ResolveTarget.TargetTypeTarget(targetType),
    )

    /**
     * A raw link always gets NoneProcess, the type for which the presenter's getFooter returns no
     * close dialog.
     */
    constructor(externalLink: String) : this(
        name = "".createPlainText(),
        externalServicePresentationSourceType = ResolveTarget.UrlTarget(externalLink),
        processType = ProcessType.NoneProcess,
    )

    /** The constructors under the names their callers give the proposal, the title and the target. */
    companion object {
        // Takes the first non-null proposal in parameter order; for example, payload = a with
        // target = b uses a. If all six are null, requireNotNull throws IllegalArgumentException.
        operator fun invoke(
            externalService: ProposalHubItem? = null,
            payload: ProposalHubItem? = null,
            contentModel: ProposalHubItem? = null,
            virtualCardOffer: ProposalHubItem? = null,
            offerId: ProposalHubItem? = null,
            target: ProposalHubItem? = null,
            processType: ProcessType = ProcessType.DefaultProcess,
        ) = ExternalServicePresentationModel(
            requireNotNull(externalService ?: payload ?: contentModel ?: virtualCardOffer ?: offerId ?: target),
            processType,
        )

        // The title falls back from title to entryTitle to an empty plain text, so it is never
        // null. The target has no fallback, and requireNotNull throws when all four target
        // arguments are null.
        operator fun invoke(
            title: RichText? = null,
            entryTitle: RichText? = null,
            target: ResolveTarget? = null,
            targets: ResolveTarget? = null,
            initialTarget: ResolveTarget? = null,
            resolveTarget: ResolveTarget? = null,
            processType: ProcessType = ProcessType.DefaultProcess,
        ) = ExternalServicePresentationModel(
            title ?: entryTitle ?: "".createPlainText(),
            requireNotNull(target ?: targets ?: initialTarget ?: resolveTarget),
            processType,
        )

        // A bare URL goes through the externalLink constructor, so the result always has a
        // UrlTarget and NoneProcess.
        operator fun invoke(url: String) = ExternalServicePresentationModel(externalLink = url)
    }

    /**
     * ExternalServicePresenter reads this type to pick the close dialog and the action that
     * follows its positive button.
     */
    sealed class ProcessType {
        object DefaultProcess : ProcessType()

        object ShareProcess : ProcessType()

        object ConfirmProcess : ProcessType()

        object NoneProcess : ProcessType()

        object HubProposalProcess : ProcessType()

        /**
         * Carries the virtual card choose screen. The presenter treats it like any other unlisted
         * type: general dialog, RetryAction.
         */
        data class VirtualCardProcess(
            val presentation: VirtualCardChooseScreen,
        ) : ProcessType()
    }
}
