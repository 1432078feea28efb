/*
 * Pairs a splash view that shows an image or message with a presenter that calls the splash API
 * and navigates.
 */
package com.cyriren.splash.contract

interface SplashContract {
    interface View {
        fun setSplashImage(splashImage: String)
        fun showMessage(message: String)
    }

    interface Presenter {
        fun gotoNextActivity()
        fun callSplashApiWithDeviceToken()
    }
}
