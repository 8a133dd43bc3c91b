/*
 * Checks WebViewActivity's behaviour under Robolectric: the page and JavaScript, network toasts,
 * the loader, the share and exit buttons, back navigation and the ad banner. Each test builds a
 * fresh activity through launch, then drives it through shadows, key events or button clicks.
 */
package com.nortanex.nortanex

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import java.security.Permission
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    /**
     * setup runs create, start and resume, so each call returns a new, resumed activity.
     */
    private fun launch() = Robolectric.buildActivity(WebViewActivity::class.java).setup().get()

    private val WebViewActivity.webView get() = findViewById<WebView>(R.id.webView)

    @Test
    fun webPageRequestsSiteWithJavaScript() {
        val web = launch().webView
        assertEquals("https://www.kickassanime.co", shadowOf(web).lastLoadedUrl)
        assertTrue(web.settings.javaScriptEnabled)
    }

    @Test
    fun connectionNoticeByNetwork() {
        // The active network is never set before the first launch, so the first check relies on
        // the shadow's default being a mobile network.
        val connectivity = shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java))
        assertFalse(launch().isFinishing)
        assertEquals("Connected via MOBILE Network", ShadowToast.getTextOfLatestToast())

        connectivity.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        // Each launch reads the active network again, so swapping it between launches changes the
        // toast.
        assertFalse(launch().isFinishing)
        assertEquals("Connected via WIFI Network", ShadowToast.getTextOfLatestToast())

        connectivity.setActiveNetworkInfo(null)
        // With no active network, the activity finishes itself instead of staying open.
        assertTrue(launch().isFinishing)
        assertEquals("Please Check Your Internet Connection", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun loaderAnimatesUntilPageFinishes() {
        val activity = launch()
        val loader = activity.findViewById<ImageView>(R.id.loaderImage)
        assertNotNull(loader.animation)

        // Calls the page-finished callback by hand on the client the activity installed, then
        // checks that the loader stops and hides.
        shadowOf(activity.webView).webViewClient.onPageFinished(activity.webView, "https://www.kickassanime.co")
        assertNull(loader.animation)
        assertEquals(View.GONE, loader.visibility)
    }

    @Test
    fun shareOpensShareLink() {
        val activity = launch()
        activity.findViewById<Button>(R.id.share).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("https://hrefshare.com/5ab90", intent.dataString)
    }

    @Test
    fun exitFinishesAndEndsProcessWithStatusOne() {
        val activity = launch()
        var status: Int? = null
        System.setSecurityManager(object : SecurityManager() {
            // Allows every other permission check, so only process exit is intercepted.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(code: Int) {
                status = code
                // Throwing keeps the test JVM alive after the code is recorded.
                throw SecurityException()
            }
        })
        try {
            assertThrows(SecurityException::class.java) { activity.findViewById<Button>(R.id.exit).performClick() }
        } finally {
            // Restored in finally so a failed click cannot leave later tests under this manager.
            System.setSecurityManager(null)
        }
        assertTrue(activity.isFinishing)
        assertEquals(1, status)
    }

    @Test
    fun backWalksHistoryThenClosesScreen() {
        val activity = launch()
        val web = shadowOf(activity.webView)
        // Two history entries allow exactly one step back.
        web.pushEntryToHistory("https://www.kickassanime.co")
        web.pushEntryToHistory("https://www.kickassanime.co/next")
        fun back() {
            // Sends both down and up, as a full key press does.
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
            activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        }

        back()
        assertEquals(1, web.goBackInvocations)
        assertFalse(activity.isFinishing)

        back()
        // The count stays at 1 because no history is left to go back to, so the second press
        // closes the screen.
        assertEquals(1, web.goBackInvocations)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun adBannerIsRequested() {
        val activity = launch()
        // Checks the id the app passed when it initialised MobileAds.
        assertEquals("ca-app-pub-0000000000000000~0000000000", MobileAds.appId)
        // The request is only kept once loadAd is called, so a non-null value shows the banner was
        // asked for an ad.
        assertNotNull(activity.findViewById<AdView>(R.id.adView).request)
    }
}
