/*
 * Screen listing saved search history. onCreate creates the Job, sets up the toolbar, then
 * launches a main-thread coroutine that reads every note from the search DAO and binds them to the
 * RecyclerView through SearchHistoryAdapter. The activity is its own CoroutineScope, so onDestroy
 * cancelling the Job ends that coroutine with the activity.
 */
package com.cyriren.search

import android.os.Bundle
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyriren.R
import com.cyriren.adapters.SearchHistoryAdapter
import com.cyriren.db.CyriRenDatabase
import com.utils.CommonUtility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

class SearchHistoryActivity : AppCompatActivity(), CoroutineScope {
    private lateinit var job: Job
    /**
     * Every coroutine launched here runs on the main dispatcher as a child of job, so cancelling
     * job stops them all.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + job
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search_history)
        // Must run before launch below, because launch reads coroutineContext, which reads the
        // lateinit job and would throw if it were still unset.
        job = Job()
        initToolbar()
        launch {
            val notes = CyriRenDatabase(this@SearchHistoryActivity).searchDao.getAllNotes()
            findViewById<RecyclerView>(R.id.rvSearchHistory).layoutManager = LinearLayoutManager(this@SearchHistoryActivity)
            val searchHistoryAdapter = SearchHistoryAdapter(this@SearchHistoryActivity, notes)
            searchHistoryAdapter.notifyDataSetChanged()
            findViewById<RecyclerView>(R.id.rvSearchHistory).adapter = searchHistoryAdapter
        }
    }

    override fun onDestroy() {
        // Cancels the coroutine started in onCreate along with any other child of job.
        job.cancel()
        super.onDestroy()
    }

    private fun initToolbar() {
        // The toolbar must be installed as the support action bar first; the following !! calls
        // throw if supportActionBar is null.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbarSearch))
        supportActionBar!!.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM)
        supportActionBar!!.setCustomView(R.layout.action_bar_text)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setHomeAsUpIndicator(R.drawable.ic_back)
        if (CommonUtility.isLangArabic(this))
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.search_history)
        else
            findViewById<TextView>(R.id.toolbarTitle).text = getString(R.string.search_history)
        findViewById<Toolbar>(R.id.toolbarSearch).setNavigationOnClickListener {
            onBackPressed()
        }

    }
}
