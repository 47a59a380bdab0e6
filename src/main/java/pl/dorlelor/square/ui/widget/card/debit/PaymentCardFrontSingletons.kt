package pl.dorlelor.square.ui.widget.card.debit

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.common.util.TextNodeFactory
import pl.dorlelor.square.app.feature.common.details.BalanceModel
import pl.dorlelor.square.app.feature.dashboard.presentation.DashboardCardModel2
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.lib.translations.Translations
import pl.dorlelor.square.ui.widget.list.option.iconShimmer

/**
 * The lambdas are created once, when this object is first used, so every composition reuses the
 * same instances instead of allocating new ones.
 */
internal object PaymentCardFrontSingletons {
    /**
     * The integer key identifies this group to the runtime and is repeated in traceEventStart
     * below; changing one without the other makes traces point at a different group.
     */
    val lambda_1 = composableLambdaInstance(
        134068574,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            // Tracing is checked separately at start and end, so the start and end events stay
            // paired only while both checks see the same state.
            if (isTraceInProgress()) {
                traceEventStart(
                    134068574,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.card.debit.ComposableSingletons\$Payment_card_frontKt.lambda-1.<anonymous> (payment_card_front.kt:94)"
                )
            }
            iconShimmer(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            // Reached only when the change flags report nothing changed and the composer allows
            // skipping; the previous output is kept without running the body.
            composer.skipToGroupEnd()
        }
    }
    /**
     * Draws the same shimmer as lambda_1; the two differ only in their keys and trace labels.
     */
    val lambda_2 = composableLambdaInstance(
        1035136509,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1035136509,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.card.debit.ComposableSingletons\$Payment_card_frontKt.lambda-2.<anonymous> (payment_card_front.kt:95)"
                )
            }
            iconShimmer(null, composer, 0, 1)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
    /**
     * Renders paymentCardFront with a fixed debit card model whose texts, amounts and masked
     * number are all literals.
     */
    val lambda_3 = composableLambdaInstance(
        -863055846,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    -863055846,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.card.debit.ComposableSingletons\$Payment_card_frontKt.lambda-3.<anonymous> (payment_card_front.kt:248)"
                )
            }
            // The path is wrapped in StaticDocumentPath because the model's path field takes that
            // type, not a raw string.
            val path = "/docs/card_images/active/mc-debit-2.jpg"
            val href = StaticDocumentPath(path)
            // The three empty lambdas do nothing when invoked, so whatever callbacks they fill
            // have no effect in this sample.
            paymentCardFront(
                card = DashboardCardModel2.DebitCardModel(
                    id = IdentifiablePlaceholder.create(),
                    mainColor = "",
                    path = href,
                    isDefault = false,
                    bottom = DashboardCardModel2.BottomModel(
                        limits = DashboardCardModel2.BottomModel.BottomLimits(
                            withdrawalAvailableLimit = AccountNumberModel(
                                iban = "",
                                formatted = "123,45"
                            ),
                            availableFundsLimit = AccountNumberModel(
                                iban = "",
                                formatted = "123,45"
                            )
                        ),
                        info = DashboardCardModel2.BottomModel.BottomInfo(
                            accountNumber = TextNodeFactory.createText(
                                text = "1234 **** **** *** 6789"
                            )
                        )
                    ),
                    isDefaultStateManager = FlowFactory.createReadOnlyValue(false),
                    iconContentDescriptor = AccessibilityProvider.providerOf(
                        descriptor = Translations.transfer().richText()
                    ),
                    title = TextNodeFactory.createText(text = "front title"),
                    subtitle = TextNodeFactory.createText(text = "front subtitle"),
                    firstLine = TextNodeFactory.createText(text = "first line"),
                    // A single segment is used as is, several are wrapped together
                    secondLine = buildList<RichText.Segment> {
                        // The amount is split so its parts can be styled apart: the enlarged "2
                        // 550" plus the plain ",00 EUR" read together as 2 550,00 EUR. With two
                        // segments, the Composite branch below is the one taken.
                        add(RichText.Segment.Enlarged(text = "2 550"))
                        add(RichText.Segment.Plain(text = ",00 EUR"))
                    }.let { parts ->
                        RichText(
                            if (parts.size == 1) parts[0] else RichText.Segment.Composite(parts),
                            tag = "no-tag"
                        )
                    },
                    backTitles = listOf(
                        TextNodeFactory.createText(text = "back title"),
                        TextNodeFactory.createText(text = "another back title")
                    ),
                    backSubtitle = TextNodeFactory.createText(text = "back subtitle"),
                    isDefaultTestTag = "isDefaultTestTag",
                    frontSwitchCardButtonModel = ContentDescriptorModel(
                        descriptor = AccessibilityProvider.providerOf(
                            descriptor = Translations.TransferTranslations.card().switchButton().contentDescription()
                        )
                    ),
                    backSwitchCardButtonModel = ContentDescriptorModel(
                        descriptor = AccessibilityProvider.providerOf(
                            descriptor = Translations.TransferTranslations.card().switchButton().contentDescription()
                        )
                    ),
                    cardState = DashboardCardModel2.CardState.ActiveState(
                        subtitle = TextNodeFactory.createText(
                            text = "mobile payment"
                        )
                    )
                ),
                null,
                {},
                {},
                {},
                composer,
                DashboardCardModel2.DebitCardModel.stability or 0x6d80,
                2
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
    /**
     * Same sample as lambda_3, built as a CreditCardModel instead: it uses EmptyState rather than
     * an active state and adds a BalanceModel progress with percentage 0.1.
     */
    val lambda_4 = composableLambdaInstance(
        1531539843,
        false
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) != 2 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1531539843,
                    changed,
                    -1,
                    "pl.dorlelor.square.ui.widget.card.debit.ComposableSingletons\$Payment_card_frontKt.lambda-4.<anonymous> (payment_card_front.kt:295)"
                )
            }
            // Reuses the debit card image path, so both samples show the same artwork.
            val path = "/docs/card_images/active/mc-debit-2.jpg"
            val href = StaticDocumentPath(path)
            // The flags combine CreditCardModel's stability with the same constant as in lambda_3,
            // so the two calls differ only in the model type.
            paymentCardFront(
                card = DashboardCardModel2.CreditCardModel(
                    id = IdentifiablePlaceholder.create(),
                    mainColor = "",
                    path = href,
                    isDefault = false,
                    bottom = DashboardCardModel2.BottomModel(
                        limits = DashboardCardModel2.BottomModel.BottomLimits(
                            withdrawalAvailableLimit = AccountNumberModel(
                                iban = "",
                                formatted = "123,45"
                            ),
                            availableFundsLimit = AccountNumberModel(
                                iban = "",
                                formatted = "123,45"
                            )
                        ),
                        info = DashboardCardModel2.BottomModel.BottomInfo(
                            accountNumber = TextNodeFactory.createText(
                                text = "1234 **** **** *** 6789"
                            )
                        )
                    ),
                    isDefaultStateManager = FlowFactory.createReadOnlyValue(false),
                    iconContentDescriptor = AccessibilityProvider.providerOf(
                        descriptor = Translations.transfer().richText()
                    ),
                    title = TextNodeFactory.createText(text = "front title"),
                    subtitle = TextNodeFactory.createText(text = "front subtitle"),
                    firstLine = TextNodeFactory.createText(text = "first line"),
                    // A single segment is used as is, several are wrapped together
                    secondLine = buildList<RichText.Segment> {
                        // The same two-segment split as in lambda_3, so secondLine again gets a
                        // Composite segment.
                        add(RichText.Segment.Enlarged(text = "2 550"))
                        add(RichText.Segment.Plain(text = ",00 EUR"))
                    }.let { parts ->
                        RichText(
                            if (parts.size == 1) parts[0] else RichText.Segment.Composite(parts),
                            tag = "no-tag"
                        )
                    },
                    backTitles = listOf(
                        TextNodeFactory.createText(text = "back title"),
                        TextNodeFactory.createText(text = "another back title")
                    ),
                    backSubtitle = TextNodeFactory.createText(text = "back subtitle"),
                    isDefaultTestTag = "isDefaultTestTag",
                    frontSwitchCardButtonModel = ContentDescriptorModel(
                        descriptor = AccessibilityProvider.providerOf(
                            descriptor = Translations.TransferTranslations.card().switchButton().contentDescription()
                        )
                    ),
                    backSwitchCardButtonModel = ContentDescriptorModel(
                        descriptor = AccessibilityProvider.providerOf(
                            descriptor = Translations.TransferTranslations.card().switchButton().contentDescription()
                        )
                    ),
                    cardState = DashboardCardModel2.CardState.EmptyState,
                    progress = BalanceModel(
                        label = TextNodeFactory.createText(text = "balance.title"),
                        value = BalanceModel.Progress(percentage = 0.1)
                    )
                ),
                null,
                {},
                {},
                {},
                composer,
                DashboardCardModel2.CreditCardModel.stability or 0x6d80,
                2
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
