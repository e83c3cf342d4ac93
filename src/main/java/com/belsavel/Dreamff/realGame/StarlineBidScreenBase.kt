/*
 * Makes the digit lists and the activity shared by the starline bid screens. starlineDigits turns
 * the pana extra into the candidates for the autocomplete. Pending bids live in the parallel
 * openDigits and points lists, the same list objects handed to BidAdapter. Each onResume reloads
 * the wallet and limits through loadBidInfo, subtracting the points of unsent bids, then calls
 * onBidInfo for subclass extras. confirmBids packs the pending bids and their total into one
 * request object, and the dialog's OK button passes it to ActionClickListener.
 */
package com.belsavel.Dreamff.realGame

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ApiClient
import app.adapters.BidAdapter
import app.home.ActionClickListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager

/**
 * The digits a starline game type takes: "Single Digit" and "Bid on Digit" 0 to 9; a pana is three
 * digits in matka order (1 to 9, then 0) with three different digits (single), exactly two alike
 * (double), all three alike (triple) or any of these ("Bid on Pana").
 */
fun starlineDigits(gameType: String): ArrayList<String> {
    val list = ArrayList<String>()
    // Both digit game types get the ten digits 0 to 9 in plain order, unlike the pana order below.
    if (gameType == "Single Digit" || gameType == "Bid on Digit") {
        for (d in 0..9) list.add("$d")
        return list
    }
    // alike is the required count of distinct digits in a pana (3, 2 or 1), and 0 means no filter.
    // An unknown type returns the empty list, so the autocomplete offers nothing.
    val alike = when (gameType) {
        "Single Pana" -> 3
        "Double Pana" -> 2
        "Triple Pana" -> 1
        "Bid on Pana" -> 0
        else -> return list
    }
    // order maps indices 0..9 to digits 1..9 and then 0, so 0 ranks last; e.g. the index triple
    // (0, 4, 9) becomes "150".
    val order = listOf(1, 2, 3, 4, 5, 6, 7, 8, 9, 0)
    // i ≤ j ≤ k lists each pana once with its digits in matka order. The loops visit 220 triples:
    // 120 with three distinct digits, 90 with exactly two alike and 10 with all three alike.
    for (i in 0..9) for (j in i..9) for (k in j..9) {
        // setOf counts distinct indices; e.g. (1, 1, 2) forms "223" with a set size of 2, so it is
        // listed only for Double Pana and Bid on Pana.
        if (alike == 0 || setOf(i, j, k).size == alike) list.add("${order[i]}${order[j]}${order[k]}")
    }
    return list
}

/**
 * What both starline bid screens share: the layout [layoutId] with its starbid_ views, the digits
 * of the "pana" game type with their points, wallet and bid limits, the add button checked by
 * ClickDispatcher [addIndex] and the confirm dialog sent through app.home.ActionClickListener
 * [submitType].
 */
abstract class StarlineBidScreenBase(
    private val layoutId: Int,
    private val addIndex: Int,
    private val submitType: Int
) : AppCompatActivity() {
    lateinit var session: SessionManager
    lateinit var gameId: String
    lateinit var gameName: String
    lateinit var gameType: String

    lateinit var walletBalanceView: TextView
    lateinit var limitsView: TextView
    lateinit var openDigitView: AutoCompleteTextView
    lateinit var pointsEditText: EditText
    lateinit var submitButton: Button
    lateinit var recyclerView: RecyclerView
    lateinit var progressBar: View
    lateinit var adapter: BidAdapter

    /**
     * Parallel lists: index i of openDigits and index i of points form one pending bid. They must
     * stay the same length, because confirmBids reads points by openDigits' indices.
     */
    val openDigits = ArrayList<String>()
    val points = ArrayList<String>()
    /**
     * The autocomplete's candidates, set once in onCreate from the pana extra.
     */
    var dataStringArray: ArrayList<String> = ArrayList()
    /**
     * Kept as text from the bid info answer; they hold "0" until the first successful load.
     */
    var minBidAmount = "0"
    var maxBidAmount = "0"
    /**
     * Recomputed from zero by every confirmBids call.
     */
    var totalPoints = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(layoutId)
        session = SessionManager(applicationContext, 9)
        // toString() on a missing extra gives the text "null" instead of throwing, so these
        // lateinit fields are always assigned after onCreate.
        gameId = intent.getStringExtra("game_id").toString()
        gameName = intent.getStringExtra("game_name").toString()
        gameType = intent.getStringExtra("pana").toString()
        // Example: game_name "Morning" and pana "Single Pana" give the title "Morning - Single
        // Pana".
        title = "$gameName - $gameType"

        walletBalanceView = findViewById(R.id.starbid_wallet)
        limitsView = findViewById(R.id.starbid_limits)
        openDigitView = findViewById(R.id.starbid_digit)
        pointsEditText = findViewById(R.id.starbid_points)
        submitButton = findViewById(R.id.starbid_submit)
        recyclerView = findViewById(R.id.starbid_list)
        progressBar = findViewById(R.id.starbid_progress)

        dataStringArray = starlineDigits(gameType)
        openDigitView.setAdapter(ArrayAdapter(this, android.R.layout.simple_list_item_1, dataStringArray))
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is built over the same openDigits and points objects, plus the submit button
        // and wallet label.
        adapter = BidAdapter(openDigits, points, submitButton, walletBalanceView)
        recyclerView.adapter = adapter

        findViewById<Button>(R.id.starbid_add).setOnClickListener(ClickDispatcher(this, addIndex))
        // Submit never sends anything; it only opens the confirm dialog.
        submitButton.setOnClickListener { confirmBids() }
    }

    public override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the wallet after a return from another screen, and
        // reruns onBidInfo each time.
        loadBidInfo()
    }

    fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** Wallet (less the points of the bids not sent yet) and bid limits, then [onBidInfo]. */
    fun loadBidInfo() {
        setLoading(true)
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)
        params.addProperty("game_id", gameId)
        ApiClient.service.getStarlineBidInfo(params).enqueue(object : Callback<JsonObject> {
            @SuppressLint("SetTextI18n")
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                setLoading(false)
                val body = response.body()
                // Success needs an HTTP success code, a body and the status text "true". The safe
                // call on status sends a body without that member to the error toast instead of
                // throwing.
                if (response.isSuccessful && body != null && body.get("status")?.asString == "true") {
                    // The wallet shown is the server balance less the pending points; e.g.
                    // wallet_amt "500" with pending points "50" and "20" shows ₹ 430. Non-numeric
                    // text in any of these makes toInt throw.
                    val wallet = body.get("wallet_amt").asString.toInt() - points.sumOf { it.toInt() }
                    walletBalanceView.text = "\u20B9 $wallet"
                    minBidAmount = body.get("min_bid_amount").asString
                    maxBidAmount = body.get("max_bid_amount").asString
                    limitsView.text = "Min bid: $minBidAmount  Max bid: $maxBidAmount"
                    // The subclass hook runs only after the shared wallet and limit fields are
                    // updated.
                    onBidInfo(body)
                } else {
                    // Uses the server's msg when one exists, otherwise a fixed fallback, so a
                    // failed HTTP status without a body still gets a message.
                    Toast.makeText(applicationContext, body?.get("msg")?.asString ?: "Unable to load wallet", Toast.LENGTH_LONG).show()
                }
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                setLoading(false)
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }

    /** What a screen reads more from a successful bid info answer. */
    open fun onBidInfo(body: JsonObject) {}

    /** Asks to confirm the listed bids; OK sends them (app.home.ActionClickListener [submitType]). */
    @SuppressLint("SetTextI18n")
    fun confirmBids() {
        val bids = JsonArray()
        // Reset before summing so that opening the dialog again does not add to an earlier total.
        totalPoints = 0
        for (i in openDigits.indices) {
            val bid = JsonObject()
            bid.addProperty("digit", openDigits[i])
            bid.addProperty("points", points[i])
            bids.add(bid)
            // Points are summed as ints but sent per bid as entered text; e.g. bids ("5", "10")
            // and ("7", "20") give total_points "30".
            totalPoints += points[i].toInt()
        }
        val data = JsonObject()
        data.addProperty("app_key", "YOUR_APP_KEY")
        data.addProperty("env_type", "Prod")
        data.addProperty("unique_token", session.uniqueToken)
        data.addProperty("game_id", gameId)
        data.addProperty("game_name", gameName)
        data.addProperty("game_type", gameType)
        data.addProperty("total_points", totalPoints.toString())
        // The bids go in as a nested array of digit and points objects beside the flat fields.
        data.add("bids", bids)

        // Inflated with no parent, since the dialog supplies its own container when setView
        // attaches it.
        val view = LayoutInflater.from(this).inflate(R.layout.starline_bid_confirm, null)
        view.findViewById<TextView>(R.id.starconfirm_text).text =
            "$gameName - $gameType\nBids: ${openDigits.size}  Points: $totalPoints"
        val dialog = AlertDialog.Builder(this).setView(view).create()
        // The listener gets the request object, the dialog and submitType, so every subclass sends
        // the same payload shape with its own type code.
        view.findViewById<Button>(R.id.starconfirm_ok).setOnClickListener(ActionClickListener(this, data, dialog, submitType))
        // Cancel only closes the dialog; the pending bids stay listed.
        view.findViewById<Button>(R.id.starconfirm_cancel).setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
