// Stand-in for the HTTP client's call, async call and client, and the second multi-purpose holder.
package r7

import app.core.TaskHolder
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicInteger
import okhttp3.OkHttpClient
import okhttp3.Request

/** Kind 12 handles a channel's message: decodes it for the handler in j and encodes the handler's reply. */
class h_2(@JvmField var i: Any?, @JvmField var j: Any?, kind: Int, flag: Boolean) : t3.BinaryHandler {
    override fun invoke(message: ByteBuffer?, reply: (ByteBuffer?) -> Unit) {
        val codec = (i as TaskHolder).tertiary as t3.m_2
        (j as t3.b_2).a(codec.b(message)) { reply(codec.a(it)) }
    }
}

class o_2(@JvmField val a: TaskHolder, @JvmField val b: OkHttpClient = OkHttpClient())

class q_2(@JvmField val h: o_2, @JvmField val i: h_2) {
    @JvmField val c = h.b.newCall(Request.Builder().url((i.i as m7.m_2).u).method(i.j as String, null).build())

    fun i(e: IOException): IOException {
        c.cancel()
        return e
    }
}

class n_2(@JvmField val h: TaskHolder, @JvmField val j: q_2) : Runnable {
    @JvmField @Volatile var i = AtomicInteger()

    override fun run() {
        try {
            // Closing the response after onResponse differs from okhttp, where the callback owns
            // the response and must close its body itself.
            j.c.execute().use { h.onResponse(j, m7.t_2(it)) }
        } catch (e: IOException) {
            h.onFailure(j, e)
        } finally {
            TaskHolder.finish(j.h.a, null, this, 1)
        }
    }
}
