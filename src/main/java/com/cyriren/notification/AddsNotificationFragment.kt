/*
 * Shows the stored promotional notifications in a list after pruning them in preferences.
 * onCreateView inflates the layout and calls initCode. initCode reads the saved list twice,
 * removes expired or incomplete entries from the second copy, saves that copy back and rereads it
 * for the adapter. The adapter gets this fragment as its NotificationListner, so notiItemRemove
 * can show the empty message and refresh the list. root is set in onCreateView and must exist
 * before initCode or notiItemRemove touch any views.
 */
package com.cyriren.notification

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.adapters.AdNotificationListAdapter
import com.utils.CommonUtility
import com.utils.PreferenceUtility
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit
import org.kodein.di.KodeinAware
import org.kodein.di.android.x.kodein
import org.kodein.di.generic.instance

class AddsNotificationFragment : Fragment(), KodeinAware, NotificationListner {

    override val kodein by kodein()

    private val factory: NotificationViewModelFactory by instance()

    lateinit var viewModel: NotificationViewModel

    var isArabic: Boolean = false

    lateinit var root: View
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        root = inflater.inflate(R.layout.fragment_action_notification, container, false)
        viewModel = ViewModelProvider(this, factory).get(NotificationViewModel::class.java)
        isArabic = CommonUtility.isLangArabic(context)
        initCode()
        eventListner()
        return root
    }

    private fun initCode() {

        // The loop walks notificationList while removals go to cleanedNotificationList, and each
        // list is filled by its own getPromotionalNoti call.
        var notificationList = arrayListOf<PromotionalNotiPojo>()
        var cleanedNotificationList = arrayListOf<PromotionalNotiPojo>()
        notificationList =
            PreferenceUtility.getInstance(activity!!).getPromotionalNoti()
        cleanedNotificationList =
            PreferenceUtility.getInstance(activity!!).getPromotionalNoti()
        if (notificationList.size > 0) {
            root.findViewById<TextView>(R.id.empty_tv).visibility = View.GONE
            for (i in 0 until notificationList.size) {
                val c: Date = Calendar.getInstance().time
                if (notificationList.get(i).notiDate == null) {
                    // An entry with no date is dropped only when its title or description is
                    // empty; otherwise it is kept whatever its age.
                    if (notificationList.get(i).notiTitle == "" || notificationList.get(i).notiDesc == "") {
                        for (j in 0 until cleanedNotificationList.size) {
                            // Entries are matched by the string form of their date, which for a
                            // null date is "null", so the first undated entry in the cleaned list
                            // is removed. Each match removes one entry and breaks out of the loop.
                            if (notificationList.get(i).notiDate.toString() == cleanedNotificationList.get(
                                    j
                                ).notiDate.toString()
                            ) {
                                cleanedNotificationList.removeAt(j)
                                break
                            }
                        }
                    }
                } else {
                    // Age is now minus the notification date in milliseconds; toHours truncates,
                    // so 168 h 59 min gives 168.
                    val diff: Long = c.time - notificationList.get(i).notiDate!!.time
                    val hours = TimeUnit.MILLISECONDS.toHours(diff)

                    // Only entries strictly older than 168 hours are removed: 169 hours is pruned
                    // and 168 is kept.
                    if (hours > 168) { //168 hrs = 1 week , 1 hr = 3600 sec
                        for (j in 0 until cleanedNotificationList.size) {
                            if (notificationList.get(i).notiDate.toString() == cleanedNotificationList.get(
                                    j
                                ).notiDate.toString()
                            ) {
                                cleanedNotificationList.removeAt(j)
                                break
                            }
                        }
                    }
                }

            }
        } else {
            root.findViewById<TextView>(R.id.empty_tv).visibility = View.VISIBLE
        }

        // Saving the pruned list means expired entries are gone from preferences even before the
        // list is shown.
        PreferenceUtility.getInstance(activity!!).savePromotionalNoti(cleanedNotificationList)

        // Rereading after the save gives the adapter and the empty check the pruned list, so
        // empty_tv is recomputed here whatever the earlier branch set.
        notificationList =
            PreferenceUtility.getInstance(activity!!).getPromotionalNoti()
        root.findViewById<TextView>(R.id.empty_tv).visibility =
            if (notificationList.size > 0) View.GONE else View.VISIBLE
        root.findViewById<RecyclerView>(R.id.rv_notiList).layoutManager = LinearLayoutManager(
            activity,
            LinearLayoutManager.VERTICAL,
            false
        )

        root.findViewById<RecyclerView>(R.id.rv_notiList).adapter =
            AdNotificationListAdapter(activity, notificationList, this)

    }

    private fun eventListner() {}
    /**
     * Reloads the stored list only to check for emptiness; the empty text can be shown here but
     * never hidden. notifyDataSetChanged then makes the current adapter, if there is one, redraw.
     */
    override fun notiItemRemove(notiId: String) {
        var notificationList = arrayListOf<PromotionalNotiPojo>()
        notificationList =
            PreferenceUtility.getInstance(activity!!).getPromotionalNoti()

        if (notificationList.size == 0)
            root.findViewById<TextView>(R.id.empty_tv).visibility = View.VISIBLE;


        root.findViewById<RecyclerView>(R.id.rv_notiList).adapter?.notifyDataSetChanged()
    }

}
