// Stand-in for kotlinx-coroutines' channel factory.
package f7

import kotlinx.coroutines.channels.Channel

object j_2 {
    /**
     * The overflow policy is ignored, so a full buffer always suspends senders, unlike kotlinx's
     * Channel factory, which applies the policy it is given.
     */
    fun a(capacity: Int, onBufferOverflow: Any?, mask: Int) = Channel<Any?>(capacity)
}
