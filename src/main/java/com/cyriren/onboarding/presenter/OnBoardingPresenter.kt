/*
 * Handles onboarding navigation by passing each action to ActivityController or PageRedirection,
 * along with the activity given at construction. Login and customer registration start their
 * activities with a false flag. The dashboard is reached through the home redirect with the
 * menu_home string, and seller registration through its own redirect with an empty string.
 */
package com.cyriren.onboarding.presenter

import androidx.appcompat.app.AppCompatActivity
import com.cyriren.R
import com.cyriren.login.LoginActivity
import com.cyriren.onboarding.contract.OnBoardingContract
import com.cyriren.registration.RegistrationActivity
import com.utils.ActivityController
import com.utils.PageRedirection

class OnBoardingPresenter(var view: OnBoardingContract.View, var appCompatActivity: AppCompatActivity) : OnBoardingContract.Presenter {

    override fun gotoLoginActivity() {
        ActivityController.startActivity(appCompatActivity, LoginActivity::class.java, false)
    }

    override fun gotoRegisterActivity() {
        ActivityController.startActivity(appCompatActivity, RegistrationActivity::class.java, false)
    }

    override fun gotoDashboardActivity() {
        PageRedirection.redirectToHome(appCompatActivity,appCompatActivity.getString(R.string.menu_home))
    }

    override fun gotoMerchantRegisterActivity() {
        PageRedirection.redirectToSellerRegistrationActivity(appCompatActivity,"")
    }

}
