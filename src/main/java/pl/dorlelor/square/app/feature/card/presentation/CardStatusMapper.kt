/*
 * Maps a card's status to the visual states used by accordions and option lists, and to status
 * bullets and card-type labels in RichText. Each mapping is a when over the statuses, and its else
 * branch gives the fallback for statuses it does not list, such as UNKNOWN. The CardStatusMapper
 * object re-exposes some of these extensions as plain calls that take the status or card as an
 * argument.
 */
package pl.dorlelor.square.app.feature.card.presentation

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.card.domain.Card.Status.ACTIVE
import pl.dorlelor.square.app.feature.card.domain.Card.Status.BLOCKED
import pl.dorlelor.square.app.feature.card.domain.Card.Status.INACTIVE
import pl.dorlelor.square.app.feature.card.domain.Card.Status.IN_PREPARATION
import pl.dorlelor.square.app.feature.card.domain.Card.Status.RESERVED
import pl.dorlelor.square.app.feature.card.domain.Card.Status.WITHDRAWAL
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.RichText.Segment.StatusBullet
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCard.AccordionCardState
import pl.dorlelor.square.app.widget.lists.option.StatusImageListItem.ListItemStatus
import pl.dorlelor.square.lib.translations.Translations

/**
 * RESERVED and WITHDRAWAL both collapse into DELETED, and INACTIVE shows as AWAITING. Any unlisted
 * status, for example UNKNOWN, is drawn as ACTIVE.
 */
internal fun Card.Status.toAccordionStatus() = when (this) {
    ACTIVE -> AccordionCardState.ACTIVE
    INACTIVE -> AccordionCardState.AWAITING
    RESERVED -> AccordionCardState.DELETED
    BLOCKED -> AccordionCardState.BLOCKED
    Card.Status.IN_PREPARATION -> AccordionCardState.PREPARATION
    WITHDRAWAL -> AccordionCardState.DELETED
    else -> AccordionCardState.ACTIVE
}

/**
 * This uses the same grouping as toAccordionStatus but returns list-item states, so both mappings
 * must be changed together to stay consistent.
 */
internal fun Card.Status.toOptionStatus() = when (this) {
    ACTIVE -> ListItemStatus.ACTIVE
    INACTIVE -> ListItemStatus.AWAITING
    RESERVED -> ListItemStatus.DELETED
    BLOCKED -> ListItemStatus.BLOCKED
    IN_PREPARATION -> ListItemStatus.PREPARATION
    WITHDRAWAL -> ListItemStatus.DELETED
    else -> ListItemStatus.ACTIVE
}

/**
 * Bullet colours are SUCCESS for ACTIVE and FAILURE for RESERVED and WITHDRAWAL; INACTIVE, BLOCKED
 * and IN_PREPARATION get DEFAULT. Unlisted statuses get empty plain text with no bullet at all.
 */
internal fun Card.Status.toStatusBadge(): RichText = when (this) {
    ACTIVE -> Translations.FinancesTranslations.products().cards().statuses().active().withStatus(RichText.Segment.StatusBullet.BulletStatus.SUCCESS)
    INACTIVE -> Translations.FinancesTranslations.products().cards().statuses().inactive().withStatus(RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
    RESERVED -> Translations.FinancesTranslations.products().cards().statuses().reserved().withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)
    BLOCKED -> Translations.FinancesTranslations.products().cards().statuses().blocked().withStatus(RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
    IN_PREPARATION -> Translations.FinancesTranslations.products().cards().statuses().inPreparation().withStatus(RichText.Segment.StatusBullet.BulletStatus.DEFAULT)
    WITHDRAWAL -> Translations.FinancesTranslations.products().cards().statuses().withdrawal().withStatus(RichText.Segment.StatusBullet.BulletStatus.FAILURE)
    else -> createPlainText("")
}

/**
 * Colours match toStatusBadge, but the bullet is built through StatusBullet.create. The fallback
 * here still creates a SUCCESS bullet, around empty text.
 */
internal fun Card.Status.toStatusLabel(): RichText = when (this) {
    ACTIVE -> StatusBullet.create(
        segment = Translations.FinancesTranslations.products().cards().statuses().active(),
        status = StatusBullet.BulletStatus.SUCCESS
    )
    INACTIVE -> StatusBullet.create(
        segment = Translations.FinancesTranslations.products().cards().statuses().inactive(),
        status = StatusBullet.BulletStatus.DEFAULT
    )
    RESERVED -> StatusBullet.create(
        segment = Translations.FinancesTranslations.products().cards().statuses().reserved(),
        status = StatusBullet.BulletStatus.FAILURE
    )
    BLOCKED -> StatusBullet.create(
        segment = Translations.FinancesTranslations.products().cards().statuses().blocked(),
        status = StatusBullet.BulletStatus.DEFAULT
    )
    IN_PREPARATION -> StatusBullet.create(
        segment = Translations.FinancesTranslations.products().cards().statuses().inPreparation(),
        status = StatusBullet.BulletStatus.DEFAULT
    )
    WITHDRAWAL -> StatusBullet.create(
        segment = Translations.FinancesTranslations.products().cards().statuses().withdrawal(),
        status = StatusBullet.BulletStatus.FAILURE
    )
    else -> StatusBullet.create(
        segment = createPlainText(""),
        status = StatusBullet.BulletStatus.SUCCESS
    )
}

/**
 * Only CreditCard gets the credit-card type name. DebitCard and any other subtype share the
 * cardDetails type name.
 */
internal fun Card.cardTypeLabel() = when (this) {
    is Card.DebitCard -> Translations.CardTranslations.cardDetails().typeName()
    is Card.CreditCard -> Translations.CardTranslations.creditCardDetails().typeName()
    else -> Translations.CardTranslations.cardDetails().typeName()
}

/**
 * toOptionStatus and toStatusModel return the same value. The accordion state and the status badge
 * are reachable only through the extensions.
 */
object CardStatusMapper {
    fun toOptionStatus(status: Card.Status) = status.toOptionStatus()
    fun toStatusModel(status: Card.Status) = status.toOptionStatus()
    fun toStatusLabel(status: Card.Status) = status.toStatusLabel()
    fun cardTypeLabel(card: Card) = card.cardTypeLabel()
}
