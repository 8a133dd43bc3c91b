// Stand-in for the Google Mobile Ads SDK, which is not served here: it keeps the app id it is
// given and contacts no ad service.
package com.google.android.gms.ads

import android.content.Context

object MobileAds {
    var appId: String? = null
        private set

    fun initialize(context: Context, appId: String) {
        this.appId = appId
    }
}
