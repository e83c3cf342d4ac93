package com.belsavel.Dreamff.lottry

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import api.ApiClient
import app.home.ClickActionListener
import app.home.ClickDispatcher
import com.belsavel.Dreamff.R
import com.google.gson.JsonObject
import com.squareup.picasso.Picasso
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager
import java.util.UUID

/**
 * Buys a ticket of one lottery: a ticket number from the spinner, paid from the wallet
 * (ClickDispatcher 11 sends lotteryBet) or through a UPI app.
 */
class TickketActivity : AppCompatActivity() {
    lateinit var session: SessionManager
    lateinit var ticketSpinner: Spinner
    lateinit var paymentOptions: RadioGroup
    // The checked payment option; ClickDispatcher 11 reads its label
    lateinit var checkedPaymentOption: RadioButton
    lateinit var progressBar: ProgressBar

    var selectedTicket = ""
    var payeeName = ""
    var paymentReference = ""
    /**
     * Replaced by each successful ticket load; it is the payee address a UPI payment needs.
     */
    var upiId = ""
    var ticketPrice = ""
    var lotteryId = ""
    var lotteryName = ""
    val googlePayPackage = "com.google.android.apps.nbu.paisa.user"
    val paytmPackage = "net.one97.paytm"
    val googlePayRequestCode = 101
    val paytmRequestCode = 102

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tickket)
        session = SessionManager(applicationContext, 0)

        lotteryId = intent.getStringExtra("l_id") ?: ""
        lotteryName = intent.getStringExtra("l_name") ?: ""
        // The elvis fallback keeps these String fields non-null even when an extra is missing.
        ticketPrice = intent.getStringExtra("l_amt") ?: ""

        ticketSpinner = findViewById(R.id.ticketSpinner)
        paymentOptions = findViewById(R.id.paymentOptions)
        progressBar = findViewById(R.id.ticketProgress)
        findViewById<TextView>(R.id.ticketLotteryName).text = lotteryName
        findViewById<TextView>(R.id.ticketAmount).text = ticketPrice
        // The prize extras go straight to the views; a missing one shows an empty label.
        findViewById<TextView>(R.id.ticketFirstPrize).text = intent.getStringExtra("f_pamt")
        findViewById<TextView>(R.id.ticketSecondPrize).text = intent.getStringExtra("s_pamt")
        findViewById<TextView>(R.id.ticketLastPrize).text = intent.getStringExtra("lr_pamt")
        Picasso.get().load("https://media-host.example/uploads/lottery/" + intent.getStringExtra("l_image"))
            .into(findViewById<ImageView>(R.id.ticketImage), null)

        // Each check change replaces checkedPaymentOption with the newly checked button. Until the
        // first check, the lateinit field is unassigned and reading it throws.
        paymentOptions.setOnCheckedChangeListener { _, checkedId -> checkedPaymentOption = findViewById(checkedId) }
        findViewById<View>(R.id.buyTicket).setOnClickListener(ClickDispatcher(this, 11))
        findViewById<View>(R.id.ticketBack).setOnClickListener(ClickActionListener(this, 12))

        loadTickets()
    }

    fun showProgress(show: Boolean) {
        if (show) {
            progressBar.visibility = View.VISIBLE
            // FLAG_NOT_TOUCHABLE makes the window ignore all touches, so no second buy or back tap
            // can start while a request is pending. The clearFlags branch must run on every
            // outcome, or the screen stays frozen.
            window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /** The unsold ticket numbers, after an empty first entry that asks for a choice. */
    fun loadTickets() {
        // Touches are blocked from here until either callback runs showProgress(false).
        showProgress(true)
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)
        params.addProperty("lottery_id", lotteryId)
        ApiClient.service.getLotteryTickets(params).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                // Touches are restored before any other check, so even a body-less answer leaves
                // the screen usable.
                showProgress(false)
                val body = response.body() ?: return
                if (body.get("status").asString != "true") {
                    Toast.makeText(applicationContext, body.get("msg").asString, Toast.LENGTH_LONG).show()
                    return
                }
                upiId = body.get("upi_id").asString
                // Index 0 is the blank prompt, so spinner position n is the n-th ticket from the
                // server; e.g. result ["12","15"] gives the entries "", "12", "15".
                val tickets = arrayListOf("")
                for (element in body.getAsJsonArray("result")) tickets.add(element.asString)
                ticketSpinner.adapter = ArrayAdapter(this@TickketActivity, android.R.layout.simple_spinner_dropdown_item, tickets)
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                showProgress(false)
                Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
            }
        })
    }

    /**
     * Both helpers are stateless. generateReference strips the dashes from a random UUID and keeps
     * the first 12 of its 32 hex characters, upper-cased. A reference is therefore "TKT" plus 12
     * characters, 15 in all. buildUpiUri lets Uri.Builder percent-encode each query value and
     * always sets cu to INR.
     */
    companion object {
        /** A new reference for each payment attempt. */
        fun generateReference(): String =
            "TKT" + UUID.randomUUID().toString().replace("-", "").substring(0, 12).uppercase()

        /** The upi://pay address of a payment of [amount] to [upiId]. */
        fun buildUpiUri(name: String, upiId: String, note: String, amount: String, reference: String): Uri =
            Uri.Builder().scheme("upi").authority("pay")
                .appendQueryParameter("pa", upiId)
                .appendQueryParameter("pn", name)
                .appendQueryParameter("tn", note)
                .appendQueryParameter("am", amount)
                .appendQueryParameter("cu", "INR")
                .appendQueryParameter("tr", reference)
                .build()
    }
}
