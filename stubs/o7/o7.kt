// Stand-in for the HTTP client's utilities: empty tags, thread factory and the client's name.
package o7

import java.util.concurrent.ThreadFactory

object a_2 {
    @JvmField val a: Map<Any?, Any?> = emptyMap()
}

class e(private val name: String, private val daemon: Boolean) : ThreadFactory {
    override fun newThread(r: Runnable) = Thread(r, name).apply { isDaemon = daemon }
}

object f_2 {
    const val b = "OkHttp"
}
