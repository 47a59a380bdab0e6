/*
 * Holds fixed composable lambdas: two draw only an icon shimmer, and two render PaymentCardFront
 * with hand-built sample data. The two card lambdas fill the same fields with the same placeholder
 * texts, amounts, limits and image path, and differ only in model type and card state. One builds
 * a debit card in an active state with a subtitle. The other builds a credit card in an empty
 * state with an extra balance progress. Every callback passed to PaymentCardFront is an empty
 * lambda, so clicks, flips and actions on these cards do nothing.
 */
package pl.dorlelor.square.ui.widget.card.debit

import androidx.compose.runtime.Composable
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
import pl.dorlelor.square.ui.widget.list.option.IconShimmer

/**
 * Because these are vals on an object, each lambda is created once when the object is first used
 * and the same instance is returned on every later access.
 */
internal object PaymentCardFrontSingletons {
    /**
     * Takes no parameters and reads no state, so it always draws the same IconShimmer.
     */
    val lambda_1: @Composable () -> Unit = {
        IconShimmer()
    }
    /**
     * Draws the same shimmer as lambda_1.
     */
    val lambda_2: @Composable () -> Unit = {
        IconShimmer()
    }
    /**
     * Nothing here is remembered, so the whole model, including the StaticDocumentPath and a fresh
     * IdentifiablePlaceholder.create() result, is rebuilt each time this lambda recomposes. Both
     * default flags are false, and the two switch buttons share one content description.
     */
    val lambda_3: @Composable () -> Unit = {
        val path = "/docs/card_images/active/mc-debit-2.jpg"
        val href = StaticDocumentPath(path)
        PaymentCardFront(
            model = DashboardCardModel2.DebitCardModel(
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
                    // With the two segments added here, parts.size is 2, so the RichText gets a
                    // Composite holding both segments in order instead of one segment alone.
                    add(RichText.Segment.Enlarged(text = "2 550"))
                    // The whole part of the amount sits in the Enlarged segment, and the decimals
                    // with the currency follow in the Plain segment, so the two can be styled
                    // differently.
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
            onCardClickListener = {},
            onCardFlipListener = {},
            onActionClickListener = {},
        )
    }
    /**
     * Uses the same field values as lambda_3, with three changes: the model is a CreditCardModel,
     * cardState is EmptyState instead of an ActiveState with its own subtitle, and a progress
     * BalanceModel is added with percentage 0.1 and a label text of "balance.title". Changing a
     * shared sample value means editing both lambdas, because neither one reuses the other's
     * model.
     */
    val lambda_4: @Composable () -> Unit = {
        val path = "/docs/card_images/active/mc-debit-2.jpg"
        val href = StaticDocumentPath(path)
        PaymentCardFront(
            model = DashboardCardModel2.CreditCardModel(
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
                    // The same two-segment list as in lambda_3 goes through the same size check,
                    // so this secondLine also becomes a Composite of the Enlarged and Plain parts.
                    add(RichText.Segment.Enlarged(text = "2 550"))
                    // Keeping this Plain segment is what sends the list to the Composite branch.
                    // Removing it would leave one segment, which would then be passed to RichText
                    // directly.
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
            onCardClickListener = {},
            onCardFlipListener = {},
            onActionClickListener = {},
        )
    }
}
