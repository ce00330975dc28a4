/*
 * Checks a TaskHolder built from t3 parts, the name "chat", an optional Executor and 13.
 * sendMessage hands each message to the handler given to setHandler, and the handler's reply
 * reaches the send's callback. When an Executor is given, each send passes through it once. After
 * setHandler(null), callbacks receive null and the old handler sees nothing.
 */
package app.core

import java.util.concurrent.Executor
import org.junit.Assert.assertEquals
import org.junit.Test

class ChannelTest {
    private val received = ArrayList<Any?>()
    private val replies = ArrayList<Any?>()
    private val exclaim = t3.b_2 { message, reply ->
        received.add(message)
        reply.a("$message!")
    }

    @Test
    fun sendsAndHandlesMessages() {
        val channel = TaskHolder(t3.f_2(), "chat", t3.m_2(), null, 13)
        channel.setHandler(exclaim)
        channel.sendMessage("hi") { replies.add(it) }
        assertEquals(listOf<Any?>("hi!"), replies)
        // A null callback still gets the message to the handler.
        channel.sendMessage("quiet", null)
        assertEquals(listOf<Any?>("hi", "quiet"), received)
    }

    @Test
    fun usesTheTaskQueueAndClearsTheHandler() {
        var queued = 0
        val channel = TaskHolder(t3.f_2(), "chat", t3.m_2(), Executor { queued++; it.run() }, 13)
        channel.setHandler(exclaim)
        channel.sendMessage("hi") { replies.add(it) }
        assertEquals(1, queued)
        channel.setHandler(null)
        channel.sendMessage("again") { replies.add(it) }
        assertEquals(listOf("hi!", null), replies)
        assertEquals(listOf<Any?>("hi"), received)
    }
}
