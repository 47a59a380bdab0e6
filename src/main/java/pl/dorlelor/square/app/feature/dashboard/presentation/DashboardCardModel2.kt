/*
 * Describes a dashboard card as a closed set of two variants, debit and credit, behind one sealed
 * base. Its abstract properties let rendering code read either card without checking its kind.
 * Each variant is a data class whose second constructor takes the card, texts and icon models
 * under other names and forwards them field by field to the primary one. The credit variant adds a
 * nullable balance. BottomModel groups the optional limits row with the number row, and CardState
 * is a closed choice among active, inactive and empty mobile-payment states.
 */
package pl.dorlelor.square.app.feature.dashboard.presentation

import pl.dorlelor.square.app.common.domain.AccessibilityProvider
import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.common.domain.StaticDocumentPath
import pl.dorlelor.square.app.feature.card.domain.Card
import pl.dorlelor.square.app.feature.common.details.BalanceModel
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.AwesomeIconModel
import pl.dorlelor.square.app.widget.ContentDescriptorModel
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.TextAction

/**
 * Sealed, so a when over this type is exhaustive with the two card branches and needs no else; a
 * new variant makes such whens fail to compile until it is handled.
 */
sealed class DashboardCardModel2 {
    /**
     * Both variants' secondary constructors store the Card object itself here.
     */
    abstract val id: IdentifiablePlaceholder
    abstract val testTag: String
    abstract val imagePath: StaticDocumentPath
    abstract val isBlocked: Boolean
    abstract val bottom: BottomModel

    abstract val isDefault: StateHolder<Boolean>
    /**
     * Nullable here but narrowed to non-null in DebitCardModel, so only a credit card can lack
     * this line.
     */
    abstract val firstLine: RichText?
    abstract val defaultIconContentDescriptor: AccessibilityProvider
    abstract val isDefaultTestTag: String
    abstract val frontSwitchCardButtonModel: ContentDescriptorModel
    abstract val backSwitchCardButtonModel: ContentDescriptorModel

    /**
     * Star-projected, so readers get elements as Any? and must check or cast them; the secondary
     * constructors fill it with a List<RichText>, but the primary constructors accept a list of
     * anything.
     */
    abstract val backTitle: List<*>
    /**
     * Null is allowed here, though the debit secondary constructor always passes a non-null
     * validity text.
     */
    abstract val backSubtitle: RichText?

    abstract val mobilePayments: CardState

    abstract val frontTitle: RichText
    abstract val frontSubtitle: RichText

    /**
     * May be null in both variants; each secondary constructor fills it from its nullable
     * balanceValue.
     */
    abstract val secondLine: RichText?

    data class BottomModel(
        val limits: BottomLimits?,
        val info: BottomInfo,
    ) {
        /** The bottom under the names the cards mapper builds it by: the limits row and the card number row. */
        companion object {
            /**
             * The named arguments match only the data class constructor, so this builds
             * BottomModel instead of calling itself; the BottomLimits function below works the
             * same way, because its cash and atm names exist only on the nested class.
             */
            operator fun invoke(bottomModel: BottomLimits?, bottomInfo: BottomInfo) =
                BottomModel(limits = bottomModel, info = bottomInfo)

            /** Card payments are the cash limit, cash withdrawals the ATM limit (the limits texts: card_payments = cash, cash_withdrawals = atm). */
            fun BottomLimits(cardPaymentsLimit: AccountNumberModel, cashWithdrawalsLimit: AccountNumberModel) =
                BottomModel.BottomLimits(cash = cardPaymentsLimit, atm = cashWithdrawalsLimit)
        }

        // A plain class rather than a data class, so BottomModel's generated equals compares
        // limits by reference: two BottomModels holding equal amounts in distinct BottomLimits
        // objects are unequal, and toString shows default object text for this field.
        class BottomLimits(
            val cash: AccountNumberModel,
            val atm: AccountNumberModel,
        )

        // Also a plain class, so info is compared and printed by reference in the same way.
        class BottomInfo(
            val number: RichText,
        )
    }

    /**
     * Equality and hashing come from all seventeen primary fields; only toString is overridden.
     */
    data class DebitCardModel(
        override val id: IdentifiablePlaceholder,
        override val testTag: String,
        override val imagePath: StaticDocumentPath,
        override val isBlocked: Boolean,
        override val bottom: BottomModel,
        override val isDefault: StateHolder<Boolean>,
        override val defaultIconContentDescriptor: AccessibilityProvider,
        override val frontTitle: RichText,
        override val frontSubtitle: RichText,
        override val firstLine: RichText,
        override val secondLine: RichText?,
        override val backTitle: List<*>,
        override val backSubtitle: RichText?,
        override val isDefaultTestTag: String,
        override val frontSwitchCardButtonModel: ContentDescriptorModel,
        override val backSwitchCardButtonModel: ContentDescriptorModel,
        override val mobilePayments: CardState,
    ) : DashboardCardModel2() {
        /**
         * The debit card as the cards mapper builds it, field by field in this class's order: the card is the id, the
         * QA key the test tag, its title and label the front, the balance label and amount the two lines, the card
         * detail lines and validity the back, the default-icon key its test tag, the two icon descriptions the two
         * switch buttons and the mobile-payment item the mobile payments.
         */
        constructor(
            card: Card.DebitCard,
            qaLabelKey: String,
            imagePath: StaticDocumentPath,
            isBlocked: Boolean,
            bottomModel: BottomModel,
            isDefault: StateHolder<Boolean>,
            cardVisualImageContentDescription: AccessibilityProvider,
            title: RichText,
            label: RichText,
            balance: RichText,
            balanceValue: RichText?,
            cardDetail: List<RichText>,
            validThru: RichText,
            defaultIconKey: String,
            codeVisualIconContentDescription: ContentDescriptorModel,
            transactionHistoryVisualIconContentDescription: ContentDescriptorModel,
            cardPaymentItemState: CardState,
        ) : this(
            id = card,
            testTag = qaLabelKey,
            imagePath = imagePath,
            isBlocked = isBlocked,
            bottom = bottomModel,
            isDefault = isDefault,
            defaultIconContentDescriptor = cardVisualImageContentDescription,
            frontTitle = title,
            frontSubtitle = label,
            firstLine = balance,
            secondLine = balanceValue,
            backTitle = cardDetail,
            backSubtitle = validThru,
            isDefaultTestTag = defaultIconKey,
            frontSwitchCardButtonModel = codeVisualIconContentDescription,
            backSwitchCardButtonModel = transactionHistoryVisualIconContentDescription,
            mobilePayments = cardPaymentItemState,
        )

        /**
         * Uses the label DashboardDebitCardModel rather than the class name and lists fields in
         * primary-constructor order.
         */
        override fun toString(): String {
            return "DashboardDebitCardModel(id=$id, testTag=$testTag, imagePath=$imagePath, isBlocked=$isBlocked, bottom=$bottom, " +
                "isDefault=$isDefault, defaultIconContentDescriptor=$defaultIconContentDescriptor, " +
                "frontTitle=$frontTitle, frontSubtitle=$frontSubtitle, firstLine=$firstLine, " +
                "secondLine=$secondLine, backTitle=$backTitle, backSubtitle=$backSubtitle, " +
                "isDefaultTestTag=$isDefaultTestTag, frontSwitchCardButtonModel=$frontSwitchCardButtonModel, " +
                "backSwitchCardButtonModel=$backSwitchCardButtonModel, mobilePayments=$mobilePayments)"
        }
    }

    /**
     * Has the debit fields plus balance, but here firstLine stays nullable and backTitle precedes
     * firstLine, so positional arguments are ordered differently from DebitCardModel's.
     */
    data class CreditCardModel(
        override val id: IdentifiablePlaceholder,
        override val testTag: String,
        override val imagePath: StaticDocumentPath,
        override val isBlocked: Boolean,
        override val bottom: BottomModel,
        override val isDefault: StateHolder<Boolean>,
        override val defaultIconContentDescriptor: AccessibilityProvider,
        override val frontTitle: RichText,
        override val frontSubtitle: RichText,
        override val backTitle: List<*>,
        override val firstLine: RichText?,
        override val secondLine: RichText?,
        override val backSubtitle: RichText?,
        override val isDefaultTestTag: String,
        override val frontSwitchCardButtonModel: ContentDescriptorModel,
        override val backSwitchCardButtonModel: ContentDescriptorModel,
        override val mobilePayments: CardState,
        val balance: BalanceModel?,
    ) : DashboardCardModel2() {
        /** The credit card as the cards mapper builds it (as DebitCardModel's), the contract's limit bar as the balance. */
        constructor(
            card: Card.CreditCard,
            qaLabelKey: String,
            imagePath: StaticDocumentPath,
            isBlocked: Boolean,
            bottomModel: BottomModel,
            isDefault: StateHolder<Boolean>,
            cardVisualImageContentDescription: AccessibilityProvider,
            title: RichText,
            label: RichText,
            balance: RichText?,
            balanceValue: RichText?,
            cardDetail: List<RichText>,
            validThru: RichText?,
            defaultIconKey: String,
            codeVisualIconContentDescription: ContentDescriptorModel,
            transactionHistoryVisualIconContentDescription: ContentDescriptorModel,
            cardPaymentItemState: CardState,
            creditContract: BalanceModel?,
        ) : this(
            id = card,
            testTag = qaLabelKey,
            imagePath = imagePath,
            isBlocked = isBlocked,
            bottom = bottomModel,
            isDefault = isDefault,
            defaultIconContentDescriptor = cardVisualImageContentDescription,
            frontTitle = title,
            frontSubtitle = label,
            backTitle = cardDetail,
            firstLine = balance,
            secondLine = balanceValue,
            backSubtitle = validThru,
            isDefaultTestTag = defaultIconKey,
            frontSwitchCardButtonModel = codeVisualIconContentDescription,
            backSwitchCardButtonModel = transactionHistoryVisualIconContentDescription,
            mobilePayments = cardPaymentItemState,
            balance = creditContract,
        )

        /**
         * Prints all eighteen fields, with balance last, under the label DashboardCreditCardModel.
         */
        override fun toString(): String {
            return "DashboardCreditCardModel(id=$id, testTag=$testTag, imagePath=$imagePath, isBlocked=$isBlocked, " +
                "bottom=$bottom, isDefault=$isDefault, defaultIconContentDescriptor=$defaultIconContentDescriptor, " +
                "frontTitle=$frontTitle, frontSubtitle=$frontSubtitle, backTitle=$backTitle, firstLine=$firstLine, " +
                "secondLine=$secondLine, backSubtitle=$backSubtitle, isDefaultTestTag=$isDefaultTestTag, " +
                "frontSwitchCardButtonModel=$frontSwitchCardButtonModel, backSwitchCardButtonModel=$backSwitchCardButtonModel, " +
                "mobilePayments=$mobilePayments, balance=$balance)"
        }
    }

    /**
     * Sealed, so a when over the mobile-payment state needs only the ActiveState, InactiveState
     * and EmptyState branches.
     */
    sealed class CardState {
        data class ActiveState(
            val text: RichText,
        ) : CardState() {
            /**
             * Shortens the label to Active; equality still compares text.
             */
            override fun toString(): String {
                return "Active(text=$text)"
            }
        }

        data class InactiveState(
            val button: TextAction,
            val iconButton: AwesomeIconModel,
        ) : CardState() {
            /** The mobile-payment activation offer: its button and its icon. */
            companion object {
                /**
                 * The named arguments bind to the primary constructor, so the activationText icon
                 * model becomes iconButton.
                 */
                operator fun invoke(activationButton: TextAction, activationText: AwesomeIconModel) =
                    InactiveState(button = activationButton, iconButton = activationText)
            }

            /**
             * Shortens the label to Inactive.
             */
            override fun toString(): String {
                return "Inactive(button=$button, iconButton=$iconButton)"
            }
        }

        /**
         * A plain object rather than a data object: its single instance equals only itself, and
         * its toString is the default class-name-and-hash text rather than a short label.
         */
        object EmptyState : CardState()
    }
}
