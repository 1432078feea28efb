/*
 * Sets up the dashboard screen. onCreate inflates the layout with data binding, creates a
 * presenter tied to this activity and gives it to the binding, and then attaches the click
 * listener. The binding must exist before setPresenter and before attachListener, because both use
 * views from the inflated layout. The Facebook helper is taken once, when the activity is built.
 */
package com.cyriren.dashboard

import android.os.Bundle
import android.view.View

import androidx.databinding.DataBindingUtil

import com.cyriren.R
import com.cyriren.base.BaseActivity
import com.cyriren.dashboard.contract.DashboardContract
import com.cyriren.dashboard.presenter.DashboardPresenter
import com.cyriren.databinding.ActivityDashboardBinding
import com.utils.FacebookUtilities

class DashboardActivity : BaseActivity(), DashboardContract.View {

    lateinit var binding: ActivityDashboardBinding
    lateinit var presenter: DashboardPresenter
    private var facebookUtilities= FacebookUtilities.getInstance()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dashboard)
        presenter = DashboardPresenter(this, this)
        binding.setPresenter(presenter)
        initViews()
        attachListener()
    }

    private fun attachListener() {
        binding.button2.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                // Logout runs only when a session is active, so a tap while logged out does
                // nothing.
                if(facebookUtilities.isLoggedIn()) {
                    facebookUtilities.logout()
                }
            }

        })
    }

    private fun initViews() {

    }


}
