/*
 * Checks runOnce on a TaskHolder built from an o0.c0 store over a temp file and a list of suspend
 * init functions. The list runs until one full pass succeeds, and afterwards the file's text is
 * loaded into store.o.a.a. A failing pass rethrows, leaves the holder incomplete and is run again
 * in full on the next runOnce.
 */
package app.core

import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class DataStoreTest {
    private val file = File.createTempFile("store", ".txt").apply { writeText("old") }
    private val store = o0.c0(file)
    private var runs = 0

    private fun complete(holder: TaskHolder) = (holder.secondary as d7.m_2).B() !is d7.o0_2

    @Test
    fun runsInitTasksOnce() = runBlocking {
        val write: suspend (o0.c0) -> Unit = {
            runs++
            it.f.writeText("new")
        }
        val holder = TaskHolder(store, listOf(write))
        holder.runOnce()
        assertEquals("new", store.o.a!!.a)
        assertTrue(complete(holder))
        // A second runOnce must not rerun the init list, so runs stays 1.
        holder.runOnce()
        assertEquals(1, runs)
        file.writeText("plain")
        // An empty init list still reads the file again, so text written outside the store shows
        // up.
        TaskHolder(store, emptyList<Any>()).runOnce()
        assertEquals("plain", store.o.a!!.a)
    }

    @Test
    fun retriesAfterAFailedTask() = runBlocking {
        val failOnce: suspend (o0.c0) -> Unit = { if (++runs == 1) throw IllegalStateException("fails") }
        val holder = TaskHolder(store, listOf(failOnce))
        assertThrows(IllegalStateException::class.java) { runBlocking { holder.runOnce() } }
        assertFalse(complete(holder))
        holder.runOnce()
        assertEquals(2, runs)
        assertTrue(complete(holder))
        assertEquals("old", store.o.a!!.a)
    }
}
