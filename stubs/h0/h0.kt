// Stand-in for androidx's object pool.
package h0

typealias b_2 = java.util.ArrayDeque<Any?>
