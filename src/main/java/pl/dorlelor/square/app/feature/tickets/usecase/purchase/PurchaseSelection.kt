package pl.dorlelor.square.app.feature.tickets.usecase.purchase

/** The purchase form's current pick: the city and the ticket merchant in it. */
data class PurchaseSelection(
    val cityId: String,
    val merchantId: String,
)
