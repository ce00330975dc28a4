/*
 * Checks TaskHolder(Socket): s() writes to the socket and c() reads from it, and toString matches
 * the socket's. The socket closes only once both c() and s() are closed, and writing still works
 * after c() alone is closed. Each test connects a client to a loopback ServerSocket and accepts
 * the peer first.
 */
package app.core

import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import okio.buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class SocketTest {
    /**
     * Backlog 1 is enough, since only one client connects.
     */
    private val server = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
    private val socket = Socket(InetAddress.getLoopbackAddress(), server.localPort)
    private val peer = server.accept()
    private val holder = TaskHolder(socket)

    @After
    fun close() {
        peer.close()
        server.close()
    }

    @Test
    fun readsAndWritesTheSocket() {
        holder.s().buffer().writeUtf8("ping\n").flush()
        assertEquals("ping", peer.getInputStream().bufferedReader().readLine())
        peer.getOutputStream().write("pong\n".toByteArray())
        assertEquals("pong", holder.c().buffer().readUtf8LineStrict())
        assertEquals(socket.toString(), holder.toString())
    }

    @Test
    fun closesTheSocketOnceBothSidesAreClosed() {
        holder.c().close()
        assertFalse(socket.isClosed)
        holder.s().buffer().writeUtf8("still\n").flush()
        assertEquals("still", peer.getInputStream().bufferedReader().readLine())
        holder.s().close()
        assertTrue(socket.isClosed)
    }
}
