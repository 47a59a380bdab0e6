/*
 * Enumerates filter periods. LAST_QUARTER serves as the fallback period.
 */
package pl.dorlelor.square.app.feature.currencyexchange.presentation

import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

/**
 * Filters period
 */
enum class PeriodType : IdentifiablePlaceholder {
    CURRENT_MONTH,
    LAST_MONTH,
    LAST_QUARTER,
    LAST_YEAR,
    CUSTOM;

    /**
     * Ids equal the constant names, so renaming a constant changes its id.
     */
    override val id: String get() = name
    companion object {
        val fallbackPeriod = LAST_QUARTER
    }
}
