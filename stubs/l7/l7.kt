// Stand-in for kotlinx-coroutines' mutex.
package l7

import kotlinx.coroutines.sync.Mutex

class d_2 {
    private val m = Mutex()

    suspend fun c() = m.lock()

    fun e(owner: Any?) = m.unlock(owner)
}
