/*
 * Builds the card's loyalty program section lazily: state wraps the work in a GuardedTask only
 * when the card's status is supported. When the task runs, it works out availability, asking the
 * repository for a redirect link only for the two unknown statuses. It then either drops the
 * section or builds a header plus one row. Active or available cards get a status row that leads
 * to details; the rest get a row with an activation button.
 */
package pl.dorlelor.square.app.feature.card.presentation.loyaltyprogram

import pl.dorlelor.square.app.common.domain.GuardedTask
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.LoyaltyProgramStatus
import pl.dorlelor.square.app.feature.card.presentation.CardRoute
import pl.dorlelor.square.app.feature.common.presentation.Icon
import pl.dorlelor.square.app.feature.common.presentation.ImageSource
import pl.dorlelor.square.app.feature.common.presentation.ScreenState
import pl.dorlelor.square.app.feature.loyaltyprogram.LoyaltyProgramRepository
import pl.dorlelor.square.app.feature.loyaltyprogram.domain.RedirectUrl
import pl.dorlelor.square.app.widget.ClickableMessageModel
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.option.ButtonImageListItem
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem
import pl.dorlelor.square.lib.translations.Translations

internal class CardLoyaltyProgramProvider(
    private val card: Card?,
    private val loyaltyProgramRepository: LoyaltyProgramRepository,
) : LoyaltyProgramView {

    /**
     * Recomputed on each read and returns a new task every time; it is null when there is no card
     * or its status is null or unsupported, so no repository call happens then.
     */
    override val state: GuardedTask?
        get() = card?.takeIf { it.hasStatusFlag() }?.createLoyaltyAction()

    private fun buildModel(card: Card, isActiveOrAvailable: Boolean) = CardLoyaltyProgram(
        header = ButtonHeader(
            title = Translations.CardTranslations.loyaltyProgram().details().header(),
            extra = ClickableMessageModel(
                title = Translations.CardTranslations.loyaltyProgram().details().details().title(),
                message = Translations.CardTranslations.loyaltyProgram().details().details().message(),
            )
        ),
        itemModel = if (isActiveOrAvailable)
            card.accountName.createActiveOptionItem()
        else
            card.createOptionItem()
    )

    /**
     * UNKNOWN_BLOCKED with no redirect link yields null, which hides the section. UNKNOWN_BLOCKED
     * with a link shows the active row, and UNKNOWN_AVAILABLE without a link shows the activation
     * button row.
     */
    private fun Card.createLoyaltyAction() = GuardedTask(function = {
        val isActiveOrAvailable = checkAvailability()
        val isPartnerLinkUnavailable =
            loyaltyProgramStatus == LoyaltyProgramStatus.UNKNOWN_BLOCKED && isActiveOrAvailable.not()

        if (isPartnerLinkUnavailable) null else buildModel(this@createLoyaltyAction, isActiveOrAvailable)
    })

    /**
     * The receiver is the card's account name, which also keys the details route.
     */
    private fun String.createActiveOptionItem() = StatusImageListItem(
        id = CardRoute.Details(this),
        image = ImageSource.IconImage(Icon.FeatureIcon.LOYALTY_PROGRAM_S),
        title = Translations.CardTranslations.loyaltyProgram().details().label(),
        description2 = RichText.Segment.StatusBullet.create(
            text = Translations.CardTranslations.loyaltyProgram().details().title(),
            status = RichText.Segment.StatusBullet.BulletStatus.SUCCESS
        ),
        imageCornerRadius = ScreenState.Failed,
        status = StatusImageListItem.ListItemStatus.ACTIVE,
        testTag = Translations.CardTranslations.loyaltyProgram().details().label().text
    )

    private fun Card.createOptionItem() = ButtonImageListItem(
        title = Translations.CardTranslations.loyaltyProgram().details().label(),
        imageResource = ImageSource.IconImage(Icon.FeatureIcon.LOYALTY_PROGRAM_S),
        button = TextAction(
            value = Translations.CardTranslations.loyaltyProgram().details().message(),
            action = CardRoute.Activation(this)
        ),
        testTag = Translations.CardTranslations.loyaltyProgram().details().label().text
    )

    /**
     * Suspends on the repository lookup by account name; true only when the returned redirect
     * carries a link.
     */
    private suspend fun Card.fetchRedirectUrlAvailable(): Boolean =
        (loyaltyProgramRepository.getRedirectUrl(accountName) as RedirectUrl).link != null

    /**
     * The ACTIVE states answer at once. Any status other than these and the two unknown ones
     * counts as unavailable, with no lookup.
     */
    private suspend fun Card.checkAvailability(): Boolean = when (loyaltyProgramStatus) {
        LoyaltyProgramStatus.ACTIVE,
        LoyaltyProgramStatus.ACTIVE_BUT_TERMINATING -> true

        LoyaltyProgramStatus.UNKNOWN_AVAILABLE,
        LoyaltyProgramStatus.UNKNOWN_BLOCKED -> fetchRedirectUrlAvailable()

        else -> false
    }

    private fun Card.hasStatusFlag() = loyaltyProgramStatus?.isSupported ?: false
}
