/*
 * Groups the transfers screen into three optional sections, two of which hand their rows out
 * through ItemsProvider; the outer model compares, hashes and prints itself by those three
 * sections alone.
 */
package pl.dorlelor.square.app.feature.payments.transfers.presentation.tabs

import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.base.StateProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow

class TransfersModel(val prompt: Prompt?, val transferOptions: TransferOptions?, val otherTransfers: OtherTransfers?) {

  data class Prompt(private val title: ButtonHeader, private val message: TaggedFlagRow) : ItemsProvider {
    /**
     * Fixed at construction, with the title row placed before the message row.
     */
    override val items = listOf<StateProvider>(title, message)
    fun provideItems() = items
  }

  data class TransferOptions(private val buttons: List<StateProvider>) : ItemsProvider {
    private val visibleButtons = buttons
    /**
     * Returns the buttons list exactly as passed in, in the same order.
     */
    override val items get() = visibleButtons
  }

  data class OtherTransfers(val header: ButtonHeader, val buttons: List<StateProvider>)

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is TransfersModel) return false

    if (prompt != other.prompt) return false
    if (transferOptions != other.transferOptions) return false
    if (otherTransfers != other.otherTransfers) return false

    return true
  }

  /**
   * Null sections hash as 0 and each step multiplies by 31, so a model whose three sections are
   * all null hashes to 0.
   */
  override fun hashCode(): Int {
    var result = prompt?.hashCode() ?: 0
    result = 31 * result + (transferOptions?.hashCode() ?: 0)
    result = 31 * result + (otherTransfers?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String =
    "TransfersModel(prompt=$prompt, transferOptions=$transferOptions, otherTransfers=$otherTransfers)"
}
