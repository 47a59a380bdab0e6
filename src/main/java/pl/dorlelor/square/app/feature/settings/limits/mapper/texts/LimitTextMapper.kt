/*
 * Defines the contract that each limits section's text mapper fills in: three fixed texts plus
 * four lookups keyed by SingleLimitType. It also holds the shared fallback that every subclass
 * uses when a type has no text.
 */
package pl.dorlelor.square.app.feature.settings.limits.mapper.texts

import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.settings.domain.limit.SingleLimitType
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.SquareLogger

abstract class LimitTextMapper {
    abstract val sectionTitle: RichText
    abstract val limitSummary: RichText

    abstract fun getMaxAmountText(type: SingleLimitType, maxAmount: RichText): RichText
    abstract fun getMinAmountText(type: SingleLimitType, minAmount: RichText): RichText
    abstract fun getUsedLimit(type: SingleLimitType): RichText
    abstract fun getRemainingLimit(type: SingleLimitType): RichText

    abstract val transactionText: RichText

    /** [limitSummary] and [sectionTitle] in the call form the limits mapper uses. */
    @JvmName("limitSummaryText")
    fun getLimitSummary() = limitSummary
    /**
     * The sectionTitle property already owns the JVM getter getSectionTitle(), so this function
     * needs its own JVM name. The same holds for the summary function above.
     */
    @JvmName("sectionTitleText")
    fun getSectionTitle() = sectionTitle

    /**
     * Logs the rejected name at debug level and returns an empty plain text, so an unsupported
     * type shows as blank and never throws.
     */
    fun unsupportedTypeText(typeName: String): RichText {
        SquareLogger.debug("Text for type: '$typeName' is not supported!")
        return createPlainText("")
    }
}
