// Stand-in for two small functions: 4 ends an actor, 5 makes an enum entry for a name.
package e7

import app.core.TaskHolder

class c_2(private val kind: Int, private val a: Any?, private val b: Any?) : (Any?) -> Any? {
    override fun invoke(p: Any?): Any? = when (kind) {
        4 -> {
            @Suppress("UNCHECKED_CAST")
            (a as b5.f_2)(p as Throwable?)
            ((b as TaskHolder).tertiary as kotlinx.coroutines.channels.SendChannel<*>).close(p as Throwable?)
        }

        else -> if (((a as TaskHolder).primary as Map<*, *>).containsKey(p)) a5.f_2(p, b) else null
    }
}
