/*
 * Shows the splash layout, then after a 2000 ms delay opens WebViewActivity and closes itself. The
 * delay comes from a java.util.Timer, whose task runs on the timer's own background thread rather
 * than the main thread.
 */
package com.nortanex.nortanex

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity

import java.util.Timer
import java.util.TimerTask

class SplashScreenActivity : AppCompatActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        val splashThread = object : Thread() {
            override fun run() {
                try {
                    Thread.sleep(2000)
                    val intent = Intent(baseContext, WebViewActivity::class.java)
                    startActivity(intent)

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        val timer = Timer()
        val timerTask = object : TimerTask() {
            override fun run() {
                startActivity(Intent(applicationContext, WebViewActivity::class.java))
                // Finishing removes the splash from the back stack, so pressing Back on the web
                // screen does not return here.
                finish()
                // A Timer keeps its thread alive until it is cancelled, so cancelling after this
                // single run lets that thread end.
                timer.cancel()
            }
        }

        timer.schedule(timerTask, 2000)
    }

}
