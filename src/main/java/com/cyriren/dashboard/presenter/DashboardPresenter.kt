/*
 * Keeps the dashboard view and the host activity given at construction and declares no methods of
 * its own.
 */
package com.cyriren.dashboard.presenter

import androidx.appcompat.app.AppCompatActivity

import com.cyriren.dashboard.contract.DashboardContract

class DashboardPresenter(var view: DashboardContract.View, var appCompatActivity: AppCompatActivity):DashboardContract.Presenter {
}
