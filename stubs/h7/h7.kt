// Stand-in for an actor's message consumer.
package h7

typealias c_2 = suspend (Any?) -> Unit
