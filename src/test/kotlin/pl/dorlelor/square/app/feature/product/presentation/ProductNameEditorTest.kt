/*
 * Drives a product name editor over an editable name row, using a fake product repository that
 * records each rename call and fails while offline. The editor gets the product, the row, an event
 * publisher over a shared bus, the repository and a fresh lifecycle. Edit switches the row into
 * editing and removes the edit button. Save returns a ConfirmAction whose task has to be run
 * before anything reaches the repository. The renamed product then arrives on the bus, so the test
 * must already be listening before it runs that task.
 */
package pl.dorlelor.square.app.feature.product.presentation

import java.io.IOException
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import pl.dorlelor.square.app.common.domain.AccountHolder
import pl.dorlelor.square.app.common.domain.FlowFactory
import pl.dorlelor.square.app.common.eventbus.EventBusEvent
import pl.dorlelor.square.app.common.eventbus.EventPublishUseCase
import pl.dorlelor.square.app.common.eventbus.SharedEventRepository
import pl.dorlelor.square.app.common.presentation.Lifecycle
import pl.dorlelor.square.app.common.util.createText
import pl.dorlelor.square.app.feature.authorization.presentation.stub
import pl.dorlelor.square.app.feature.product.repository.ProductRepository
import pl.dorlelor.square.app.widget.IdentifiablePlaceholder
import pl.dorlelor.square.app.widget.TextAction
import pl.dorlelor.square.app.widget.TextInputFactory
import pl.dorlelor.square.app.widget.lists.option.EditableInputOption
import pl.dorlelor.square.lib.translations.Translations

/** Product name edit: Edit opens the name row, Save sends the typed name for the product and announces the renamed one; Cancel, a failed save and a rejected name send nothing new and keep the saved name. */
class ProductNameEditorTest {

    /**
     * Two separate stub holders, so assertSame can tell the product sent to the API from the one
     * the API answers with.
     */
    private val product = object : AccountHolder by stub() {}
    private val renamed = object : AccountHolder by stub() {}
    private val saved = mutableListOf<Pair<Any?, String?>>()
    /**
     * The second test sets this to false so that the rename throws IOException.
     */
    private var online = true

    /** The product API's rename: records the call, answers with the renamed product or fails offline. */
    private val repository = object : ProductRepository {
        override suspend fun loadProduct(product: IdentifiablePlaceholder?, name: String?): Any? {
            // Recorded before the offline check, so a call that then fails still appears in saved.
            saved += product to name
            if (!online) throw IOException("offline")
            return renamed
        }
    }

    // the name row as the deposit details build it
    private val field = TextInputFactory.createDefaulted(createText("Lokata"))
    /**
     * A read-only value that holds the edit TextAction; the editor replaces it while editing and
     * puts it back afterwards.
     */
    private val editButton = FlowFactory.createReadOnlyValue<Any?>(TextAction(Translations.common.edit, ProductEntity.Edit))
    private val row = EditableInputOption(
        field,
        editButton,
        TextAction(Translations.common.save, ProductEntity.Save),
        TextAction(Translations.common.cancel, ProductEntity.Cancel),
    )
    /**
     * The bus that the announced event is read from; the editor publishes to it through
     * EventPublishUseCase.
     */
    private val bus = SharedEventRepository()
    private val editor = ProductNameEditor(product, row, EventPublishUseCase(bus), repository, Lifecycle.create())

    /**
     * Casts to ConfirmAction, so calling this on any other state throws ClassCastException; it
     * runs the confirm task to the end on the test thread.
     */
    private fun ProductState.save() = runBlocking { (this@save as ProductState.ConfirmAction).confirm.runSuspending() }

    @Test
    fun aSavedNameIsSentForTheProductAndTheRenamedProductAnnounced() {
        assertSame(ProductState.Editing, editor.handleAction(ProductEntity.Edit))
        assertEquals(true, row.editFlag.current)
        assertNull(editButton.current) // no edit button while editing
        field.setText("Na wakacje")
        val confirm = editor.handleAction(ProductEntity.Save)
        assertTrue(saved.isEmpty()) // sent only when the task runs

        val event = runBlocking {
            // UNDISPATCHED starts the collector at once, up to its first suspension, so it is
            // subscribed before the save runs; on a timeout the result is null and the cast below
            // fails.
            val announced = async(start = CoroutineStart.UNDISPATCHED) { withTimeoutOrNull(3000) { bus.events.first() } }
            confirm.save()
            announced.await()
        }
        assertEquals(listOf(product to "Na wakacje"), saved)
        assertSame(renamed, (event as EventBusEvent.ProductEvent.ProductOpened).product)
        assertEquals(false, row.editFlag.current)
        assertEquals(ProductEntity.Edit, (editButton.current as TextAction).action)
    }

    @Test
    fun cancelAFailedSaveAndARejectedNameKeepTheSavedName() {
        editor.handleAction(ProductEntity.Edit)
        field.setText("Inna")
        assertSame(ProductState.Closed, editor.handleAction(ProductEntity.Cancel))
        assertEquals("Lokata", field.valueText)

        editor.handleAction(ProductEntity.Edit)
        field.setText("Nowa")
        online = false
        try {
            // fail throws AssertionError, which is an Error and not an Exception, so it escapes
            // the empty catch and fails the test if the save succeeds.
            editor.handleAction(ProductEntity.Save).save()
            fail("a failed save passed")
        } catch (expected: Exception) {
        }
        assertEquals("Lokata", field.valueText)
        // After the failed save the edit button is a TextAction again and not null.
        assertEquals(TextAction::class.java, editButton.current?.javaClass)

        editor.handleAction(ProductEntity.Edit)
        // A name with angle brackets is refused: Save returns Editing, and the repository is not
        // called.
        field.setText("Lokata <x>")
        assertSame(ProductState.Editing, editor.handleAction(ProductEntity.Save))
        assertEquals(listOf(product to "Nowa"), saved) // only the failed attempt reached the API
    }
}
