/*
 * Hosts seller registration in one fragment container. The redirection extra picks whether it
 * opens at the first step or the wallet step. Back and the toolbar click pop the fragment back
 * stack, or when it is empty close this screen and open home on the profile menu.
 */
package com.cyriren.sellerRegistration

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.cyriren.R
import com.cyriren.fragments.SellerRegStepOneFragment
import com.cyriren.fragments.SellerRegWalletFragment
import com.cyriren.onboarding.OnBoardingActivity
import com.utils.PageRedirection

class SellerRegistrationActivity : AppCompatActivity() {

    var redirection :String = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_seller_registration)
        // The !! throws if the intent has no redirection extra; an empty string selects step one,
        // any other value the wallet fragment.
        redirection = intent.getStringExtra(getString(R.string.redirection))!!
        if(redirection.equals("")){
            gotoFragment(SellerRegStepOneFragment(), SellerRegStepOneFragment().getTAG())
        }
        else{
            gotoFragment(SellerRegWalletFragment(), SellerRegWalletFragment().TAG)
        }

        findViewById<Toolbar>(R.id.toolbar).setOnClickListener {
            // Unlike onBackPressed, this checks the visible fragment first, so from step one it
            // goes to onboarding even if back stack entries remain.
            if (supportFragmentManager.findFragmentById(R.id.seller_host_fragment) is SellerRegStepOneFragment) {
                val intent = Intent(applicationContext, OnBoardingActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                if (supportFragmentManager.backStackEntryCount == 0) {
                    super.onBackPressed()
                    PageRedirection.redirectToHome(
                        this@SellerRegistrationActivity,
                        getString(R.string.menu_profile)
                    )
                } else
                supportFragmentManager.popBackStack()
            }
        }
    }

    private fun gotoFragment(fragment: Fragment, tag: String) {
        // No addToBackStack, so this replacement adds no back stack entry.
        supportFragmentManager.beginTransaction().replace(R.id.seller_host_fragment, fragment,tag).commit()
    }

    override fun onBackPressed() {
        val count = supportFragmentManager.backStackEntryCount
        if (count == 0) {
            super.onBackPressed()
            PageRedirection.redirectToHome(this, getString(R.string.menu_profile))
        } else {

            supportFragmentManager.popBackStack()
        }
    }
}
