/*
 * Collects bids for one game type of a market. onCreate reads the game extras, derives bidMode
 * from game_status and shows today's date. For games with a session it also shows a dialog that
 * Back cannot cancel, whose OK goes to ActionClickListener code 5. addBid checks the typed fields
 * and appends to three parallel lists, and showBids rebuilds the list view from them, showing
 * submit only when at least one bid exists. onDialogConfirmed empties the lists after the bids are
 * placed.
 */
package com.belsavel.Dreamff.bid

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import app.adapters.ActionClickListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import session.SessionManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Bids on one game type of a market: the date, the Open/Close session, digits (and close digits
 * for the sangams) with their points, submitted by ClickDispatcher 4.
 */
class BidScreen : AppCompatActivity() {
    lateinit var session: SessionManager
    lateinit var gameId: String
    lateinit var gameName: String
    lateinit var gameType: String
    lateinit var pana: String
    @JvmField var gameStatus = ""
    lateinit var bidMode: String
    var totalBits = 0
    /**
     * digits, closeDigits and points are parallel lists, and index i in each is one bid. addBid
     * always appends to all three, so their sizes stay equal.
     */
    val digits = ArrayList<String>()
    val closeDigits = ArrayList<String>()
    val points = ArrayList<String>()

    lateinit var currentdateTextView: TextView
    lateinit var sessionView: TextView
    lateinit var radioGroup: RadioGroup
    lateinit var digitView: EditText
    lateinit var closeDigitView: EditText
    lateinit var pointsView: EditText
    lateinit var bidList: ListView
    lateinit var submitButton: Button
    lateinit var progressBar: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bid_screen)
        session = SessionManager(applicationContext, 9)
        gameId = intent.getStringExtra("game_id").toString()
        gameName = intent.getStringExtra("game_name").toString()
        gameType = intent.getStringExtra("game_type").toString()
        pana = intent.getStringExtra("pana").toString()
        gameStatus = intent.getStringExtra("game_status").toString()
        // Once the open session is over (status other than "1") only the Close session is left.
        bidMode = if (gameStatus == "1") "1" else "2"

        findViewById<TextView>(R.id.bid_title).text = "$gameName ($pana)"
        currentdateTextView = findViewById(R.id.bid_date)
        // Locale.US keeps the digits ASCII whatever the device locale; the date comes from the
        // device clock.
        currentdateTextView.text = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
        sessionView = findViewById(R.id.bid_session)
        radioGroup = findViewById(R.id.bid_session_group)
        digitView = findViewById(R.id.bid_digit)
        closeDigitView = findViewById(R.id.bid_close_digit)
        pointsView = findViewById(R.id.bid_points)
        bidList = findViewById(R.id.bid_list)
        submitButton = findViewById(R.id.bid_submit)
        progressBar = findViewById(R.id.bid_progress)

        // The label follows the checked button; any id other than the Close button shows Open.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            sessionView.text = if (checkedId == R.id.bid_session_close) "Close" else "Open"
        }
        // Only the sangam types use a close digit, so only they show its field and require it in
        // addBid.
        val sangam = gameType == "half_sangam" || gameType == "full_sangam"
        closeDigitView.visibility = if (sangam) View.VISIBLE else View.GONE
        findViewById<Button>(R.id.bid_add).setOnClickListener { addBid(sangam) }
        submitButton.setOnClickListener(ClickDispatcher(this, 4))
        // Called once while the lists are empty, so the submit button starts hidden.
        showBids()

        if (gameType == "jodi_digit" || gameType == "full_sangam") {
            // These games are played without a session.
            radioGroup.visibility = View.GONE
            sessionView.visibility = View.GONE
        } else {
            // bidMode picks the message: "1" shows the text for both sessions, "2" the close-only
            // text.
            val dialog = AlertDialog.Builder(this)
                .setTitle("$gameName ($pana)")
                .setMessage(if (bidMode == "1") R.string.matka_mode_both else R.string.matka_mode_close)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, null)
                .create()
            dialog.show()
            // The OK listener is set after show, because getButton has no button before then.
            // Replacing the listener keeps a tap from dismissing the dialog on its own, so the
            // dialog is passed to the handler.
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(ActionClickListener(5, this, dialog))
        }
    }

    /** Adds the typed digit (and close digit) with its points to the list. */
    fun addBid(sangam: Boolean) {
        val digit = digitView.text.toString().trim()
        val closeDigit = closeDigitView.text.toString().trim()
        val point = pointsView.text.toString().trim()
        // The checks run in order and stop at the first empty field, which gets the error; for
        // example, digit "5" with no points marks only the points field.
        when {
            digit.isEmpty() -> digitView.error = "Enter Digit"
            sangam && closeDigit.isEmpty() -> closeDigitView.error = "Enter Close Digit"
            point.isEmpty() -> pointsView.error = "Enter Points"
            else -> {
                digits.add(digit)
                // A non-sangam bid stores an empty close digit, which keeps the three lists
                // aligned.
                closeDigits.add(closeDigit)
                points.add(point)
                digitView.text.clear()
                closeDigitView.text.clear()
                pointsView.text.clear()
                showBids()
            }
        }
    }

    fun showBids() {
        // Each row reads "digit : points", or "digit - close : points" when a close digit was
        // stored; for example, "123", "45" and "10" give "123 - 45 : 10".
        val rows = digits.indices.map {
            (if (closeDigits[it].isEmpty()) digits[it] else digits[it] + " - " + closeDigits[it]) + " : " + points[it]
        }
        // A new adapter is set on every call, because the rows are rebuilt from the lists each
        // time.
        bidList.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, rows)
        submitButton.visibility = if (digits.isEmpty()) View.GONE else View.VISIBLE
    }

    fun setLoading(loading: Boolean) {
        progressBar.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /** The success dialog's OK: the placed bids leave the list. */
    fun onDialogConfirmed() {
        digits.clear()
        closeDigits.clear()
        points.clear()
        // Calling showBids on the empty lists hides the submit button again.
        showBids()
    }
}
