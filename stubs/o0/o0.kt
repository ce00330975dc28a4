// Stand-in for the data store: its value lives in a file; init tasks run under its lock.
package o0

import app.core.TaskHolder
import java.io.File
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class c_2(@JvmField val a: String)

class c0(@JvmField val f: File) {
    @JvmField val o = s_2()
    private val coordinator = i_2()

    fun h() = coordinator

    companion object {
        fun g(store: c0, flag: Boolean) = c_2(if (store.f.exists()) store.f.readText() else "")
    }
}

class i_2 {
    private val lock = Mutex()

    suspend fun b(block: suspend () -> Any?) = lock.withLock { block() }
}

class s_2 {
    @JvmField @Volatile var a: c_2? = null

    fun k(data: c_2) {
        a = data
    }
}

/** Runs each init task, a suspend function given the store, then reads what they left. */
class k_2(private val store: c0, private val holder: TaskHolder, unused: Any?) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        for (task in holder.tertiary as List<*>) {
            @Suppress("UNCHECKED_CAST")
            (task as suspend (c0) -> Unit)(store)
        }
        return c0.g(store, true)
    }
}
