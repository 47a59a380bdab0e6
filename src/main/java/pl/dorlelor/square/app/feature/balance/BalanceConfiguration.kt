/*
 * Holds a serializable snapshot of balance settings: every product, the names of the products in
 * service, the chosen period kind with optional custom dates, the period kinds on offer and the
 * earliest allowed date. getPeriod combines the stored kind and dates into a Period value, and
 * getFilteredAccounts narrows the products to those in service. Equality, hashing and toString
 * each use all seven constructor fields.
 */
package pl.dorlelor.square.app.feature.balance

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Contextual
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder

@Serializable
class BalanceConfiguration(
    private val accounts: List<BaseProduct>,
    @SerialName("accounts_in_service")
    private val accountsInServiceIds: List<String>,
    private val period: PeriodType,
    @SerialName("available_periods")
    private val periodTypes: List<PeriodType>,
    @Contextual
    @SerialName("period_start_date")
    private val startDate: LocalDate?,
    @Contextual
    @SerialName("period_end_date")
    private val endDate: LocalDate?,
    @Contextual
    @SerialName("min_period_date")
    private val minDate: LocalDate
) {

    fun getAccounts(): List<BaseProduct> {
        return accounts
    }

    fun getAccountsInServiceIds(): List<String> {
        return accountsInServiceIds
    }

    fun getMinDate(): LocalDate {
        return minDate
    }

    /**
     * Builds a new Period on each call, so a CUSTOM kind with a null date throws
     * IllegalArgumentException here rather than during deserialization.
     */
    fun getPeriod(): Period {
        return toPeriod(period)
    }

    // A custom period needs both dates to be present.
    private fun toPeriod(type: PeriodType): Period {
        // The when is exhaustive over PeriodType, so a new enum constant will not compile until it
        // gets a branch here.
        return when (type) {
            PeriodType.LAST_MONTH -> Period.LastMonth
            PeriodType.CUSTOM -> Period.Custom(requireNotNull(startDate), requireNotNull(endDate))
        }
    }

    /**
     * Matches each product's accountName against the in-service strings and keeps the order of
     * accounts, e.g. accounts A, B, C with in-service [C, A] gives [A, C]; an empty in-service
     * list gives an empty result.
     */
    fun getFilteredAccounts(): List<BaseProduct> {

        val filteredAccounts = mutableListOf<BaseProduct>()
        accounts.forEach { account ->
            if (accountsInServiceIds.contains(account.accountName)) {
                filteredAccounts.add(account)
            }
        }
        return filteredAccounts
    }

    /**
     * Lists are compared element by element, and null dates are equal only to null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BalanceConfiguration) return false

        if (accounts != other.accounts) return false
        if (accountsInServiceIds != other.accountsInServiceIds) return false
        if (period != other.period) return false
        if (periodTypes != other.periodTypes) return false
        if (startDate != other.startDate) return false
        if (endDate != other.endDate) return false
        if (minDate != other.minDate) return false

        return true
    }

    /**
     * Combines the same fields equals compares with the usual 31 multiplier, and null dates add 0,
     * so equal objects get equal hashes.
     */
    override fun hashCode(): Int {
        var result = accounts.hashCode()
        result = 31 * result + accountsInServiceIds.hashCode()
        result = 31 * result + period.hashCode()
        result = 31 * result + periodTypes.hashCode()
        result = 31 * result + (startDate?.hashCode() ?: 0)
        result = 31 * result + (endDate?.hashCode() ?: 0)
        result = 31 * result + minDate.hashCode()
        return result
    }

    /**
     * The labels accountsInServiceIdList, _period and _periodTypeList differ from the property
     * names, and log output shows these labels.
     */
    override fun toString(): String {
        return "BalanceConfiguration(accounts=" + accounts + ", accountsInServiceIdList=" + accountsInServiceIds +
            ", _period=" + period + ", _periodTypeList=" + periodTypes + ", startDate=" + startDate +
            ", endDate=" + endDate + ", minDate=" + minDate + ")"
    }

    /**
     * Each constant's id is its own enum name, e.g. "CUSTOM".
     */
    enum class PeriodType : IdentifiablePlaceholder {
        LAST_MONTH {
            override val id get() = name
        },
        CUSTOM {
            override val id get() = name
        }
    }

    /**
     * Each subtype passes its PeriodType up, so getType maps a Period back to the serialized kind;
     * LastMonth is a single object, so identity equality is enough for it.
     */
    sealed class Period(private val type: PeriodType) {

        object LastMonth : Period(PeriodType.LAST_MONTH)

        class Custom(private val startDate: LocalDate, private val endDate: LocalDate) :
            Period(PeriodType.CUSTOM) {

            fun getEndDate() = endDate

            fun getStartDate() = startDate

            /**
             * Only the two dates are compared, because every Custom carries the CUSTOM type.
             */
            override fun equals(other: Any?): Boolean {
                if (this === other) return true
                if (other !is Custom) return false

                if (startDate != other.startDate) return false
                if (endDate != other.endDate) return false

                return true
            }

            override fun hashCode(): Int {
                var result = startDate.hashCode()
                result = 31 * result + endDate.hashCode()
                return result
            }

            override fun toString(): String {
                return "Custom(startDate=" + startDate + ", endDate=" + endDate + ")"
            }
        }

        fun getType() = type
    }
}
