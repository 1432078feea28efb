package com.cyriren.landing.contract

/**
 * Presenter declares no members; View only needs to report errors as text.
 */
interface LandingContract {
    interface Presenter {
    }

    interface View {
        /**
         * Shows an error message.
         *
         * @param message Message to display
         */
        fun showErrorMessage(message: String)
    }

}
