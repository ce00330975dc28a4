/*
 * Tests the metadata TaskHolders against a module whose only class is the pkg/Names annotation,
 * which has a names parameter typed Array<Any>. One test finds a class's proto in a package by id
 * through a resolver and reports the id to a callback. Another caches one not-found class per id,
 * and a third maps enum entry names to their protos. Member and parameter annotations are stored
 * under signatures in owner.j. Annotation arguments, array values and a repeatable container's
 * elements are collected into result lists.
 */
package app.core

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Test
import z5.b_2
import z5.f_2

class MetadataTest {
    private val classA = b_2("pkg/A")
    private val annotation = b_2("pkg/Names")
    /**
     * The name table: indices 0 and 1 name the classes, and 2 and 3 name the enum entries, which
     * is how u5.t_2(2) and u5.t_2(3) resolve to RED and GREEN.
     */
    private val resolver = r7.h_2(listOf("pkg/A", "pkg/B", "RED", "GREEN"), null, 0, false)
    private val names = f_2("names")
    private val module = a5.z_2(mapOf(annotation to a5.f_2(annotation, null, listOf(d5.z0_2(names, "Array<Any>")))))
    /**
     * Ids missing from the module fall back to loadClass on this TaskHolder, which gives not-found
     * classes.
     */
    private val loader = a8.a_2(module, TaskHolder(p6.l(), module))
    private val owner = r7.h_2(loader, HashMap<Any?, Any?>(), 0, false)

    @Test
    fun findsClassDataInThePackage() {
        val protoA = u5.j_2(0, emptyList())
        val version = v5.a_2(1, 9, 0)
        val asked = ArrayList<b_2>()
        val finder = TaskHolder(u5.e0_2(listOf(protoA, u5.j_2(1, emptyList()))), resolver, version, m6.c0 { asked.add(it); a5.q0_2 })
        // j_2(0) resolves to pkg/A, so it is chosen over j_2(1). pkg/C matches no proto and gives
        // null.
        assertEquals(m6.d_2(resolver, protoA, version, a5.q0_2.a), finder.d(classA))
        assertEquals(listOf(classA), asked)
        assertNull(finder.d(b_2("pkg/C")))
    }

    @Test
    fun loadsOneNotFoundClassPerId() {
        val classes = TaskHolder(p6.l(), module)
        val first = classes.loadClass(classA, listOf(0))
        // The same id and arguments return the cached object; another id gets a new one.
        assertSame(first, classes.loadClass(classA, listOf(0)))
        assertEquals(classA, first.a)
        assertNotSame(first, classes.loadClass(b_2("pkg/B"), listOf(0)))
    }

    @Test
    fun findsEnumEntries() {
        val red = u5.t_2(2)
        val green = u5.t_2(3)
        val enum = o6.h_2(u5.j_2(0, listOf(red, green)), o6.n_2(o6.m_2(p6.l()), resolver))
        val entries = TaskHolder(enum)
        assertEquals(mapOf(f_2("RED") to red, f_2("GREEN") to green), entries.primary)
        assertNotNull((entries.secondary as p6.e).i(f_2("RED")))
        assertNull((entries.secondary as p6.e).i(f_2("BLUE")))
        assertEquals(setOf(f_2("RED"), f_2("GREEN")), (entries.tertiary as () -> Any?)())
    }

    @Test
    fun storesMemberAndParameterAnnotations() {
        val signature = s5.o_2("run()V")
        val member = TaskHolder(owner, signature)
        member.a(annotation, f5.a_2())!!.run {
            l(f_2("x"), 1)
            i()
        }
        // i() ends the member. A member that gets no annotation, like none()V, is expected to add
        // no entry.
        member.i()
        TaskHolder(owner, s5.o_2("none()V")).i()
        // Parameter annotations are keyed by the signature with @ and the parameter index
        // appended.
        member.visitParameterAnnotation(2, annotation, f5.a_2()).i()
        assertEquals(
            mapOf(
                signature to listOf(b5.c_2(annotation, mapOf(f_2("x") to 1))),
                s5.o_2("run()V@2") to listOf(b5.c_2(annotation, emptyMap())),
            ),
            owner.j,
        )
    }

    @Test
    fun collectsArrayArgumentsAndRepeatedAnnotations() {
        val result = ArrayList<Any?>()
        val visitor = loader.m(annotation, f5.a_2(), result)
        val array = visitor.j(names)!!
        array.w0("s")
        array.O(classA, f_2("RED"))
        array.q0(e6.f_2(classA, 0))
        array.b0(annotation).i()
        array.i()
        visitor.i()
        // The expected values follow the order of the array calls above: w0, O, q0, then b0.
        val values = listOf("s", e6.i_2(classA, f_2("RED")), e6.s_2(e6.q_2(e6.f_2(classA, 0))), e6.a_2(b5.c_2(annotation, emptyMap())))
        assertEquals(listOf(b5.c_2(annotation, mapOf(names to e6.x(values, "Array<Any>")))), result)
        val repeated = ArrayList<Any?>()
        // Ids ending in .Container count as repeat containers, so only the nested annotation
        // reaches repeated, not the container.
        val container = loader.m(b_2("pkg/Names.Container"), f5.a_2(), repeated).j(f_2("value"))!!
        container.b0(annotation).i()
        container.i()
        assertEquals(listOf(b5.c_2(annotation, emptyMap())), repeated)
    }
}
