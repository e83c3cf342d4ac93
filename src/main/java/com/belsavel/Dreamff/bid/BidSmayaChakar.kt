/*
 * A bid history screen on the activity_history layout it shares with WinHistory: two date fields
 * filled by pickDateOnClick, a filter control, a back control and a list. The three load methods
 * differ only in the service call they pass to showHistory and in the details flag, which is true
 * only for the home bids. Each builds its request from historyParams with the given start and end
 * dates.
 */
package com.belsavel.Dreamff.bid

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.home.ClickActionListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R

/**
 * Bid history between two dates. The history_bid extra picks the loader (ClickActionListener 7):
 * "home" (matka), "realstarline" or any other (starline).
 */
class BidSmayaChakar : AppCompatActivity() {
    @JvmField var historySource: String? = null
    lateinit var startDateField: EditText
    lateinit var endDateField: EditText
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        historySource = intent.getStringExtra("history_bid")
        findViewById<TextView>(R.id.history_title).setText(R.string.matka_bid_history)
        startDateField = findViewById(R.id.history_start_date)
        endDateField = findViewById(R.id.history_end_date)
        recyclerView = findViewById(R.id.history_list)
        progressBar = findViewById(R.id.history_progress)
        // The layout manager is set up front, because RecyclerView lays out no rows without one.
        recyclerView.layoutManager = LinearLayoutManager(this)
        pickDateOnClick(this, startDateField)
        pickDateOnClick(this, endDateField)
        // Filter and back go through shared listener classes with fixed codes, not lambdas.
        findViewById<View>(R.id.history_filter).setOnClickListener(ClickActionListener(this, 7))
        findViewById<View>(R.id.history_back).setOnClickListener(ClickDispatcher(this, 5))
    }

    fun loadHomeBids(startDate: String, endDate: String) {
        // Only the home bids ask BidHistoryAdapter for detailed rows.
        showHistory(this, ApiClient.service.getBidHistory(historyParams(this, startDate, endDate)), recyclerView, progressBar, true)
    }

    fun loadRealStarlineBids(startDate: String, endDate: String) {
        showHistory(this, ApiClient.service.getRealStarlineBidHistory(historyParams(this, startDate, endDate)), recyclerView, progressBar, false)
    }

    fun loadStarlineBids(startDate: String, endDate: String) {
        showHistory(this, ApiClient.service.getStarlineBidHistory(historyParams(this, startDate, endDate)), recyclerView, progressBar, false)
    }
}
