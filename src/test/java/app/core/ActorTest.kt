/*
 * Checks that a TaskHolder built from a d7.v_2 context, a cause callback and a consumer follows
 * the Job in that context. Cancelling the job hands its cause to the callback and closes the
 * tertiary channel for send. A context without a Job leaves the channel open and reports nothing.
 */
package app.core

import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class ActorTest {
    private val causes = ArrayList<Throwable?>()
    private val consumer: h7.c_2 = {}

    @Test
    fun learnsTheEndOfItsScope() {
        val job = Job()
        val actor = TaskHolder(d7.v_2(job), { causes.add(it) }, consumer)
        job.cancel("done")
        // single() also shows that the callback ran exactly once.
        assertEquals("done", causes.single()!!.message)
        assertTrue((actor.tertiary as Channel<*>).isClosedForSend)
    }

    @Test
    fun registersNothingWithoutAJob() {
        val actor = TaskHolder(d7.v_2(EmptyCoroutineContext), { causes.add(it) }, consumer)
        assertFalse((actor.tertiary as Channel<*>).isClosedForSend)
        assertEquals(listOf<Throwable?>(), causes)
    }
}
