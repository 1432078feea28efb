/*
 * Empty interfaces that type the dashboard's view and presenter sides.
 */
package com.cyriren.dashboard.contract

interface DashboardContract {
    interface View{

    }
    interface Presenter{

    }
}
