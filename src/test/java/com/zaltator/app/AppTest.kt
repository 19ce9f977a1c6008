/*
 * Base for the UI tests. Each instance starts a new StubBackend, points NetworkModule's base URL
 * at it through the system property, and after each test closes the activity and stops the
 * backend. Tests launch MainActivity, sign in through the Login screen, wait on text with polling
 * helpers and save screenshots. They can also call the API directly through repository(), which
 * builds the same client chain as NetworkModule's providers.
 */
package com.zaltator.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import backend.StubBackend
import com.zaltator.app.data.api.TokenManager
import com.zaltator.app.data.api.VRTApiService
import com.zaltator.app.data.repository.VRTRepository
import com.zaltator.app.util.NetworkModule
import javax.inject.Provider
import java.io.File
import org.junit.After
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Runs MainActivity under Robolectric against a fresh backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AppTest(accessTokenTtlMillis: Long = 15 * 60_000L) {
    @get:Rule val compose = createEmptyComposeRule()

    /**
     * Declared before init, so backend.baseUrl exists when the property is set. The property must
     * be in place before launch, because provideRetrofit reads it when it builds Retrofit.
     */
    val backend = StubBackend(accessTokenTtlMillis = accessTokenTtlMillis).start()
    private var scenario: ActivityScenario<MainActivity>? = null

    init {
        System.setProperty(NetworkModule.BASE_URL_PROPERTY, backend.baseUrl)
    }

    @After fun tearDown() {
        scenario?.close()
        backend.stop()
    }

    fun launch() {
        // Closing any earlier scenario keeps a single MainActivity, so a relaunch shows what the
        // app opens on given the stored session.
        scenario?.close()
        scenario = ActivityScenario.launch(MainActivity::class.java)
    }

    /**
     * Runs block on the activity through onActivity and hands back its value. The cast is
     * unchecked because T may itself be nullable. A prior launch is required, or scenario!!
     * throws.
     */
    fun <T> activity(block: (MainActivity) -> T): T {
        var result: T? = null
        scenario!!.onActivity { result = block(it) }
        @Suppress("UNCHECKED_CAST")
        return result as T
    }

    /** Waits until some node shows text (substring), then returns the first. */
    fun waitFor(text: String, timeoutMillis: Long = 10_000): SemanticsNodeInteraction {
        // Matching is by substring, so a short text also matches longer ones. If the timeout
        // passes, waitUntil throws and the test fails.
        compose.waitUntil(timeoutMillis) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }
        return compose.onAllNodesWithText(text, substring = true)[0]
    }

    fun waitGone(text: String, timeoutMillis: Long = 10_000) =
        compose.waitUntil(timeoutMillis) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isEmpty() }

    /** Launches the app and signs in through the Login screen. */
    fun login(email: String = ADMIN, password: String = PASSWORDS.getValue(email)) {
        // PASSWORDS.getValue throws for an email missing from the map, so other accounts must pass
        // a password explicitly.
        launch()
        typeLogin(email, password)
        // Reaching the Dashboard is how a successful login is confirmed.
        waitFor("Dashboard")
    }

    fun typeLogin(email: String, password: String) {
        waitFor("Sign In")
        compose.onNodeWithText("Email").performTextInput(email)
        compose.onNodeWithText("Password").performTextInput(password)
        compose.onNodeWithText("Sign In").performClick()
    }

    fun screenshot(name: String) = activity { act ->
        val root = act.window.decorView
        // Draws the decor view, at its current size, into an ARGB bitmap and writes it as a PNG
        // under target/screenshots, creating the folder if needed.
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/screenshots").mkdirs()
        File("target/screenshots/$name.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** The repository as the app's graph joins it (NetworkModule, TokenManager), for calls no screen makes. */
    fun repository(): VRTRepository {
        // Tests such as MessagesTest's switchTo rely on a login made here being the session the
        // relaunched app opens with.
        val tokens = TokenManager(ApplicationProvider.getApplicationContext())
        // The Provider lambda captures api and reads it only when the authenticator asks for it,
        // which is after the next statement has assigned it. This breaks the client–service cycle
        // the same way NetworkModule does.
        lateinit var api: VRTApiService
        val client = NetworkModule.provideOkHttpClient(tokens, Provider { api })
        api = NetworkModule.provideApiService(NetworkModule.provideRetrofit(client, NetworkModule.provideGson()))
        return VRTRepository(api, tokens)
    }

    companion object {
        const val ADMIN = "admin@vrt.test"
        const val MANAGER = "manager@vrt.test"
        const val TECH = "tech@vrt.test"
        val PASSWORDS = mapOf(ADMIN to "admin123", MANAGER to "manager123", TECH to "tech123", "lake@vrt.test" to "lake123")
    }
}
