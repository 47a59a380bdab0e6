/*
 * Holds the balance screen's section data as plain value objects. BalanceModel wraps one
 * BalanceSettings section, and the sealed BalanceSection has two variants: a settings form and a
 * summary list of SummaryItem rows. Each class defines equals and hashCode field by field, so two
 * instances built from equal parts compare equal, and a changed section can be detected by
 * comparison.
 */
package pl.dorlelor.square.app.feature.balance.presentation

import pl.dorlelor.square.app.common.domain.StateHolder
import pl.dorlelor.square.app.widget.AccountNumberModel
import pl.dorlelor.square.app.widget.PickerWidget
import pl.dorlelor.square.app.widget.RichText
import pl.dorlelor.square.app.widget.SelectAllItem

/**
 * Equality and hash depend only on the settings section, so models whose sections compare equal
 * are interchangeable.
 */
internal class BalanceModel(val balanceSettingsSection: BalanceSection.BalanceSettings) {

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is BalanceModel) return false

    if (balanceSettingsSection != other.balanceSettingsSection) return false

    return true
  }

  override fun hashCode(): Int {
    return balanceSettingsSection.hashCode()
  }

  override fun toString(): String {
    return "MyBalanceModel(balanceSettingsSection=$balanceSettingsSection)"
  }

  /**
   * Each variant overrides title with its own property and passes the same value to the base
   * constructor, so both hold one title.
   */
  internal sealed class BalanceSection(open val title: RichText) {
    class BalanceSettings(
        override val title: RichText,
        val balancePeriodPicker: PickerWidget,
        val dateRange: StateHolder<*>,
        val additionalInfo: StateHolder<*>,
        val productPicker: SelectAllItem<*>
    ) : BalanceSection(title) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BalanceSettings) return false

        if (title != other.title) return false
        if (balancePeriodPicker != other.balancePeriodPicker) return false
        // dateRange and additionalInfo are star-projected holders, so these two checks rely
        // entirely on the holder type's own equals.
        if (dateRange != other.dateRange) return false
        if (additionalInfo != other.additionalInfo) return false
        if (productPicker != other.productPicker) return false

        return true
      }

      override fun hashCode(): Int {
        var result = title.hashCode()
        // The standard 31-multiplier fold in field order, with Int arithmetic wrapping on
        // overflow; keep the fields here in step with equals.
        result = 31 * result + balancePeriodPicker.hashCode()
        result = 31 * result + dateRange.hashCode()
        result = 31 * result + additionalInfo.hashCode()
        result = 31 * result + productPicker.hashCode()
        return result
      }

      override fun toString(): String {
        return "BalanceSettings(title=$title, balancePeriodPicker=$balancePeriodPicker, dateRange=$dateRange, additionalInfo=$additionalInfo, productPicker=$productPicker)"
      }
    }

    class BalanceSummary(
        override val title: RichText,
        val items: List<SummaryItem>,
        val balanceEmptyMessage: String
    ) : BalanceSection(title) {
      override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BalanceSummary) return false

        if (title != other.title) return false
        // List equality is element-wise and ordered through SummaryItem.equals, so the same items
        // in another order make two summaries unequal.
        if (items != other.items) return false
        if (balanceEmptyMessage != other.balanceEmptyMessage) return false

        return true
      }

      override fun hashCode(): Int {
        var result = title.hashCode()
        result = 31 * result + items.hashCode()
        result = 31 * result + balanceEmptyMessage.hashCode()
        return result
      }

      override fun toString(): String {
        return "BalanceSummary(title=$title, items=$items, balanceEmptyMessage=$balanceEmptyMessage)"
      }

      class SummaryItem(val type: ItemType, val label: AccountNumberModel) {
        override fun equals(other: Any?): Boolean {
          if (this === other) return true
          if (other !is SummaryItem) return false

          if (type != other.type) return false
          if (label != other.label) return false

          return true
        }

        override fun hashCode(): Int {
          var result = type.hashCode()
          // For example, a type hash of 2 and a label hash of 5 give 31 * 2 + 5 = 67.
          result = 31 * result + label.hashCode()
          return result
        }

        override fun toString(): String {
          return "Item(type=$type, label=$label)"
        }

        /**
         * Kind of summary row; it takes part in SummaryItem equality and hash.
         */
        enum class ItemType {
          INCOMES,
          OUTCOMES,
          BALANCE
        }
      }
    }
  }
}
