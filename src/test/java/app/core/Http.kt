/*
 * serve starts a loopback HttpServer on a free port, backed by a cached thread pool, and answers
 * every path through one handler. asyncCall builds an r7.n_2 from the callback, the shared client,
 * the dispatcher and a request parsed by TaskHolder(8). waitUntil polls a condition until it
 * holds.
 */
package app.core

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.Executors
import okhttp3.OkHttpClient
import org.junit.Assert.assertTrue

/** A loopback HTTP server whose handler answers each exchange with a status and a body. */
fun serve(answer: (HttpExchange) -> Pair<Int, ByteArray>): HttpServer =
    HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/") { exchange ->
            val (code, body) = answer(exchange)
            // HttpServer takes -1 to mean no body, while 0 would start a chunked body.
            exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        executor = Executors.newCachedThreadPool()
        start()
    }

val client = OkHttpClient()

/** An async call for the url, built through a kind 8 holder, that reports to callback. */
fun asyncCall(dispatcher: TaskHolder, url: String, callback: TaskHolder): r7.n_2 {
    // After setUrl, primary holds the parsed url and secondary the method, which defaults to
    // "GET".
    val request = TaskHolder(8).apply { setUrl(url) }
    return r7.n_2(callback, r7.q_2(r7.o_2(dispatcher, client), r7.h_2(request.primary, request.secondary, 0, false)))
}

fun waitUntil(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition()) {
        // Fails the test after ten seconds, polling every 10 ms.
        assertTrue("timed out", System.currentTimeMillis() < end)
        Thread.sleep(10)
    }
}
