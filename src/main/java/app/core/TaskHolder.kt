/*
 * Holds four untyped slots plus a kind code, and each constructor fills the slots for one role.
 * The methods then cast the slots back to the types that role put there, so a method only works on
 * an instance built by the matching constructor. The roles include a call dispatcher with waiting
 * and running queues, request-builder defaults, a dependency sorter, a native-library loader,
 * annotation-argument collectors, HTTP callbacks for a download or an address lookup, a one-time
 * initializer guarded by a lock, and a glyph metadata index. i(), toString(), onFailure() and
 * onResponse() dispatch on kind to pick the branch that matches the slot layout.
 */
package app.core

import android.content.Context
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.text.SpannableString
import android.text.style.LocaleSpan
import android.text.style.TtsSpan
import android.text.style.URLSpan
import android.util.Log
import android.util.SparseArray
import i.p2_2
import io.flutter.embedding.engine.FlutterJNI
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.InterruptedIOException
import java.io.Serializable
import java.net.Socket
import java.nio.ByteBuffer
import java.util.ArrayDeque
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.Locale
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import okhttp3.RequestBody
import okio.Sink
import okio.Source

/**
 * The slots have no fixed types, and kind selects the branch in the methods that switch on it.
 * Several interfaces are implemented so that one instance can act as an annotation visitor, a
 * source/sink pair or a class lookup, depending on how it was built.
 */
class TaskHolder(
    @JvmField public var primary: Any?,
    @JvmField public var secondary: Any?,
    @JvmField public var tertiary: Any?,
    @JvmField public var quaternary: Any?,
    @JvmField public var kind: Int,
) : d8.u_2, m6.e, s5.m_2, s5.k_2, s5.l {

    /**
     * The flag is ignored, and all four slots stay null.
     */
    constructor(kind: Int, flag: Boolean) : this(null, null, null, null, kind)

    /**
     * This delegates straight to the primary constructor, so the kind-8 defaults set in
     * constructor(kind) (the "GET" method and the header holder) are not applied here, and all
     * slots stay null.
     */
    constructor(flag: Boolean) : this(null, null, null, null, 8)

    /**
     * The primary constructor first sets every slot to null, and then the per-kind defaults below
     * replace some of them.
     */
    constructor(kind: Int) : this(null, null, null, null, kind) {
        when (kind) {
            // finish() and findCallByHost() treat secondary as the queue of waiting calls and
            // tertiary as the queue of running calls.
            7 -> {
                secondary = ArrayDeque<Any?>()
                tertiary = ArrayDeque<Any?>()
                quaternary = ArrayDeque<Any?>()
            }

            // setMethod() later replaces the "GET" in secondary, setHeader() writes into the
            // holder in tertiary, and setUrl() fills primary.
            8 -> {
                quaternary = o7.a_2.a
                secondary = "GET"
                tertiary = d1.w0_2(1, false)
            }

            // visitDependency() reads the edge lists for each node from the map in secondary.
            21 -> {
                primary = h0.b_2(10)
                secondary = m.j_2(0)
                tertiary = ArrayList<Any?>()
                quaternary = HashSet<Any?>()
            }

            // primary is the set of library names that loadNativeLibrary() has already loaded.
            // quaternary stays null, so logFormat() forwards nothing until a logger is placed
            // there.
            22 -> {
                val systemLoader = x4.l()
                val extractor = x4.k_2()
                primary = HashSet<Any?>()
                secondary = systemLoader
                tertiary = extractor
            }

            else -> {
                primary = m.e(0)
                secondary = SparseArray<Any?>()
                tertiary = m.g_2()
                quaternary = m.e(0)
            }
        }
    }

    /**
     * Both values are built from this, so they can only be assigned after the delegating call has
     * finished.
     */
    constructor(storageManager: p6.l, module: a5.z_2) : this(storageManager, module, null, null, 0) {
        tertiary = storageManager.b(a5.d0(this, 1))
        quaternary = storageManager.b(a5.d0(this, 0))
    }

    /**
     * d() looks class protos up in quaternary, using the name resolver in primary, the version in
     * secondary and the provider in tertiary.
     */
    constructor(
        proto: u5.e0_2,
        nameResolver: r7.h_2,
        metadataVersion: v5.a_2,
        sourceProvider: m6.c0,
    ) : this(nameResolver, metadataVersion, sourceProvider, null, 6) {
        // associateBy builds a LinkedHashMap, which d() casts back to. When two protos resolve to
        // the same class id, the later one replaces the earlier.
        quaternary = proto.n.associateBy { r4.c0.v(nameResolver, (it as u5.j_2).l_2) }
    }

    /**
     * primary holds the scope, secondary the consumer, and tertiary and quaternary the values
     * built by f7.j_2.a and m6.l.
     */
    constructor(scope: d7.v_2, onComplete: b5.f_2, consumer: h7.c_2) : this(
        scope,
        consumer,
        f7.j_2.a(Int.MAX_VALUE, null, 6),
        m6.l(2),
        11
    ) {
        // The scope's context is queried under the key d7.u_2.i. Only when that element is present
        // is a handler wrapping onComplete and this registered on it; without it, onComplete is
        // never attached here.
        val job = scope.f().l(d7.u_2.i) as d7.u0_2?
        if (job != null) {
            val handler = e7.c_2(4, onComplete, this)
            (job as d7.e1_2).F(false, true, d7.q0_2(handler))
        }
    }

    /**
     * The source returned by c() and the sink returned by s() are built from this, so they are set
     * after the delegation. toString() prints the socket held in primary.
     */
    @Throws(IOException::class)
    constructor(socket: Socket) : this(socket, AtomicInteger(), null, null, 1) {
        tertiary = e8.d_2(this)
        quaternary = e8.c_2(this)
    }

    /**
     * Slot layout: primary is the metadata list, secondary the codepoint chars, tertiary the root
     * node that each glyph is added to, and quaternary the typeface.
     */
    constructor(typeface: Typeface, metadataList: t0.b_2) : this(metadataList, null, s0.u_2(1024), typeface, 15) {
        // length of the flatbuffer vector at field 6
        val listOffset = metadataList.b(6)
        // A field offset of 0 means the field is absent, which gives length 0. Otherwise the int
        // stored at the field position is a relative offset to the vector, and the int at that
        // position is the vector's element count.
        val listLength = if (listOffset != 0) {
            val vectorStart = listOffset + metadataList.h
            val lengthPosition = (metadataList.k as ByteBuffer).getInt(vectorStart) + vectorStart
            (metadataList.k as ByteBuffer).getInt(lengthPosition)
        } else {
            0
        }
        // Each entry gets two chars, because Character.toChars writes at index * 2. A
        // supplementary codepoint fills both chars, while a BMP codepoint fills only the first.
        // For example, a list of 3 entries needs 6 chars.
        secondary = CharArray(listLength * 2)
        // This reads the same field 6 again, so count equals listLength and the loop stays within
        // the char array.
        val countOffset = metadataList.b(6)
        val count = if (countOffset != 0) {
            val vectorStart = countOffset + metadataList.h
            val lengthPosition = (metadataList.k as ByteBuffer).getInt(vectorStart) + vectorStart
            (metadataList.k as ByteBuffer).getInt(lengthPosition)
        } else {
            0
        }
        for (index in 0 until count) {
            val glyph = s0.x(this, index)
            val idTable = glyph.b()
            val idOffset = idTable.b(4)
            // The codepoint id is read from the field at vtable offset 4, and an absent field
            // gives codepoint 0.
            Character.toChars(
                if (idOffset != 0) (idTable.k as ByteBuffer).getInt(idOffset + idTable.h) else 0,
                secondary as CharArray,
                index * 2
            )
            val lengthTable = glyph.b()
            val lengthOffset = lengthTable.b(16)
            // The vector at vtable offset 16 is the glyph's codepoint sequence, and its length is
            // passed with the non-empty condition to r4.c0.g.
            val codepointsLength = if (lengthOffset != 0) {
                val vectorStart = lengthOffset + lengthTable.h
                val lengthPosition = (lengthTable.k as ByteBuffer).getInt(vectorStart) + vectorStart
                (lengthTable.k as ByteBuffer).getInt(lengthPosition)
            } else {
                0
            }
            r4.c0.g("invalid metadata codepoint length", codepointsLength > 0)
            val root = tertiary as s0.u_2
            val endTable = glyph.b()
            val endOffset = endTable.b(16)
            val endLength = if (endOffset != 0) {
                val vectorStart = endOffset + endTable.h
                val lengthPosition = (endTable.k as ByteBuffer).getInt(vectorStart) + vectorStart
                (endTable.k as ByteBuffer).getInt(lengthPosition)
            } else {
                0
            }
            // The last index of the same vector is passed, so a glyph with 3 codepoints is added
            // over the range 0 to 2.
            root.a(glyph, 0, endLength - 1)
        }
    }

    /**
     * The dns argument is not stored. The else branches of onFailure() and onResponse() read
     * failures from primary, the latch from secondary, the hostname from tertiary and the results
     * from quaternary.
     */
    constructor(
        failures: ArrayList<Any?>,
        latch: CountDownLatch,
        dns: n7.a_2,
        hostname: String?,
        results: ArrayList<Any?>,
    ) : this(failures, latch, hostname, results, 9)

    /**
     * secondary collects the member's annotations through a(), and i() stores the list in owner.j
     * under the signature held in primary.
     */
    constructor(owner: r7.h_2, signature: s5.o_2) : this(signature, ArrayList<Any?>(), owner, owner, 17)

    /**
     * O(), q0() and w0() append elements to the list in primary. i() then turns that list into the
     * argument value that tertiary names on the visitor in quaternary.
     */
    constructor(loader: a8.a_2, name: z5.f_2?, visitor: p2_2) : this(ArrayList<Any?>(), loader, name, visitor, 19)

    /**
     * b0() creates this holder for a nested annotation in an array. i() appends that annotation to
     * the parent's list held in tertiary.
     */
    constructor(visitor: p2_2, parent: TaskHolder, arguments: ArrayList<Any?>) : this(
        visitor,
        visitor,
        parent,
        arguments,
        18
    )

    /**
     * onFailure() and onResponse() under kind 5 read the file from primary, the path from
     * secondary, the uri from tertiary and the downloader from quaternary.
     */
    constructor(downloader: l8.g_2, destination: File, path: String?, uri: Uri?) : this(
        destination,
        path,
        uri,
        downloader,
        5
    )

    /**
     * primary maps each proto by its resolved name. secondary and tertiary are created through the
     * descriptor's storage manager and both capture this, so they come after the delegation.
     */
    constructor(classDescriptor: o6.h_2) : this(null, null, null, classDescriptor, 12) {
        primary = classDescriptor.l_2.A.associateBy { r4.c0.y(classDescriptor.s.b, (it as u5.t_2).k) }
        secondary = classDescriptor.s.a.a.c(e7.c_2(5, this, classDescriptor))
        val storageManager = classDescriptor.s.a.a
        tertiary = p6.i_2(storageManager, a5.o0_2(16, this))
    }

    /**
     * primary is the lock and secondary is the completion state, both used by runOnce(). tertiary
     * is a copy of the task list, so later changes to the caller's list do not reach initData().
     */
    constructor(dataStore: o0.c0, initTasks: List<*>) : this(
        l7.d_2(),
        d7.x.a(),
        initTasks.toList(),
        dataStore,
        10
    )

    /**
     * The argument order differs from the slot order: owner goes to tertiary and value goes to
     * quaternary.
     */
    constructor(name: String?, values: Array<String>?, value: String?, owner: s3.p_2?) : this(
        name,
        values,
        owner,
        value,
        16
    )

    /**
     * This and the next two callbacks append to the list in primary, so they need the kind-19
     * layout.
     */
    override fun O(enumClassId: z5.b_2, entryName: z5.f_2) {
        (primary as ArrayList<Any?>).add(e6.i_2(enumClassId, entryName))
    }

    override fun q0(value: e6.f_2) {
        (primary as ArrayList<Any?>).add(e6.s_2(e6.q_2(value)))
    }

    /**
     * The raw value is converted by the loader in secondary, using the argument name held in
     * tertiary.
     */
    override fun w0(value: Any?) {
        (primary as ArrayList<Any?>).add(a8.a_2.a(secondary as a8.a_2, tertiary as z5.f_2?, value))
    }

    /**
     * Every annotation on the member is collected into the one shared list in secondary. The
     * loader is taken from the owner's i field.
     */
    override fun a(classId: z5.b_2, source: f5.a_2): s5.k_2 {
        return ((tertiary as r7.h_2).i as a8.a_2).m(classId, source, secondary as ArrayList<Any?>)
    }

    /**
     * The key is the member signature plus "@" and the index, so signature "m" with index 2 gives
     * "m@2". The list is created on first use and stored in owner.j at once, so an empty list can
     * remain there, unlike the kind-17 path in i(). This needs the kind-17 layout.
     */
    public fun visitParameterAnnotation(index: Int, classId: z5.b_2, source: f5.a_2): p2_2 {
        val signature = primary as s5.o_2
        val parameterSignature = s5.o_2(signature.a + "@" + index)
        val owner = quaternary as r7.h_2
        val annotations = owner.j as HashMap<Any?, Any?>
        var list = annotations[parameterSignature] as MutableList<Any?>?
        if (list == null) {
            list = ArrayList()
            annotations[parameterSignature] = list
        }
        return (owner.i as a8.a_2).m(classId, source, list)
    }

    /**
     * This is a depth-first topological order, in which a node is appended only after all its
     * edges. For edges a→b and b→c, visiting a yields c, b, a. isProcessed holds just the nodes on
     * the current path, so meeting one of them again means a cycle. Nodes already in result return
     * early, so a shared dependency is added once, and a node with no entry in the map is a leaf.
     */
    public fun visitDependency(node: Any?, result: ArrayList<Any?>, isProcessed: HashSet<Any?>) {
        if (result.contains(node)) {
            return
        }
        if (isProcessed.contains(node)) {
            throw RuntimeException("This graph contains cyclic dependencies")
        }
        isProcessed.add(node)
        val edges = (secondary as m.j_2).get(node) as ArrayList<Any?>?
        if (edges != null) {
            val size = edges.size
            for (index in 0 until size) {
                visitDependency(edges[index], result, isProcessed)
            }
        }
        isProcessed.remove(node)
        result.add(node)
    }

    /**
     * m, n, j, k and l forward to the visitor in primary, which is the kind-18 layout.
     */
    override fun m(name: z5.f_2?, value: e6.f_2) {
        (primary as p2_2).m(name, value)
    }

    override fun n(name: z5.f_2?, enumClassId: z5.b_2, entryName: z5.f_2) {
        (primary as p2_2).n(name, enumClassId, entryName)
    }

    override fun j(name: z5.f_2?): s5.l? {
        return (primary as p2_2).j(name)
    }

    override fun k(classId: z5.b_2, name: z5.f_2?): s5.k_2? {
        return (primary as p2_2).k(classId, name)
    }

    override fun l(name: z5.f_2?, value: Any?) {
        (primary as p2_2).l(name, value)
    }

    /**
     * The nested annotation collects its arguments into args. Wrapping it as kind 18, with this as
     * the parent, lets i() append the finished annotation to this holder's list. This needs the
     * loader in secondary, which is the kind-19 layout.
     */
    override fun b0(classId: z5.b_2): s5.k_2 {
        val args = ArrayList<Any?>()
        val visitor = (secondary as a8.a_2).l(classId, a5.q0_2.a, args)
        return TaskHolder(visitor, this, args)
    }

    override fun i() {
        when (kind) {
            // The inner visitor is finished first. single() then requires exactly one collected
            // element and throws on zero or on several.
            18 -> {
                (secondary as p2_2).i()
                ((tertiary as TaskHolder).primary as ArrayList<Any?>).add(
                    e6.a_2((quaternary as ArrayList<Any?>).single() as b5.c_2)
                )
            }

            // An empty list is never stored, so members without annotations leave owner.j
            // unchanged.
            17 -> {
                (secondary as ArrayList<Any?>).run {
                    if (isNotEmpty()) {
                        ((tertiary as r7.h_2).j as HashMap<Any?, Any?>)[primary as s5.o_2?] = this
                    }
                }
            }

            else -> {
                val visitor = quaternary as p2_2
                val name = tertiary as z5.f_2?
                val arguments = primary as ArrayList<Any?>
                if (name != null) {
                    // When the annotation class declares a parameter with this name, the list
                    // becomes an array value of that parameter's type. Otherwise, if the loader's
                    // j accepts the visitor's class id and the name is "value", the classes of the
                    // array's class-literal elements are added to visitor.n.
                    val parameter = y7.g_2.u(name, visitor.l_2 as a5.f_2)
                    if (parameter != null) {
                        (visitor.j as HashMap<Any?, Any?>)[name] = e6.x(
                            z6.k_2.d(arguments),
                            (parameter as d5.z0_2).e()
                        )
                    } else if ((visitor.k as a8.a_2).j(visitor.m as z5.b_2) && name.b() == "value") {
                        (visitor.n as MutableList<Any?>).addAll(
                            arguments.filterIsInstance<e6.a_2>().map { it.a as b5.c_2 }
                        )
                    }
                }
            }
        }
    }

    /**
     * This and s() return the objects built in the socket constructor, so they are only valid for
     * kind 1.
     */
    override fun c(): Source {
        return tertiary as e8.d_2
    }

    override fun s(): Sink {
        return quaternary as e8.c_2
    }

    /**
     * Name and value go through a.a_2.s and a.a_2.t before the holder in tertiary is changed.
     * headers.e(name) runs before the new pair is added.
     */
    public fun setHeader(name: String, value: String) {
        val headers = tertiary as d1.w0_2
        a.a_2.s(name)
        a.a_2.t(value, name)
        headers.e(name)
        a.a_2.g(headers, name, value)
    }

    /**
     * An unknown class id gives null. The provider in tertiary is called with the id before the
     * descriptor is built.
     */
    override fun d(classId: z5.b_2): m6.d_2? {
        val classProto =
            (quaternary as LinkedHashMap<Any?, Any?>)[classId] as u5.j_2? ?: return null
        val nameResolver = primary as r7.h_2
        val metadataVersion = secondary as v5.a_2
        (tertiary as m6.c0).i(classId)
        val source: a5.r0_2 = a5.q0_2.a
        return m6.d_2(nameResolver, classProto, metadataVersion, source)
    }

    /**
     * The file lives in the app-private "lib" directory, under the name that x4.l.d maps the
     * library to.
     */
    public fun libraryFile(context: Context, library: String): File {
        val fileName = x4.l.d(library)
        return File(context.getDir("lib", Context.MODE_PRIVATE), fileName)
    }

    /**
     * A name already in the set returns at once. Otherwise System.loadLibrary is tried first. If
     * it throws UnsatisfiedLinkError, the library is extracted from the app's ZIP into the private
     * directory when missing and loaded from there with System.load. An existing file is reused
     * without extracting.
     */
    public fun loadNativeLibrary(context: Context?, library: String) {
        require(context != null) { "Given context is null" }
        require(library.length != 0) { "Given library is either null or empty" }
        logFormat("Beginning load of %s...", library)
        val loadedLibraries = primary as HashSet<String>
        if (loadedLibraries.contains(library)) {
            logFormat("%s already loaded previously!", library)
            return
        }
        try {
            System.loadLibrary(library)
            loadedLibraries.add(library)
            logFormat("%s (%s) was loaded normally!", library, null)
        } catch (error: UnsatisfiedLinkError) {
            logFormat("Loading the library normally failed: %s", Log.getStackTraceString(error))
            logFormat("%s (%s) was not loaded normally, re-linking...", library, null)
            val file = libraryFile(context, library)
            if (!file.exists()) {
                // drop older copies of the library before extracting it again
                val libraryDir = context.getDir("lib", Context.MODE_PRIVATE)
                val mappedName = x4.l.d(library)
                // Files matching the filter for the mapped name are deleted, except the target
                // path itself.
                val staleFiles = libraryDir.listFiles(z1.a_2(mappedName))
                if (staleFiles != null) {
                    for (staleFile in staleFiles) {
                        if (staleFile.absolutePath != file.absolutePath) {
                            staleFile.delete()
                        }
                    }
                }
                // An empty SUPPORTED_ABIS falls back to CPU_ABI, plus CPU_ABI2 when that is
                // non-empty.
                var abis: Array<String> = Build.SUPPORTED_ABIS
                if (abis.size <= 0) {
                    val secondaryAbi = Build.CPU_ABI2
                    abis = if (secondaryAbi != null && secondaryAbi.length != 0) {
                        arrayOf(Build.CPU_ABI, secondaryAbi)
                    } else {
                        arrayOf(Build.CPU_ABI)
                    }
                }
                val libraryName = x4.l.d(library)
                var entry: r7.h_2? = null
                try {
                    // The result carries the open ZipFile in i and the entry in j. The finally
                    // block below closes the ZipFile even when the not-found error is thrown.
                    entry = x4.k_2.e(context, abis, libraryName, this)
                    if (entry == null) {
                        val foundLibraries = try {
                            x4.k_2.f(context, libraryName)
                        } catch (e: Exception) {
                            // If listing the libraries fails, the exception text is shown in place
                            // of the list.
                            arrayOf(e.toString())
                        }
                        throw a3.n_2(
                            a5.c_2.k(
                                StringBuilder("Could not find '").append(libraryName)
                                    .append("'. Looked for: ").append(Arrays.toString(abis))
                                    .append(", but only found: "),
                                Arrays.toString(foundLibraries),
                                "."
                            )
                        )
                    }
                    val zipFile = entry.i as ZipFile
                    // At most 5 attempts are made. Failing to create the file, an IOException
                    // while copying, or a size mismatch each use one attempt. After the fifth, the
                    // loop ends and System.load below is still called.
                    var attempt = 0
                    while (true) {
                        if (attempt >= 5) {
                            if (quaternary != null) {
                                FlutterJNI.a("FATAL! Couldn't extract the library from the APK!")
                            }
                            break
                        }
                        attempt++
                        logFormat("Found %s! Extracting...", libraryName)
                        try {
                            if (!file.exists() && !file.createNewFile()) {
                                continue
                            }
                        } catch (e: IOException) {
                            continue
                        }
                        var input: InputStream? = null
                        var output: FileOutputStream? = null
                        var extracted = false
                        try {
                            input = zipFile.getInputStream(entry.j as ZipEntry)
                            output = FileOutputStream(file)
                            val buffer = ByteArray(4096)
                            var written = 0L
                            while (true) {
                                val read = input.read(buffer)
                                if (read == -1) {
                                    break
                                }
                                output.write(buffer, 0, read)
                                written += read.toLong()
                            }
                            output.flush()
                            output.fd.sync()
                            // Success requires the copied byte count to equal the file length
                            // after sync. For example, reads of 4096 and 1000 bytes need a
                            // 5096-byte file.
                            extracted = written == file.length()
                        } catch (e: IOException) {
                            // the attempt is repeated
                        } finally {
                            x4.k_2.b(input)
                            x4.k_2.b(output)
                        }
                        if (!extracted) {
                            continue
                        }
                        // The file is made readable and executable for everyone and writable for
                        // the owner.
                        file.setReadable(true, false)
                        file.setExecutable(true, false)
                        file.setWritable(true)
                        break
                    }
                } finally {
                    if (entry != null) {
                        try {
                            (entry.i as ZipFile).close()
                        } catch (ignored: IOException) {
                        }
                    }
                }
            }
            System.load(file.absolutePath)
            loadedLibraries.add(library)
            logFormat("%s (%s) was re-linked!", library, null)
        }
    }

    override fun toString(): String {
        return when (kind) {
            1 -> (primary as Socket).toString()
            else -> super.toString()
        }
    }

    /**
     * Formats a string and passes it on when a logger is set.
     *
     * @param format format specification
     * @param args   format args
     */
    public fun logFormat(format: String, vararg args: Any?) {
        // Locale.US keeps the number and text formatting independent of the device locale. The
        // message is formatted even when no logger is set.
        val message = String.format(Locale.US, format, *args)
        if (quaternary != null) {
            FlutterJNI.a(message)
        }
    }

    public fun setUrl(url: String) {
        var target = url
        if (target.startsWith("ws:", ignoreCase = true)) {
            target = "http:" + target.substring(3)
        } else if (target.startsWith("wss:", ignoreCase = true)) {
            target = "https:" + target.substring(4)
        }
        val builder = m7.l()
        builder.c(null, target)
        primary = builder.a()
    }

    public fun toSpannable(): SpannableString? {
        // A null text in primary gives null.
        val text = primary as String? ?: return null
        val spannable = SpannableString(text)
        val annotations = secondary as List<io.flutter.view.j_2>?
        if (annotations != null) {
            for (annotation in annotations) {
                // Type 0 adds a verbatim TTS span over the annotation's range, and type 1 adds a
                // locale span from its language tag. Other types add nothing.
                val type = q.h_2.b(annotation.c)
                if (type == 0) {
                    val tts = TtsSpan.Builder<TtsSpan.Builder<*>>(TtsSpan.TYPE_VERBATIM)
                    spannable.setSpan(tts.build(), annotation.a, annotation.b, 0)
                } else if (type == 1) {
                    val languageTag = (annotation as io.flutter.view.h_2).d
                    val locale = Locale.forLanguageTag(languageTag)
                    spannable.setSpan(LocaleSpan(locale), annotation.a, annotation.b, 0)
                }
            }
        }
        // The whole-text URL span and the whole-text locale span are each added only when their
        // slot is non-empty.
        val url = quaternary as String?
        if (!url.isNullOrEmpty()) {
            spannable.setSpan(URLSpan(url), 0, text.length, 0)
        }
        val languageTag = tertiary as String?
        if (!languageTag.isNullOrEmpty()) {
            val locale = Locale.forLanguageTag(languageTag)
            spannable.setSpan(LocaleSpan(locale), 0, text.length, 0)
        }

        return spannable
    }

    public fun loadClass(classId: z5.b_2, parameters: List<Any?>): a5.f_2 {
        // The lookup in quaternary is keyed by the class id together with the parameter list.
        return (quaternary as p6.e).i(a5.b0_2(classId, parameters)) as a5.f_2
    }

    /**
     * The chain is walked through primary. The result is true if this node or any ancestor holds
     * type in secondary, and false once a null parent is reached.
     */
    public fun containsInChain(type: o6.r_2): Boolean {
        if ((secondary as o6.r_2) != type) {
            val parent = primary as TaskHolder?
            if (parent == null || !parent.containsInChain(type)) {
                return false
            }
        }
        return true
    }

    public fun setMethod(method: String, body: RequestBody?) {
        // Without a body, POST, PUT, PATCH, PROPPATCH, QUERY and REPORT are rejected. With a body,
        // r5.t_2.t must accept the method. For example, ("GET", null) passes and ("POST", null)
        // fails. Only the method is stored.
        require(method.isNotEmpty()) { "method.isEmpty() == true" }
        if (body == null) {
            require(
                !(method == "POST" || method == "PUT" || method == "PATCH" ||
                        method == "PROPPATCH" || method == "QUERY" || method == "REPORT")
            ) { "method $method must have a request body." }
        } else {
            require(r5.t_2.t(method)) { "method $method must not have a request body." }
        }
        this.secondary = method
    }

    public fun onFailure(call: r7.q_2, e: IOException) {
        when (kind) {
            // The downloader reports code 8 with the message and exception, and its o field is
            // cleared.
            5 -> {
                val downloader = quaternary as l8.g_2
                downloader.e(true, 8, e.message, e, null)
                downloader.o = null
            }

            else -> {
                // The list is locked because several callbacks may add to it at once. The latch is
                // counted down once per callback, so a waiter sees every result.
                val failures = primary as ArrayList<Any?>
                synchronized(failures) {
                    failures.add(e)
                }
                (secondary as CountDownLatch).countDown()
            }
        }
    }

    public fun onResponse(call: r7.q_2, response: m7.t_2) {
        when (kind) {
            5 -> {
                val downloader = quaternary as l8.g_2
                // A non-success status is reported; the body is still written below, but not posted.
                if (!response.w) {
                    downloader.e(true, 8, "Http request finished with status " + response.k, null, null)
                }
                try {
                    // The response body is written to the file in primary, and the sink is closed
                    // even if writing fails.
                    val sink = y7.g_2.d0(primary as File)
                    val bufferedSink = d8.o_2(sink)
                    try {
                        val body = response.n
                        if (body != null) {
                            bufferedSink.c(body.d())
                        }
                    } finally {
                        bufferedSink.close()
                    }
                } catch (e: u7.d0) {
                    downloader.o = null
                    return
                } catch (e: IOException) {
                    downloader.e(true, 8, e.message, e, null)
                    downloader.o = null
                    return
                } catch (e: RuntimeException) {
                    downloader.e(true, 8, e.message, e, null)
                    downloader.o = null
                    return
                }
                val path = secondary as String
                val uri = tertiary as Uri?
                val file = File(path)
                if (!file.exists()) {
                    downloader.e(true, 8, "File was not downloaded", null, null)
                } else {
                    val checksum = downloader.s
                    var verified = response.w
                    // The checksum is verified only when one is set. A mismatch or an exception
                    // reports code 9, and only a verified file of a successful response is posted.
                    if (checksum != null) {
                        try {
                            if (!y7.g_2.h0(file, checksum)) {
                                downloader.e(true, 9, "Checksum verification failed", null, null)
                                verified = false
                            }
                        } catch (e: RuntimeException) {
                            downloader.e(true, 9, e.message, e, null)
                            verified = false
                        }
                    }
                    if (verified) {
                        downloader.k.post(l8.d_2(downloader, uri, file))
                    }
                }
                downloader.o = null
            }

            else -> {
                // An exception while parsing the addresses is recorded as a failure. Either way,
                // the latch is counted down exactly once.
                val hostname = tertiary as String?
                val results = quaternary as ArrayList<Any?>
                val failures = primary as ArrayList<Any?>
                try {
                    val addresses = n7.a_2.c(hostname, response)
                    synchronized(results) {
                        results.addAll(addresses)
                    }
                } catch (e: Exception) {
                    synchronized(failures) {
                        failures.add(e)
                    }
                }
                (secondary as CountDownLatch).countDown()
            }
        }
    }

    /**
     * The state is checked both before and after taking the lock, so callers that raced past the
     * first check run initData() only once. If initData() throws, H(Unit) is skipped and the lock
     * is still released.
     */
    public suspend fun runOnce() {
        if ((secondary as d7.m_2).B() !is d7.o0_2) {
            return
        }
        val mutex = primary as l7.d_2
        mutex.c()
        try {
            if ((secondary as d7.m_2).B() !is d7.o0_2) {
                return
            }
            initData()
            (secondary as d7.m_2).H(Unit)
        } finally {
            mutex.e(null)
        }
    }

    /**
     * The message is encoded by the codec in tertiary. A reply handler is wrapped only when a
     * callback is given.
     */
    public fun sendMessage(message: Serializable?, callback: t3.c_2?) {
        (primary as t3.f_2).E(
            secondary as String?,
            (tertiary as t3.m_2).a(message),
            callback?.let { t3.a_2(0, this, it) }
        )
    }

    /**
     * A null handler is passed as null. The task-queue variant is used only when quaternary holds
     * a queue.
     */
    public fun setHandler(handler: t3.b_2?) {
        val channelName = secondary as String?
        val messenger = primary as t3.f_2
        val taskQueue = quaternary as n6.d_2?
        if (taskQueue != null) {
            messenger.d(
                channelName,
                if (handler != null) r7.h_2(this, handler, 12, false) else null,
                taskQueue
            )
        } else {
            messenger.h(channelName, if (handler != null) r7.h_2(this, handler, 12, false) else null)
        }
    }

    /**
     * Running calls are searched before waiting ones, and the first call whose host equals host is
     * returned.
     */
    public fun findCallByHost(host: String?): r7.n_2? {
        for (call in tertiary as ArrayDeque<r7.n_2>) {
            if ((call.j.i.i as m7.m_2).d == host) {
                return call
            }
        }

        for (call in secondary as ArrayDeque<r7.n_2>) {
            if ((call.j.i.i as m7.m_2).d == host) {
                return call
            }
        }

        return null
    }

    @Synchronized
    public fun executorService(): ExecutorService {
        if (primary == null) {
            // The pool has zero core threads, no upper limit and a 60-second keep-alive. Its
            // SynchronousQueue makes each task go straight to an idle or new thread. Because the
            // method is synchronized, only one pool is created.
            primary = ThreadPoolExecutor(
                0,
                Int.MAX_VALUE,
                60L,
                TimeUnit.SECONDS,
                SynchronousQueue<Runnable>(),
                o7.e(o7.f_2.b + " Dispatcher", false)
            )
        }
        return primary as ThreadPoolExecutor
    }

    /**
     * A non-null, non-empty task list is run through dataStore.h().b. Otherwise o0.c0.g is used.
     * Either result is passed to the data store's o.k.
     */
    public suspend fun initData() {
        val dataStore = quaternary as o0.c0
        val tasks = tertiary as List<*>?
        val data = if (tasks != null && !tasks.isEmpty()) {
            dataStore.h().b(o0.k_2(dataStore, this, null)) as o0.c_2
        } else {
            o0.c0.g(dataStore, false) as o0.c_2
        }
        (quaternary as o0.c0).o.k(data)
    }

    companion object {
        /**
         * Under the lock, the finished call is removed from the running queue and the enqueued one
         * is added to the waiting queue. Waiting calls are then promoted while fewer than 64 are
         * running and their host counter is below 5. Outside the lock, the promoted calls are
         * executed, or they are failed if the pool is shut down.
         */
        @JvmStatic
        fun finish(
            dispatcher: TaskHolder,
            enqueuedCall: r7.n_2?,
            finishedCall: r7.n_2?,
            mask: Int,
        ) {
            // mask bits 1 and 4 clear the enqueued and the finished call
            val enqueued = if ((mask and 1) != 0) null else enqueuedCall
            // For example, mask 3 has bit 1 set and bit 4 clear, so finish(d, null, call, 3) only
            // marks call as finished.
            val finished = if ((mask and 4) != 0) null else finishedCall
            // The shutdown state is read once, before the lock, and it decides the branch both
            // inside and after it.
            val shutdown = dispatcher.executorService().isShutdown

            val executable = synchronized(dispatcher) {
                if (finished != null) {
                    finished.i.decrementAndGet()
                    if (!(dispatcher.tertiary as ArrayDeque<r7.n_2>).remove(finished)) {
                        throw IllegalStateException("Call wasn't in-flight!")
                    }
                }
                if (enqueued != null) {
                    (dispatcher.secondary as ArrayDeque<r7.n_2>).add(enqueued)
                    // Sharing the AtomicInteger makes every call to one host count against the
                    // same value. If no other call has this host, the search finds enqueued
                    // itself, which leaves its counter unchanged.
                    val sameHost = dispatcher.findCallByHost((enqueued.j.i.i as m7.m_2).d)
                    if (sameHost != null) {
                        enqueued.i = sameHost.i
                    }
                }
                if (!shutdown) {
                    val list = ArrayList<r7.n_2>()
                    val iterator = (dispatcher.secondary as ArrayDeque<r7.n_2>).iterator()
                    while (iterator.hasNext()) {
                        val call = iterator.next()
                        // The limit is checked before each promotion, so no more than 64 calls are
                        // ever running. Calls whose host is at 5 stay in the queue in their order.
                        if ((dispatcher.tertiary as ArrayDeque<r7.n_2>).size >= 64) {
                            break
                        }
                        if (call.i.get() < 5) {
                            iterator.remove()
                            call.i.incrementAndGet()
                            list.add(call)
                            (dispatcher.tertiary as ArrayDeque<r7.n_2>).add(call)
                        }
                    }
                    d5.e0_2(list)
                } else {
                    // After shutdown, every waiting call is drained here and failed below.
                    val list = (dispatcher.secondary as ArrayDeque<r7.n_2>).toList()
                    (dispatcher.secondary as ArrayDeque<r7.n_2>).clear()
                    d5.e0_2(list)
                }
            }

            val size = executable.a.size
            for (index in 0 until size) {
                val call = executable.a[index] as r7.n_2
                if (shutdown) {
                    val e = InterruptedIOException("executor rejected")
                    e.initCause(null)
                    val realCall = call.j
                    realCall.i(e)
                    call.h.onFailure(realCall, e)
                } else {
                    val service = dispatcher.executorService()
                    val realCall = call.j
                    try {
                        try {
                            service.execute(call)
                            // A call that was accepted skips finish here; it finishes through the
                            // dispatcher when it completes.
                            continue
                        } catch (e: RejectedExecutionException) {
                            val ioe = InterruptedIOException("executor rejected")
                            ioe.initCause(e)
                            val rejectedCall = call.j
                            rejectedCall.i(ioe)
                            call.h.onFailure(rejectedCall, ioe)
                        }
                    } catch (e: Throwable) {
                        // The call is marked finished even when reporting the failure throws,
                        // which frees its slots before the throwable is rethrown.
                        finish(realCall.h.a, null, call, 3)
                        throw e
                    }
                    // A rejected call is reported as failed and then finished, which lets waiting
                    // calls be promoted.
                    finish(realCall.h.a, null, call, 3)
                }
            }
        }
    }
}
