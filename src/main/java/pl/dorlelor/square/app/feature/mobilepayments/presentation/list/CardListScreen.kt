/*
 * Models a card list screen as an optional header, an optional footer and a required debit/credit
 * card section. The footer and the section each implement ItemsProvider by flattening their parts
 * into one ordered items list, built once at construction. The footer keeps missing parts as null
 * entries, while the section leaves missing flags out.
 */
package pl.dorlelor.square.app.feature.mobilepayments.presentation.list

import pl.dorlelor.square.app.action.ActionItem
import pl.dorlelor.square.app.widget.AccordionInfoBoxModel
import pl.dorlelor.square.app.widget.lists.accordion.AccordionCardList
import pl.dorlelor.square.app.widget.lists.base.ItemsProvider
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.header.IconContentHeader
import pl.dorlelor.square.app.widget.lists.option.ImageDescriptionOption
import pl.dorlelor.square.app.widget.lists.row.AbstractTextRow
import pl.dorlelor.square.app.widget.lists.row.TaggedFlagRow
import pl.dorlelor.square.app.widget.table.TableTitleModel

class CardListScreen(
   val header: ImageDescriptionOption?,
   val footer: CardListFooter?,
   val cardList : DebitCreditCardSection
) {
   class CardListFooter(
      private val header: IconContentHeader,
      private val description: AbstractTextRow,
      private val accordion: AccordionCardList?,
      private val flag: TaggedFlagRow?
   ): ItemsProvider {
      /**
       * Always four entries in field order; a missing accordion or flag stays in the list as null,
       * so readers of items must accept null entries.
       */
      override val items = listOf (
         this.header,
         this.description,
         this.accordion,
         this.flag
      )
   }

   class DebitCreditCardSection(
      private val header: ButtonHeader,
      private val description: AbstractTextRow,

      private val debitCardsHeader: TableTitleModel,
      private val debitCardList: List<AccordionCardList>,
      private val debitCardFlag: TaggedFlagRow?,

      private val creditCardsHeader: TableTitleModel,
      private val creditCardList: List<AccordionCardList>,
      private val creditCardFlag: TaggedFlagRow?,

      private val info: AccordionInfoBoxModel
   ): ItemsProvider {

      /**
       * For example, two debit cards, no credit cards and both flags null give seven entries:
       * header, description, debit header, two cards, credit header and info.
       */
      override val items = buildList<Any?> {
            add(header)
            add(description)
            add(debitCardsHeader)
            addAll(debitCardList)
            // Unlike in the footer, a missing flag is skipped rather than added as null.
            debitCardFlag?.let { add (it) }
            // The credit header is added even when creditCardList is empty.
            add(creditCardsHeader)
            addAll(creditCardList)
            creditCardFlag?.let { add (it) }
            add(info)
         }

   }
}
