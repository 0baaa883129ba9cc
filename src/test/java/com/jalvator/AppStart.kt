package com.jalvator

import android.app.Activity
import android.app.ActivityThread
import android.app.Service
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.IBinder
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import android.webkit.CookieManager
import android.webkit.WebView
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.core.app.JobIntentService
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import backend.BackendServer
import io.branch.referral.Branch
import org.junit.runners.model.FrameworkMethod
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.internal.bytecode.Sandbox
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.android.controller.ActivityController
import java.io.File
import java.lang.reflect.Method
import java.net.HttpURLConnection
import java.net.URI
import java.net.URL
import java.net.URLEncoder
import java.time.Duration
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import javax.net.ssl.HttpsURLConnection

/**
 * Robolectric as Android starts an app: the manifest's content providers are installed before
 * Application.onCreate.
 */
class AppStartRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    override fun beforeTest(sandbox: Sandbox, method: FrameworkMethod, bootstrappedMethod: Method) {
        // The test environment is shared with the other test classes of the sandbox: only this start installs them
        val environment = sandbox.javaClass.getMethod("getTestEnvironment").invoke(sandbox)
        val install = environment.javaClass.getMethod("setInstallContentProviders", Boolean::class.javaPrimitiveType)
        install.invoke(environment, true)
        try {
            super.beforeTest(sandbox, method, bootstrappedMethod)
        } finally {
            install.invoke(environment, false)
        }
    }

    override fun afterTest(method: FrameworkMethod, bootstrappedMethod: Method) {
        val appStart = bootstrappedMethod.declaringClass.classLoader.loadClass(AppStart::class.java.name)
        appStart.getMethod("endProcess").invoke(appStart.getField("INSTANCE").get(null))
        super.afterTest(method, bootstrappedMethod)
    }
}

/**
 * Starts the app as Android does, for the start command and its test (both run with
 * `@LazyApplication(ON)`, so that the setting is on disk before the Application is created): the
 * backend stand-in, the app's endpoint setting pointed at it, the Application from the manifest, then
 * the activity that takes the link (or the launcher), following the activities that each one starts.
 */
object AppStart {
    private const val PACKAGE = "com.jalvator"

    /** The backend stand-in of this sandbox, started at its first use. */
    val sandboxBackend: BackendServer by lazy { BackendServer.start() }

    /** The app's data directory of this run, where a [state] saved by an earlier run is put back. */
    val dataDir: File
        get() = RuntimeEnvironment.getTempDirectory().createIfNotExists("$PACKAGE-dataDir").toFile()

    fun launch(link: String?, state: File?): Activity {
        startApp(state)
        val app = RuntimeEnvironment.getApplication()
        return open(if (link == null) app.packageManager.getLaunchIntentForPackage(PACKAGE)!!
        else Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE))
    }

    /** The activities that [open] started and that no FLAG_ACTIVITY_CLEAR_TASK has cleared since. */
    private val task = mutableListOf<ActivityController<Activity>>()

    /**
     * Starts the activity that takes [start] and the ones that each starts in turn, up to one that is [last]
     * (that one's screen is left to settle by the caller); returns the last.
     */
    fun open(start: Intent, last: (Activity) -> Boolean = { false }): Activity {
        val app = RuntimeEnvironment.getApplication()
        var intent = start
        var activity: Activity? = null
        while (true) {
            // An activity alias starts its target activity
            val target = app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { it.targetActivity ?: it.name }
                ?: intent.component?.className ?: break
            // As Android clears the task for FLAG_ACTIVITY_CLEAR_TASK: the covered activities are destroyed at once, the
            // top one is paused and destroyed once the new one shows
            val cleared = if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) task.toList().also { task.clear() } else emptyList()
            cleared.dropLast(1).forEach { it.pause().stop().destroy() }
            cleared.lastOrNull()?.pause()
            // A singleTop activity on top of the task takes the intent itself
            val top = task.lastOrNull()?.takeIf { it.get().javaClass.name == target &&
                app.packageManager.getActivityInfo(ComponentName(app, target), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP }
            @Suppress("UNCHECKED_CAST")
            val controller = top?.newIntent(intent) ?: Robolectric.buildActivity(Class.forName(target) as Class<Activity>, intent).setup()
            cleared.lastOrNull()?.stop()?.destroy()
            if (top == null) task += controller
            activity = controller.get()
            var next: Intent? = null
            if (last(activity)) break
            settle { shadowOf(app).nextStartedActivity?.also { next = it } != null }
            intent = next ?: break
        }
        return activity!!
    }

    /**
     * The steps before the Application starts (its data from [state], the app pointed at [backend]),
     * then the Application; returns [backend]. The app's API clients keep the first backend they are
     * given, so tests that share a sandbox share one backend: [sandboxBackend] unless one is given.
     */
    fun startApp(state: File? = null, backend: BackendServer = sandboxBackend): BackendServer {
        // Crashlytics ends the process on an uncaught exception after passing it here: print it first
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> println("Uncaught in ${thread.name}: ${e.stackTraceToString()}") }
        if (state != null && state.isDirectory) state.copyRecursively(dataDir, overwrite = true)
        BackendServer.pointApp(dataDir, backend.port())
        // Branch takes only an https server: the stand-in's, trusted as a device trusts its CAs
        HttpsURLConnection.setDefaultSSLSocketFactory(backend.startTls(File("target/backend-tls.p12").toPath()).socketFactory)
        Branch.setAPIUrl(backend.tlsUrl())
        // A device has an ANDROID_ID; Robolectric's settings start without one
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5e1f0c2a9b3d4e67")
        bindService("com.google.firebase.sessions.SessionLifecycleService")
        // Nor JobIntentService's enqueuers (static), which would hold the JobScheduler of an earlier test's app
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        RuntimeEnvironment.getApplication()
        return backend
    }

    /**
     * The end of a test's process, before the next test's app (which would be created as soon as these activities ask for
     * one): its activities end (they would go on taking the app's bus events) and the main looper runs what their ending
     * posts (Robolectric clears the looper between tests, and Compose's main dispatcher would wait for the dropped
     * messages), and Branch's singleton ends with them, which would keep their session and its unfinished requests.
     */
    fun endProcess() {
        task.forEach { runCatching { it.pause().stop().destroy() } }
        task.clear()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        Branch::class.java.getDeclaredMethod("shutDown").apply { isAccessible = true }.invoke(null)
    }

    /**
     * Android binds the app to a service that its manifest declares; Robolectric is handed the service's
     * binder, before the Application starts (Firebase Sessions binds to its service from a background thread).
     */
    private fun bindService(className: String) {
        val service = Class.forName(className).getConstructor().newInstance() as Service
        service.onCreate()
        val component = ComponentName(PACKAGE, className)
        val instrumentation = Shadow.extract<Any>((RuntimeEnvironment.getActivityThread() as ActivityThread).instrumentation)
        ShadowInstrumentation::class.java.getDeclaredMethod("setComponentNameAndServiceForBindService", ComponentName::class.java, IBinder::class.java)
            .apply { isAccessible = true }.invoke(instrumentation, component, service.onBind(Intent().setComponent(component)))
    }

    /** One background thread a JobIntentService, which runs its work items one after another. */
    private val workThreads = HashMap<String, ExecutorService>()

    /**
     * Android's JobScheduler runs the JobIntentService work that the app enqueues (due at once), on the
     * service's background thread, in order; Robolectric only records the job.
     */
    private fun runDueJobs() {
        val app = RuntimeEnvironment.getApplication()
        val scheduler = app.getSystemService(JobScheduler::class.java)
        for (job in scheduler.allPendingJobs.filter { it.maxExecutionDelayMillis == 0L }) {
            val service = Class.forName(job.service.className)
            if (!JobIntentService::class.java.isAssignableFrom(service)) continue
            scheduler.cancel(job.id)
            @Suppress("UNCHECKED_CAST")
            val instance = Robolectric.buildService(service as Class<Service>).create().get()
            val work = JobIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java).apply { isAccessible = true }
            workThreads.getOrPut(service.name) { Executors.newSingleThreadExecutor { r -> Thread(r).apply { isDaemon = true } } }
                .execute { work.invoke(instance, Intent(app, service)) }
        }
    }

    /**
     * Lets the main looper, the app's background work and Compose's layout of each frame run until [done], or for
     * 20 s (200 s of the looper's clock: past the launch's 5 s remote-config timeout and the 3-minute store sync cycle).
     */
    fun settle(done: () -> Boolean = { false }) {
        repeat(400) {
            runDueJobs()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            measureComposeContent()
            Thread.sleep(50)
            if (done()) return
        }
    }

    /**
     * Android draws a window that a view invalidated at its next frame, and Compose measures changed content (such as
     * a lazy list's new rows) in that draw; Robolectric's windows have no surface and are never drawn, so the start
     * measures that content, as Compose's own test rule does.
     */
    @OptIn(androidx.compose.ui.ExperimentalComposeUiApi::class)
    private fun measureComposeContent() {
        val windows = WindowManagerGlobal.getInstance()
        windows.viewRootNames.flatMap { composeRoots(windows.getRootView(it)) }.filter { it.hasPendingMeasureOrLayout }
            .forEach { it.measureAndLayoutForTest() }
    }

    /**
     * The user signs in on the partner page that [caller] opened for a result (the app's sign-in web
     * view): the test plays the web view, which reaches the page's host at [backend], posts the form and
     * follows the redirect with its cookie, then hands the page it lands on to the app's WebViewClient.
     * The sign-in activity's result goes back to [caller]; returns the sign-in activity.
     */
    fun signIn(caller: Activity, backend: BackendServer, email: String = "member@example.com", password: String = "password"): Activity {
        var started: ShadowActivity.IntentForResult? = null
        settle { shadowOf(caller).nextStartedActivityForResult?.also { started = it } != null }
        // As Android starts an activity over the caller: the caller pauses, the new one shows, the caller stops
        val behind = task.find { it.get() === caller }
        behind?.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(started!!.intent.component!!.className) as Class<Activity>, started!!.intent).setup()
        behind?.stop()
        val login = controller.get()
        var web: WebView? = null
        settle { login.findViewById<WebView>(R.id.web_viewer)?.takeIf { shadowOf(it).lastLoadedUrl != null }?.also { web = it } != null }
        val page = URI(shadowOf(web!!).lastLoadedUrl)
        val form = "targetUrl=" + URLEncoder.encode(Uri.parse(page.toString()).getQueryParameter("targetUrl") ?: "", "UTF-8") +
            "&email=" + URLEncoder.encode(email, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
        val post = URL("http://127.0.0.1:${backend.port()}${page.rawPath}").openConnection() as HttpURLConnection
        post.instanceFollowRedirects = false
        post.requestMethod = "POST"
        post.doOutput = true
        post.outputStream.use { it.write(form.toByteArray()) }
        val landed = page.resolve(post.getHeaderField("Location") ?: page.rawPath).toString()
        post.getHeaderField("Set-Cookie")?.let { CookieManager.getInstance().setCookie(landed, it) }
        post.disconnect()
        shadowOf(web!!).webViewClient.onPageFinished(web, landed)
        settle { login.isFinishing }
        // As Android ends the finished activity: it pauses, the caller comes back with its result, then it ends (it takes
        // no more bus events)
        controller.pause()
        behind?.restart()
        shadowOf(caller).receiveResult(started!!.intent, shadowOf(login).resultCode, shadowOf(login).resultIntent)
        behind?.resume()
        controller.stop().destroy()
        return login
    }

    /** The view tree with ids and texts, one view a line. */
    fun dump(v: View): String = StringBuilder().also { dump(v, "", it) }.toString()

    private fun dump(v: View, indent: String, out: StringBuilder) {
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val shown = if (v.visibility == View.VISIBLE) "" else " (hidden)"
        out.append("$indent${v.javaClass.simpleName}$id ${v.width}x${v.height}$text$shown\n")
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), "$indent  ", out)
    }

    /** The texts Compose shows, read from its semantics tree. */
    fun composeTexts(v: View): List<String> = composeRoots(v).flatMap { collect(it.semanticsOwner.unmergedRootSemanticsNode) }

    /** The dialog a [type] fragment of [activity] shows, once it shows. */
    fun dialog(activity: androidx.fragment.app.FragmentActivity, type: Class<out androidx.fragment.app.DialogFragment>) =
        activity.supportFragmentManager.fragments.filterIsInstance(type).firstOrNull()?.dialog?.takeIf { it.isShowing }

    /** The Compose roots in [v]'s view tree. */
    fun composeRoots(v: View): List<ViewRootForTest> = when (v) {
        is ViewRootForTest -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { composeRoots(v.getChildAt(it)) }
        else -> emptyList()
    }

    private fun collect(n: SemanticsNode): List<String> =
        (n.config.getOrNull(SemanticsProperties.Text)?.map { it.text } ?: emptyList()) + n.children.flatMap { collect(it) }

    fun png(v: View, file: File): File {
        val bmp = Bitmap.createBitmap(v.width, v.height, Bitmap.Config.ARGB_8888)
        v.draw(Canvas(bmp))
        file.absoluteFile.parentFile.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absoluteFile
    }
}
