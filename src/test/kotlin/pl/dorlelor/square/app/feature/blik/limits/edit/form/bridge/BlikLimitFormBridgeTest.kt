package pl.dorlelor.square.app.feature.blik.limits.edit.form.bridge

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import pl.dorlelor.square.app.common.domain.Amount
import pl.dorlelor.square.app.common.domain.Currency
import pl.dorlelor.square.app.common.domain.Money
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.createPlainText
import pl.dorlelor.square.app.feature.blik.domain.limits.BlikLimitsResponse.BlikLimit
import pl.dorlelor.square.app.feature.blik.domain.limits.LimitType

/** BLIK limit edit field on the screen's stack scope: a valid amount is published as an amount, and the field keeps following edits. */
class BlikLimitFormBridgeTest {

    private val lifecycle = Lifecycle.create()

    @After fun leaveTheStack() = lifecycle.setStacked(false)

    private fun pln(value: String) = Money.of(value, Currency.pln())

    @Test
    fun aValidAmountIsPublishedAndLaterEditsStillClearTheFieldsError() {
        val form = BlikLimitFormBridge(lifecycle, BlikLimit(
            amountLimit = pln("1000"), amountLimitMax = pln("5000"), amountLimitMin = pln("10"), amountUsed = pln("200"),
            quantityLimitMin = 1, quantityLimitMax = 10, type = LimitType.NONCASH,
        ))
        lifecycle.setStacked(true)
        val field = form.limitField

        field.setText("300")
        val published = runBlocking { withTimeoutOrNull(2000) { field.validationStateSource.validationState.first { it != null } } }
        assertEquals("300.00", (published as Amount).toString())

        // the field's collectors still run: an error shown on it goes once the text changes (they start on a background
        // thread, so the edits go on until the first one after the text collector's start reaches it)
        field.register(createPlainText("Błąd"))
        val input = field.bridge.uiModel
        runBlocking { withTimeoutOrNull(5000) { var amount = 400; while (input.domainError.current != null) { field.setText("${amount++}"); delay(20) } } }
        assertNull(input.domainError.current)
    }
}
