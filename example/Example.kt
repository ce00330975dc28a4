/*
 * Expects host and port as arguments; the holder closes its socket only after both c() and s() are
 * closed.
 */
import app.core.TaskHolder
import java.net.Socket
import okio.buffer

/** Sends HEAD / to host:port through a kind 1 TaskHolder and prints the status line. */
fun main(args: Array<String>) {
    val holder = TaskHolder(Socket(args[0], args[1].toInt()))
    holder.s().buffer().writeUtf8("HEAD / HTTP/1.0\r\n\r\n").flush()
    println(holder.c().buffer().readUtf8LineStrict())
    holder.c().close()
    holder.s().close()
}
