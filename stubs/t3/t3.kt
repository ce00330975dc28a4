// Stand-in for the engine's binary messenger, a codec, and the channel's callback and handler types.
package t3

import app.core.TaskHolder
import java.io.ByteArrayOutputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.nio.ByteBuffer

typealias BinaryHandler = (ByteBuffer?, (ByteBuffer?) -> Unit) -> Unit

/** Hands each message to the handler set for its channel name, on its task queue when it has one. */
class f_2 {
    private val handlers = HashMap<String?, Pair<BinaryHandler, n6.d_2?>>()

    fun E(name: String?, message: ByteBuffer?, reply: ((ByteBuffer?) -> Unit)?) {
        val (handler, queue) = synchronized(handlers) { handlers[name] } ?: return reply?.invoke(null) ?: Unit
        val task = Runnable { handler(message) { reply?.invoke(it) } }
        // With no task queue, the handler runs on the caller's thread here, whereas Flutter's
        // messenger posts such messages to the platform thread.
        if (queue != null) queue.execute(task) else task.run()
    }

    fun d(name: String?, handler: BinaryHandler?, taskQueue: n6.d_2?) {
        synchronized(handlers) { if (handler == null) handlers.remove(name) else handlers[name] = handler to taskQueue }
    }

    fun h(name: String?, handler: BinaryHandler?) = d(name, handler, null)
}

/** Encodes a message with Java serialization. */
class m_2 {
    fun a(message: Any?): ByteBuffer? = message?.let {
        val bytes = ByteArrayOutputStream()
        ObjectOutputStream(bytes).use { out -> out.writeObject(it) }
        ByteBuffer.wrap(bytes.toByteArray())
    }

    fun b(message: ByteBuffer?): Any? = message?.let {
        val bytes = ByteArray(it.remaining())
        it.get(bytes)
        ObjectInputStream(bytes.inputStream()).use { input -> input.readObject() }
    }
}

/** Decodes a reply with the holder's codec for the callback. */
class a_2(kind: Int, private val holder: TaskHolder, private val callback: c_2) : (ByteBuffer?) -> Unit {
    override fun invoke(reply: ByteBuffer?) = callback.a((holder.tertiary as m_2).b(reply))
}

fun interface c_2 {
    fun a(reply: Any?)
}

fun interface b_2 {
    fun a(message: Any?, reply: c_2)
}
