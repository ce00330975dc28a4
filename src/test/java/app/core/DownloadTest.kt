/*
 * Runs downloads under Robolectric against a loopback server that answers "hello", with status 404
 * on /missing. Each download builds a TaskHolder from an l8.g_2 downloader, the destination file,
 * its path and a content Uri, and uses it as the async call's callback. The downloader posts
 * (error, status, message, extra) reports on the main looper. download waits until downloader.o is
 * cleared, then idles the looper so the posted report lands in events.
 */
package app.core

import android.net.Uri
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.ServerSocket
import java.nio.file.Files
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val server = serve { (if (it.requestURI.path == "/missing") 404 else 200) to "hello".toByteArray() }
    private val dispatcher = TaskHolder(7)
    private val events = ArrayList<List<Any?>>()
    private val downloader = l8.g_2(Handler(Looper.getMainLooper())) { error, status, message, _, extra ->
        events.add(listOf(error, status, message, extra))
    }
    private val uri = Uri.parse("content://downloads/1")
    private val folder = Files.createTempDirectory("download").toFile()

    @After
    fun stop() = server.stop(0)

    /** Downloads url into destination, waits for the callback to end, then runs the main looper. */
    private fun download(url: String, destination: File = File(folder, "file")): File {
        val holder = TaskHolder(downloader, destination, destination.path, uri)
        val call = asyncCall(dispatcher, url, holder)
        // The call's j is stored in downloader.o, and the wait below takes its return to null as
        // the end of the download.
        downloader.o = call.j
        TaskHolder.finish(dispatcher, call, null, 0)
        waitUntil { downloader.o == null }
        shadowOf(Looper.getMainLooper()).idle()
        return destination
    }

    @Test
    fun writesReportsAndPostsTheFile() {
        val file = download("http://localhost:${server.address.port}/file")
        assertEquals("hello", file.readText())
        assertEquals(listOf(listOf(false, 3, file.path, uri)), events)
    }

    @Test
    fun reportsErrors() {
        // s holds a value the download is checked against. With this value the download still ends
        // with status 3, while "00" on the next run fails with status 9.
        downloader.s = "2CF24DBA5FB0A30E26E83B2AC5B9E29E1B161E5C1FA7425E73043362938B9824"
        download("http://localhost:${server.address.port}/file")
        assertEquals(3, events.single()[1])
        downloader.s = "00"
        download("http://localhost:${server.address.port}/file")
        assertEquals(listOf(true, 9, "Checksum verification failed", null), events.last())
        downloader.s = null
        events.clear()
        val missing = download("http://localhost:${server.address.port}/missing")
        assertEquals(listOf(true, 8, "Http request finished with status 404", null), events.single())
        // A 404 still leaves the body in the file, though status 8 is reported.
        assertEquals("hello", missing.readText())
        events.clear()
        val closed = ServerSocket(0).use { it.localPort }
        download("http://127.0.0.1:$closed/")
        assertEquals(listOf(true, 8), events.single().take(2))
        // The connection error message names the closed port.
        assertTrue((events.single()[2] as String).contains("$closed"))
        events.clear()
        // A destination inside a missing folder fails with status 8 and creates no file.
        val nowhere = download("http://localhost:${server.address.port}/file", File(folder, "no/file"))
        assertEquals(8, events.single()[1])
        assertFalse(nowhere.exists())
    }
}
