// Stand-in for androidx collections' maps.
package m

typealias j_2 = java.util.HashMap<Any?, Any?>
typealias e = java.util.HashMap<Any?, Any?>
typealias g_2 = java.util.HashMap<Any?, Any?>
