/*
 * Under Robolectric, points the app's sourceDir at a temporary APK zip and sets
 * Build.SUPPORTED_ABIS to this machine's arch. Then it checks TaskHolder(22).loadNativeLibrary.
 * The library comes out of lib/<abi>/lib<name>.so into the app's lib dir, a stale versioned copy
 * is deleted, and the name is recorded in primary. A second load logs a re-link and then an
 * already-loaded message under FlutterJNI. A null context or empty name is refused. A library
 * found only under another ABI raises a3.n_2 naming the ABIs searched and found.
 */
package app.core

import android.os.Build
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class NativeLibraryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val abi = System.getProperty("os.arch")!!
    private val loader = TaskHolder(22)

    /** Makes the app's APK a zip holding the given entries, each a copy of this machine's zlib. */
    private fun apk(vararg entries: String) {
        // Every entry copies the bytes of libz.so.1 found at most two levels under /usr/lib; first
        // throws if there is none.
        val zlib = File("/usr/lib").walk().maxDepth(2).first { it.name == "libz.so.1" }
        val apk = File.createTempFile("app", ".apk")
        ZipOutputStream(apk.outputStream()).use { zip ->
            for (entry in entries) {
                zip.putNextEntry(ZipEntry(entry))
                zip.write(zlib.readBytes())
            }
        }
        context.applicationInfo.sourceDir = apk.path
        // Forcing SUPPORTED_ABIS to os.arch makes the lib/<arch> folder the one searched.
        ReflectionHelpers.setStaticField(Build::class.java, "SUPPORTED_ABIS", arrayOf(abi))
    }

    @Test
    fun extractsAndLoadsTheLibraryFromTheApk() {
        apk("lib/$abi/libdemo.so")
        loader.quaternary = "logger"
        // A libdemo.so.1 left in the lib dir must be gone after the load.
        val stale = File(context.getDir("lib", 0), "libdemo.so.1").apply { writeText("old") }
        loader.loadNativeLibrary(context, "demo")
        assertFalse(stale.exists())
        assertTrue(loader.libraryFile(context, "demo").length() > 0)
        assertEquals(setOf("demo"), loader.primary)
        loader.loadNativeLibrary(context, "demo")
        val logs = ShadowLog.getLogsForTag("FlutterJNI").map { it.msg }
        assertTrue(logs.contains("demo (null) was re-linked!"))
        assertEquals("demo already loaded previously!", logs.last())
    }

    @Test
    fun refusesBadArgumentsAndAMissingLibrary() {
        apk("lib/other/libdemo.so")
        assertThrows(IllegalArgumentException::class.java) { loader.loadNativeLibrary(null, "demo") }
        assertThrows(IllegalArgumentException::class.java) { loader.loadNativeLibrary(context, "") }
        val e = assertThrows(a3.n_2::class.java) { loader.loadNativeLibrary(context, "demo") }
        assertEquals("Could not find 'libdemo.so'. Looked for: [$abi], but only found: [other].", e.message)
        assertFalse(loader.libraryFile(context, "demo").exists())
    }
}
