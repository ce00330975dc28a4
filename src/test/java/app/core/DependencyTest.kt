/*
 * Uses TaskHolder(21) as a graph whose secondary m.j_2 maps each node to its dependency list.
 * visitDependency lists nodes dependencies-first and throws on a cycle. containsInChain finds an
 * o6.r_2 in the holder or in a holder nested as its first argument.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class DependencyTest {
    private fun order(vararg edges: Pair<String, List<String>>): List<Any?> {
        val graph = TaskHolder(21)
        edges.forEach { (node, dependencies) -> (graph.secondary as m.j_2)[node] = ArrayList(dependencies) }
        return ArrayList<Any?>().also { graph.visitDependency("a", it, HashSet()) }
    }

    @Test
    fun ordersDependenciesFirstAndRefusesCycles() {
        // a needs b and c, and b needs c: c comes first, then b, then a, and c is listed once
        // though it is reached twice.
        assertEquals(listOf("c", "b", "a"), order("a" to listOf("b", "c"), "b" to listOf("c")))
        val e = assertThrows(RuntimeException::class.java) { order("a" to listOf("b"), "b" to listOf("a")) }
        assertEquals("This graph contains cyclic dependencies", e.message)
    }

    @Test
    fun findsATypeAlongTheChain() {
        val outer = o6.r_2()
        val inner = o6.r_2()
        val chain = TaskHolder(TaskHolder(null, outer, null, null, 0), inner, null, null, 0)
        assertTrue(chain.containsInChain(inner))
        assertTrue(chain.containsInChain(outer))
        assertFalse(chain.containsInChain(o6.r_2()))
    }
}
