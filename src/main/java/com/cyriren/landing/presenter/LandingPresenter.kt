/*
 * Keeps a landing view and an activity for the landing presenter contract, and adds no members.
 */
package com.cyriren.landing.presenter

import androidx.appcompat.app.AppCompatActivity
import com.cyriren.landing.contract.LandingContract

class LandingPresenter(var view: LandingContract.View, var appCompatActivity: AppCompatActivity) : LandingContract.Presenter {


}
