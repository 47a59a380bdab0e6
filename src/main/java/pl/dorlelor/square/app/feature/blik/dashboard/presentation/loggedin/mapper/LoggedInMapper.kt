/*
 * Assembles `DashboardContent` for the logged-in dashboard from a `BlikDetailsResponse` and an
 * already built BLIK model. The content has an optional account summary row, the model unchanged,
 * and one section that lists the operations the status permits.
 */
package pl.dorlelor.square.app.feature.blik.dashboard.presentation.loggedin.mapper

import pl.dorlelor.square.app.common.domain.BaseProduct
import pl.dorlelor.square.app.common.domain.PermittedOperations
import pl.dorlelor.square.app.common.mapper.RowMapper
import pl.dorlelor.square.app.common.mapper.amount.MoneyOptionsMapper
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.DashboardContent
import pl.dorlelor.square.app.feature.blik.dashboard.presentation.mapper.DashboardMenuMapper
import pl.dorlelor.square.app.feature.blik.domain.BlikStatus
import pl.dorlelor.square.app.feature.blik.domain.details.BlikDetailsResponse
import pl.dorlelor.square.app.widget.blik.BlikCodeItem
import pl.dorlelor.square.app.widget.lists.header.ButtonHeader
import pl.dorlelor.square.app.widget.lists.row.MultiTitleRow
import pl.dorlelor.square.lib.translations.Translations

object LoggedInMapper {

    /**
     * When the product is null the row is null too, so `summary` is left empty. The row shows the
     * product's label and its co-owner flag, and the available funds are formatted as its
     * description.
     */
    private fun productRow(product: BaseProduct?) = product?.let {
        MultiTitleRow(
            title = Translations.Blik.dashboard.account.caption,
            value = RowMapper.createRow(
                label = product.displayLabel,
                product.isCoowner,
                true
            ),
            description = MoneyOptionsMapper.toLabel(product.availableFunds),
        )
    }

    /**
     * Both the permitted operations and the status are passed to `DashboardMenuMapper`, so the
     * menu items can depend on either one. The section always has this fixed header.
     */
    private fun operationsHeader(operations: PermittedOperations, status: BlikStatus): DashboardContent.DashboardSection {
        return DashboardContent.DashboardSection(
            header = ButtonHeader(
                text = Translations.Blik.dashboard.availableOperations
            ),
            operations = DashboardMenuMapper(operations, status).buildMenuItems(),
        )
    }

    /**
     * This is the only public entry point. The account, operations and status all come from the
     * same details response.
     */
    fun map(
        blikDetails: BlikDetailsResponse,
        blikModel: BlikCodeItem,
    ) = DashboardContent(
        summary = productRow(blikDetails.account),
        blik = blikModel,
        sections = operationsHeader(
            operations = blikDetails.permittedOperations,
            status = blikDetails.status
        )
    )

}
