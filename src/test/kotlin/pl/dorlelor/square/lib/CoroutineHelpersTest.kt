/*
 * Tests the coroutine bridges over platform callbacks. awaitCallback returns the value passed to
 * onSuccess and throws the LibraryException passed to onError. If the waiting coroutine is
 * cancelled, the Cancellable its block returned is called. fromJob's cancel runs its handler only
 * after the job is cancelled. Main is replaced by an unconfined test dispatcher around each test.
 */
package pl.dorlelor.square.lib

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.UnconfinedTestDispatcher
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import pl.dorlelor.square.app.resetMainWhenFree
import pl.dorlelor.square.app.setMainWhenFree

@OptIn(ExperimentalCoroutinesApi::class)
class CoroutineHelpersTest {

    /**
     * Code that dispatches to Main runs at once in the test; the reset below stops later tests
     * from inheriting this dispatcher.
     */
    @Before
    fun mainDispatcher() = setMainWhenFree(UnconfinedTestDispatcher())

    @After
    fun resetMainDispatcher() = resetMainWhenFree()

    @Test
    fun platformCallbackResumesTheCallerAndCancellingCancelsTheRequest() = runTest {
        // The block calls back before it returns, so the value is ready on the first resume.
        assertEquals("granted", awaitCallback<String> { it.onSuccess("granted"); Cancellable.NO_OP })

        val failure = runCatching { awaitCallback<String> { it.onError(LibraryException("no location")); Cancellable.NO_OP } }
        assertEquals("no location", (failure.exceptionOrNull() as LibraryException).message)

        var requestCancelled = false
        // This block never calls back, so the coroutine stays suspended until it is cancelled.
        val waiting = launch { awaitCallback<String> { Cancellable { requestCancelled = true } } }
        // Runs the launched coroutine up to its suspension, so the request exists before cancel
        // reaches it.
        runCurrent()
        waiting.cancel()
        // Waits for the cancellation to finish before the flag is read.
        waiting.join()
        assertTrue(requestCancelled)

        val job = Job()
        val steps = mutableListOf<String>()
        // The expected text shows that the job is already cancelled when the handler runs.
        fromJob(job) { steps += "onCancel after job cancelled: ${job.isCancelled}" }.cancel()
        assertEquals(listOf("onCancel after job cancelled: true"), steps)
    }
}
