/*
 * Declares an empty onboarding view and the presenter's four navigation actions.
 */
package com.cyriren.onboarding.contract

interface OnBoardingContract {
    interface View {

    }

    interface Presenter {
        fun gotoLoginActivity()
        fun gotoRegisterActivity()
        fun gotoDashboardActivity()
        fun gotoMerchantRegisterActivity()
    }
}
