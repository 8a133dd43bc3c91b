/*
 * Checks the app's start: the splash activity must finish on its own, then WebViewActivity is
 * built from the intent it started and must request the site's page.
 */
package com.nortanex.nortanex

import android.webkit.WebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

// The app's start: the launcher's SplashScreenActivity, on through to WebViewActivity's page.
@RunWith(RobolectricTestRunner::class)
class SplashScreenActivityTest {

    @Test
    fun opensWebViewAfterTwoSecondsAndFinishes() {
        val splash = Robolectric.buildActivity(SplashScreenActivity::class.java).setup().get()
        // Polls at most 50 times, 100 ms apart, so it waits about five seconds and stops early
        // once the splash is finishing.
        repeat(50) { if (!splash.isFinishing) Thread.sleep(100) }
        assertTrue(splash.isFinishing)

        val intent = shadowOf(splash).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component?.className)
        val web = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        val url = shadowOf(web.findViewById<WebView>(R.id.webView)).lastLoadedUrl
        println("WebViewActivity requested $url")
        assertEquals("https://www.kickassanime.co", url)
        // Each read of nextStartedActivity removes the intent it returns, so this read is null
        // only if no second start was recorded.
        assertNull("WebViewActivity started twice", shadowOf(splash).nextStartedActivity)
    }
}
