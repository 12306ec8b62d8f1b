/*
 * Stand-in for an Android device, for the README's start: serves the forecast API stand-in on a
 * free port, points the JVM's HTTP proxy setting at it, and runs the app under Robolectric as
 * Android would (the manifest's application, then its launcher activity and the activity that one
 * starts), driving the main looper until the main screen shows the first page of its feed. Then it
 * prints the screen's title and texts and writes target/main-screen.png.
 */
package host

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.mobile.newssport.R
import forecastapi.ForecastApiServer
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

fun main() {
    val api = serveApi()
    val result = JUnitCore.runClasses(Device::class.java)
    result.failures.forEach { println(it.trace) }
    api.stop()
    // The analytics SDK leaves threads running, so the process ends itself.
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}

/** Starts the forecast API stand-in (on a free port for 0) and points the app's HTTP requests at it. */
fun serveApi(port: Int = 0): ForecastApiServer {
    val api = ForecastApiServer().start(port)
    System.setProperty("http.proxyHost", "localhost")
    System.setProperty("http.proxyPort", api.port.toString())
    return api
}

/** Starts the activity an intent names, as Android does, up to resumed and visible. */
fun launch(intent: Intent): AppCompatActivity {
    val activity = Class.forName(intent.component!!.className).asSubclass(AppCompatActivity::class.java)
    return Robolectric.buildActivity(activity, intent).setup().get()
}

/** Runs the main looper and its clock, as a device does, until found gives a value; fails after 30 s. */
fun <T> runUntil(found: () -> T?): T {
    val deadline = System.currentTimeMillis() + 30_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        found()?.let { return it }
        Thread.sleep(10)
    }
    throw AssertionError("The app did not get there in 30 s")
}

/** The texts a person sees in a view tree, in layout order. */
fun texts(view: View): List<String> = when {
    view.visibility != View.VISIBLE -> emptyList()
    view is TextView -> listOfNotNull(view.text?.toString()?.takeIf { it.isNotBlank() })
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class Device {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        launch(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        val main = launch(runUntil { shadowOf(app).nextStartedActivity })
        val feed = main.findViewById<RecyclerView>(R.id.recyclerView)
        runUntil { feed.findViewById<TextView>(R.id.tvBonus)?.text?.takeIf { it.isNotEmpty() } }
        val screen = main.window.decorView
        println("Title: ${main.supportActionBar?.title}")
        texts(screen).forEach { println("  $it") }
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        screen.draw(Canvas(bitmap))
        File("target/main-screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screen written to target/main-screen.png")
    }
}
