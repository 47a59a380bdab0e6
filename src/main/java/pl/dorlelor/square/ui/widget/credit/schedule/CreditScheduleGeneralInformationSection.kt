/*
 * Renders the general-information card of a credit schedule inside one SectionCard: the
 * remaining-repayment widget, repayment progress, an optional installments status row, a separator
 * and the product details accordion. Every value comes from the passed
 * ScheduleContent.GeneralInformation, and all gaps use getPadding() spacings so they follow the
 * shared padding scale.
 */
package pl.dorlelor.square.ui.widget.credit.schedule

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import pl.dorlelor.square.app.feature.credit.presentation.schedule.ScheduleContent
import pl.dorlelor.square.ui.getPadding
import pl.dorlelor.square.ui.view.Separators
import pl.dorlelor.square.ui.view.container.ScreenComponent
import pl.dorlelor.square.ui.view.container.SectionCard
import pl.dorlelor.square.ui.widget.accordion.product.ProductDetailsAccordion
import pl.dorlelor.square.ui.widget.credit.RepaymentProgress
import pl.dorlelor.square.ui.widget.list.styleguide.row.Widget
import pl.dorlelor.square.ui.widget.list.styleguide.row.statusWidget

@Composable
fun CreditScheduleGeneralInformationSection(model: ScheduleContent.GeneralInformation) {
    SectionCard {
        // The section-sized top gap matches the one before the separator, so the content sits
        // between equal gaps.
        Spacer(modifier = Modifier.height(getPadding().spacings.section))
        model.remainingRepayment.Widget()
        ScreenComponent {
            RepaymentProgress(model = model.repaymentProgress)
        }

        // Optional status row, shown only when the model provides one
        model.installmentsRow?.let {
            // This item-sized gap is inside let, so no extra space appears when installmentsRow is
            // null.
            Spacer(modifier = Modifier.height(getPadding().spacings.item))
            statusWidget(status = it)
        }

        Spacer(modifier = Modifier.height(getPadding().spacings.section))
        Separators.StartingLeft()

        ProductDetailsAccordion(productDetails = model.creditDetails)
    }
}
