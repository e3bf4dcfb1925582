package com.dorlerel.coingeckoapp

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.bumptech.glide.Glide
import com.dorlerel.coingeckoapp.services.ServiceContainer
import com.google.firebase.FirebaseApp
import com.google.firebase.provider.FirebaseInitProvider
import org.junit.After
import org.junit.Assert.fail
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.marketapi.MarketApiServer

/**
 * Runs each test in the app as Robolectric starts it from the manifest, against the market API
 * replacement of stubs/. The process-wide singletons that a real process would hold once
 * (ServiceContainer's services, WorkManager, Glide) start afresh for each test's application.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    val app: MainApplication
        get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun startApp() {
        MarketApiServer.startForApp()
        // This must run before Retrofit is first loaded. Later calls find the platform already
        // chosen and change nothing.
        answerOnMainThread()
        resetServices()
        // A load still running from the last test may have left Glide half made for its context.
        Glide.tearDown()
        // A flag left true makes Glide refuse to start again in this test.
        Glide::class.java.getDeclaredField("isInitializing").apply { isAccessible = true }.setBoolean(null, false)
        // Android creates the manifest's content providers at process start; Robolectric leaves
        // them out, so WorkManager's initializer and Firebase's are started here.
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.dorlerel.coingeckoapp.androidx-startup")
        // Authorities follow the manifest's names, which start with the package name.
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.dorlerel.coingeckoapp.firebaseinitprovider")
    }

    @After
    fun stopApp() {
        // Lets replies still on their way land in this test rather than in the next one.
        repeat(10) {
            // Ten rounds of 30 ms give late callbacks about 300 ms to arrive.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(30)
        }
        // Brings the stub back to available with its default data, in case a test changed either.
        MarketApiServer.instance?.apply {
            unavailable = false
            use(MarketApiServer.dataFile)
        }
        // Clears WorkManager's and androidx.startup's static instances, so the next test's
        // initializer builds them for its new application instead of keeping this one.
        listOf("androidx.work.impl.WorkManagerImpl", "androidx.startup.AppInitializer").flatMap { Class.forName(it).declaredFields.toList() }
            .filter { it.name in listOf("sDefaultInstance", "sDelegatedInstance", "sInstance") }
            .forEach { it.isAccessible = true; it.set(null, null) }
        // Firebase's instances are likewise rebuilt by the next test's FirebaseInitProvider.
        FirebaseApp.clearInstancesForTest()
    }

    val server: MarketApiServer
        get() = MarketApiServer.instance!!

    /**
     * Idles the main looper until the condition holds, as the app's callbacks arrive there from
     * the network threads.
     */
    fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
        // The condition is checked after each idle, so callbacks posted to the main looper have
        // run before it is read.
        val end = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(20)
        }
        fail("condition not met in ${timeoutMs}ms")
    }

    /**
     * Lays the list out on a tall screen and returns the rows it shows; none while it is hidden.
     */
    fun shownRows(list: RecyclerView): List<View> {
        if (list.visibility != View.VISIBLE) return emptyList()
        // 1080 by 4000 px, both EXACTLY, so a short list lays out all its rows and childCount
        // counts every shown row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private companion object {
        /**
         * Keeps each lazy's first initializer. A lazy drops it once its value is made, so it is
         * saved before the first reset to be put back later.
         */
        val initializers = mutableMapOf<String, Any?>()

        /**
         * Retrofit hands replies to the main thread only on Android's VM, which it tells by the VM
         * name; on this JVM its platform is picked once as on a device.
         */
        fun answerOnMainThread() {
            // Retrofit's Platform picks Android when java.vm.name is "Dalvik" while its class
            // initialises.
            val vm = System.getProperty("java.vm.name")
            System.setProperty("java.vm.name", "Dalvik")
            try {
                Class.forName("retrofit2.Platform")
            } finally {
                // Restored right away, so nothing else sees the faked VM name.
                System.setProperty("java.vm.name", vm)
            }
        }

        /**
         * Puts each of ServiceContainer's lazy services back to its first, uncreated state.
         */
        fun resetServices() {
            // Kotlin's marker for a lazy not yet computed; this works only for lazy { } in its
            // default mode, whose fields are initializer and _value.
            val uninitialized = Class.forName("kotlin.UNINITIALIZED_VALUE").getField("INSTANCE").get(null)
            ServiceContainer::class.java.declaredFields.filter { Lazy::class.java.isAssignableFrom(it.type) }.forEach { field ->
                field.isAccessible = true
                val lazy = field.get(ServiceContainer)
                val initializer = lazy.javaClass.getDeclaredField("initializer").apply { isAccessible = true }
                val value = lazy.javaClass.getDeclaredField("_value").apply { isAccessible = true }
                initializers.getOrPut(field.name) { initializer.get(lazy) }
                initializer.set(lazy, initializers[field.name])
                value.set(lazy, uninitialized)
            }
        }
    }
}
