/*
 * A win history screen on the shared activity_history layout: date fields filled by
 * pickDateOnClick, filter and back controls, and a list. The three loaders pass different
 * win-history calls to showHistory, each with historyParams for the chosen dates. Only the home
 * loader asks for detailed rows. historySource keeps the history_win extra that chooses among
 * them.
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
 * Win history between two dates. The history_win extra picks the loader (ClickDispatcher 6):
 * "home" (matka), "realstarline" or any other (starline).
 */
class WinHistory : AppCompatActivity() {
    /**
     * Never null: a missing extra becomes the string "null", which matches neither "home" nor
     * "realstarline".
     */
    var historySource = ""
    lateinit var startDateView: EditText
    lateinit var endDateView: EditText
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_history)
        historySource = intent.getStringExtra("history_win").toString()
        findViewById<TextView>(R.id.history_title).setText(R.string.matka_win_history)
        startDateView = findViewById(R.id.history_start_date)
        endDateView = findViewById(R.id.history_end_date)
        recyclerView = findViewById(R.id.history_list)
        progressBar = findViewById(R.id.history_progress)
        recyclerView.layoutManager = LinearLayoutManager(this)
        pickDateOnClick(this, startDateView)
        pickDateOnClick(this, endDateView)
        // The pairing is the reverse of BidSmayaChakar: here the filter uses ClickDispatcher 6 and
        // back uses ClickActionListener 8.
        findViewById<View>(R.id.history_filter).setOnClickListener(ClickDispatcher(this, 6))
        findViewById<View>(R.id.history_back).setOnClickListener(ClickActionListener(this, 8))
    }

    fun loadHomeHistory(startDate: String, endDate: String) {
        // Only the home history asks BidHistoryAdapter for detailed rows.
        showHistory(this, ApiClient.service.getWinHistory(historyParams(this, startDate, endDate)), recyclerView, progressBar, true)
    }

    fun loadRealStarlineHistory(startDate: String, endDate: String) {
        showHistory(this, ApiClient.service.getRealStarlineWinHistory(historyParams(this, startDate, endDate)), recyclerView, progressBar, false)
    }

    fun loadStarlineHistory(startDate: String, endDate: String) {
        showHistory(this, ApiClient.service.getStarlineWinHistory(historyParams(this, startDate, endDate)), recyclerView, progressBar, false)
    }
}
