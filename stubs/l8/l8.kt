// Stand-in for the app's downloader: reports each status to the event sink it is given.
package l8

import android.net.Uri
import android.os.Handler
import java.io.File

class g_2(@JvmField val k: Handler, private val sink: (Boolean, Int, String?, Throwable?, Any?) -> Unit) {
    @JvmField var o: r7.q_2? = null
    @JvmField var s: String? = null

    fun e(error: Boolean, status: Int, message: String?, cause: Throwable?, extra: Any?) =
        sink(error, status, message, cause, extra)
}

/** Reports the finished file: status 3, its path, and the uri it was fetched for. */
class d_2(private val g: g_2, private val uri: Uri?, private val file: File) : Runnable {
    override fun run() = g.e(false, 3, file.path, null, uri)
}
