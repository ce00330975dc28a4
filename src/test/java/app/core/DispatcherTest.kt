/*
 * Drives TaskHolder(7) through TaskHolder.finish with async calls against a loopback server that
 * holds each response until release is counted down. The tests read the holder's secondary slot as
 * the deque of waiting calls and tertiary as the deque of running ones. A call starts running,
 * then leaves the deque when it is done. At most five run per host while a call to another host
 * still starts. A shut-down executor fails the call at once, and finishing a call that is not
 * running throws.
 */
package app.core

import java.io.InterruptedIOException
import java.util.ArrayDeque
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class DispatcherTest {
    private val release = CountDownLatch(1)
    /**
     * Each exchange blocks for up to ten seconds on release, so calls stay in the running deque
     * until a test counts it down.
     */
    private val server = serve {
        release.await(10, TimeUnit.SECONDS)
        200 to ByteArray(12)
    }
    private val dispatcher = TaskHolder(7)
    private val failures = ArrayList<Any?>()
    private val results = ArrayList<Any?>()

    @After
    fun stop() = server.stop(0)

    /**
     * Each call gets a fresh callback holder that puts its outcome in failures or results and
     * counts the latch down once it ends.
     */
    private fun lookups(latch: CountDownLatch) = TaskHolder(failures, latch, n7.a_2(), "a.test", results)

    private fun deque(slot: Any?) = slot as ArrayDeque<*>

    @Test
    fun runsACallAndFinishesIt() {
        release.countDown()
        val latch = CountDownLatch(1)
        // Passing the call with null and 0 enqueues it; the last test passes null, the call and 1
        // to mark a call finished.
        TaskHolder.finish(dispatcher, asyncCall(dispatcher, "http://localhost:${server.address.port}/", lookups(latch)), null, 0)
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        waitUntil { deque(dispatcher.tertiary).isEmpty() }
        assertTrue(deque(dispatcher.secondary).isEmpty())
        assertEquals(listOf<Any?>(), failures)
    }

    @Test
    fun keepsFivePerHostAndLetsAnotherHostPass() {
        val latch = CountDownLatch(7)
        repeat(6) {
            TaskHolder.finish(dispatcher, asyncCall(dispatcher, "http://localhost:${server.address.port}/", lookups(latch)), null, 0)
        }
        assertEquals(5, deque(dispatcher.tertiary).size)
        assertEquals(1, deque(dispatcher.secondary).size)
        TaskHolder.finish(dispatcher, asyncCall(dispatcher, "http://127.0.0.1:${server.address.port}/", lookups(latch)), null, 0)
        assertEquals(6, deque(dispatcher.tertiary).size)
        assertEquals(1, deque(dispatcher.secondary).size)
        release.countDown()
        assertTrue(latch.await(10, TimeUnit.SECONDS))
        waitUntil { deque(dispatcher.tertiary).isEmpty() && deque(dispatcher.secondary).isEmpty() }
        assertEquals(listOf<Any?>(), failures)
    }

    @Test
    fun failsCallsAfterShutdown() {
        dispatcher.executorService().shutdown()
        val latch = CountDownLatch(1)
        TaskHolder.finish(dispatcher, asyncCall(dispatcher, "http://localhost:${server.address.port}/", lookups(latch)), null, 0)
        // The latch is already zero, so the rejection is reported synchronously inside finish, as
        // an InterruptedIOException.
        assertEquals(0L, latch.count)
        assertEquals("executor rejected", (failures.single() as InterruptedIOException).message)
        assertTrue(deque(dispatcher.secondary).isEmpty())
    }

    @Test
    fun refusesToFinishACallThatIsNotRunning() {
        val call = asyncCall(dispatcher, "http://localhost:${server.address.port}/", lookups(CountDownLatch(1)))
        val e = assertThrows(IllegalStateException::class.java) { TaskHolder.finish(dispatcher, null, call, 1) }
        assertEquals("Call wasn't in-flight!", e.message)
    }
}
