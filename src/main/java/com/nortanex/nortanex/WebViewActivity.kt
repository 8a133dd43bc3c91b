/*
 * Shows a web page inside the activity, along with an exit button, a share button and a banner ad.
 * onCreate first checks the active network and either shows a toast for its type or shows a
 * warning and calls finish. It then starts the loader animation, configures the WebView and loads
 * URL. When the WebViewClient reports that a page has finished, endLoaderAnimate stops and hides
 * the loader image. Back presses step through the WebView history before the default handling
 * runs.
 */
package com.nortanex.nortanex

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.view.KeyEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.Toast

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

class WebViewActivity : AppCompatActivity() {

    private var isAlreadyCreated: Boolean = false

    private val URL = "https://www.kickassanime.co"

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // Exit finishes the activity and also ends the whole process with status 1.
        val exitButton = findViewById<Button>(R.id.exit)
        exitButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                this@WebViewActivity.finish()
                System.exit(1)
            }
        })

        val shareButton = findViewById<Button>(R.id.share)

        // ACTION_VIEW lets the system pick whichever installed app handles the parsed address.
        shareButton.setOnClickListener {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://hrefshare.com/5ab90"))
            startActivity(intent)
        }

        val cm = baseContext
                .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no default network, and the check below treats
        // that case the same as being disconnected.
        val activeNetwork = cm.activeNetworkInfo

        if (activeNetwork != null && activeNetwork.isConnected) {
            // The two type checks are independent, so a connected network of any other type passes
            // without showing a toast.
            if (activeNetwork.type == ConnectivityManager.TYPE_WIFI) {
                Toast.makeText(baseContext, "Connected via WIFI Network", Toast.LENGTH_SHORT).show()
            }
            if (activeNetwork.type == ConnectivityManager.TYPE_MOBILE) {
                Toast.makeText(baseContext, "Connected via MOBILE Network", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(baseContext, "Please Check Your Internet Connection", Toast.LENGTH_LONG).show()
            finish()
        }

        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000")
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(AdRequest.Builder().build())

        // The loader starts before loadUrl so that it covers the first load, and onPageFinished
        // hides it again.
        startLoaderAnimate()
        findViewById<WebView>(R.id.webView).getSettings().setSupportZoom(true)
        // getSettings returns the one settings object of this WebView, so changes made through
        // webSettings and through the direct calls all apply to the same view.
        val webSettings = findViewById<WebView>(R.id.webView).getSettings()
        findViewById<WebView>(R.id.webView).getSettings().setBuiltInZoomControls(true)
        findViewById<WebView>(R.id.webView).getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH)
        // LOAD_CACHE_ELSE_NETWORK uses cached resources even when they have expired and goes to
        // the network only when nothing is cached.
        findViewById<WebView>(R.id.webView).getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK)
        findViewById<WebView>(R.id.webView).getSettings().setAppCacheEnabled(true)
        findViewById<WebView>(R.id.webView).setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY)

        webSettings.setDomStorageEnabled(true)
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS)
        webSettings.setUseWideViewPort(true)
        webSettings.setSavePassword(true)
        webSettings.setSaveFormData(true)
        webSettings.setEnableSmoothTransition(true)

        webSettings.javaScriptEnabled = true

        // onPageFinished can fire for later navigations too, and running endLoaderAnimate again
        // just leaves the image cleared and hidden.
        findViewById<WebView>(R.id.webView).setWebViewClient(object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                endLoaderAnimate()
            }
        })
        findViewById<WebView>(R.id.webView).loadUrl(URL)
    }

    override fun onResume() {
        super.onResume()

        // Check connectivity when the user resumes the app.
        if (isAlreadyCreated && !isNetworkAvailable()) {

            isAlreadyCreated = false
        }
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // If the WebView has history, Back goes to the previous page and the event is consumed.
        // Only when there is no history does the default handling run.
        if (keyCode == KeyEvent.KEYCODE_BACK && findViewById<WebView>(R.id.webView).canGoBack()) {
            findViewById<WebView>(R.id.webView).goBack()
            return true
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Unlike the check in onCreate, this one also counts a connection that is still being set up
     * as available.
     */
    private fun isNetworkAvailable(): Boolean {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val activeNetworkInfo = connectivityManager.getActiveNetworkInfo()
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
    }


    private fun endLoaderAnimate() {
        findViewById<ImageView>(R.id.loaderImage).clearAnimation()
        findViewById<ImageView>(R.id.loaderImage).visibility = View.GONE
    }

    private fun startLoaderAnimate() {
        val loaderAnimation = object : Animation() {
            override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                // The height grows in proportion to interpolatedTime, starting from 0.
                // requestLayout is needed so that each new height takes effect in the next layout
                // pass.
                findViewById<ImageView>(R.id.loaderImage).layoutParams.height = (99000 * interpolatedTime).toInt()
                findViewById<ImageView>(R.id.loaderImage).requestLayout()
            }

            // Returning true tells the framework that this animation changes the view's bounds and
            // not only how it is drawn.
            override fun willChangeBounds(): Boolean {
                return true
            }
        }
        loaderAnimation.repeatCount = -3
        // REVERSE makes every other repeat run backwards, so the height shrinks on alternate 3000
        // ms passes.
        loaderAnimation.repeatMode = Animation.REVERSE
        loaderAnimation.duration = 3000
        findViewById<ImageView>(R.id.loaderImage).startAnimation(loaderAnimation)
    }


}
