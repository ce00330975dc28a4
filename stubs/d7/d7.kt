// Stand-in for kotlinx-coroutines' scope, job, completion handler and deferred; the work is kotlinx's.
package d7

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job

class v_2(private val context: CoroutineContext) {
    fun f() = w_2(context)
}

class w_2(private val context: CoroutineContext) {
    fun l(key: CoroutineContext.Key<*>): u0_2? = (context[key] as Job?)?.let { e1_2(it) }
}

object u_2 {
    @JvmField val i: CoroutineContext.Key<Job> = Job
}

interface u0_2

class e1_2(private val job: Job) : u0_2 {
    @OptIn(InternalCoroutinesApi::class)
    fun F(onCancelling: Boolean, invokeImmediately: Boolean, handler: q0_2) =
        job.invokeOnCompletion(onCancelling, invokeImmediately) { handler.a(it) }
}

class q0_2(@JvmField val a: (Any?) -> Any?)

object x {
    fun a() = m_2()
}

/** The state while incomplete. */
object o0_2

class m_2 {
    private val d = CompletableDeferred<Any?>()

    @OptIn(ExperimentalCoroutinesApi::class)
    fun B(): Any? = if (d.isCompleted) d.getCompleted() else o0_2

    fun H(value: Any?) = d.complete(value)
}
