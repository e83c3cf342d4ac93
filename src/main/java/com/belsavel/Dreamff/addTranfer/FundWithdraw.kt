/*
 * Screen where the user asks to withdraw money from the wallet and sees their earlier withdrawal
 * requests. When the screen is created, and again each time it resumes, it sends two requests that
 * share an app key, an environment type and the session token. One request fills the request
 * history, the wallet balance and the allowed hours. The other fills the payout method spinner.
 * The submit button's clicks go to a ClickDispatcher. When a result for request code 120 comes
 * back OK with "Success", the typed amount and the chosen method are sent as a withdrawal through
 * SubmitCallback.
 */
package com.belsavel.Dreamff.addTranfer

import api.ApiClient
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import session.SessionManager
import app.home.ClickDispatcher
import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.belsavel.Dreamff.R
import app.adapters.WithdrawRequestAdapter
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import s5.SubmitCallback
import models.WithdrawRequest

/**
 * Holds the views, the lists that feed them and the values parsed from the intent and the server.
 * Every lateinit view must be bound in onCreate before any loader or result handler reads it.
 */
class FundWithdraw : AppCompatActivity() {

    lateinit var backButton: ImageView
    lateinit var session : SessionManager
    /**
     * Backs the RecyclerView adapter. Each history fetch clears and refills it in place.
     */
    var withdrawRequests = ArrayList<WithdrawRequest>()
    lateinit var progressBarLayout: RelativeLayout
    lateinit var withdrawStatus: String
    lateinit var lastRequestStatus: String


    /**
     * Spinner labels built from the method list. The first word of each label ("Bank", "Paytm",
     * "Google", "Phonepe") is later turned back into a payment_method code in onActivityResult.
     */
    val withdrawMethods = ArrayList<String>()

    lateinit var walletBalanceView: TextView
    lateinit var submitButton: Button
    lateinit var pointsEditText: EditText
    lateinit var addMethodSpinner: Spinner
    lateinit var timingsView: TextView
    lateinit var recyclerView: RecyclerView
    lateinit var minWithdraw: String
    lateinit var maxWithdraw: String
    var minAmount: String = "0"

    /**
     * Filled from the history response and shown in the English timings text.
     */
    var withdrawOpenTime= ""
    var withdrawCloseTime = ""

    companion object {
        const val INITIAL_COUNT = 0
    }


    /**
     * Reloads both lists each time the screen comes back to the front. On first launch onCreate
     * and onResume both run, so each fetch is sent twice. The clear() calls in the callbacks keep
     * the lists from doubling.
     */
    override fun onResume() {
        loadWithdrawRequests()
        loadWithdrawMethods()
        super.onResume()
    }
    /**
     * Only request code 120 is handled. A withdrawal is sent only when the result is RESULT_OK and
     * its "Result" extra is exactly "Success". An OK result with any other extra, or a cancelled
     * result, shows a red snackbar at the top instead.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 120) {
            if (resultCode == RESULT_OK) {
                // If data or the extra is null, toString() turns it into the string "null", which
                // fails the "Success" check.
                val result: String = data?.getStringExtra("Result").toString()
                if(result == "Success")
                {
                val amountEntered = pointsEditText.text.toString()
                val selectedMethodLabel = addMethodSpinner.selectedItem.toString()
                // Takes the label's first word. For example, "Google Pay abc" splits to "Google",
                // which maps to method "3", and "Bank Account abc" gives "Bank", which maps to
                // "1".
                val methodWord = selectedMethodLabel.split(" ").first()
                // The amount has already been read into amountEntered, so clearing the field here
                // does not change the value that is sent.
                pointsEditText.text.clear()
                showProgress(true)

                val params = JsonObject()
                params.addProperty("app_key", "YOUR_APP_KEY")
                params.addProperty("env_type", "Prod")
                params.addProperty("unique_token", session.uniqueToken)
                params.addProperty("request_amount", amountEntered)

                println("spinnermainval: $methodWord")
                println("spinnermainval Value: ${addMethodSpinner.selectedItem}")


                // Maps the first word back to the type codes that loadWithdrawMethods used to
                // build the labels. A word that matches no branch adds no payment_method property.
                when (methodWord) {
                    "Bank" -> {
                        params.addProperty("payment_method", "1")
                    }
                    "Paytm" -> {
                        params.addProperty("payment_method", "2")
                    }
                    "Google" -> {
                        params.addProperty("payment_method", "3")
                    }
                    "Phonepe" -> {
                        params.addProperty("payment_method", "4")
                    }
                }

                println("Payment Method: ${params.get("payment_method").asString}")
                println("Request Parameters: $params")



                // The request runs asynchronously. The overlay shown above stays up until
                // something calls showProgress(false), and nothing in this method does.
                ApiClient.service.submitWithdraw(params)
                    .enqueue(SubmitCallback(amountEntered, this, params))
            }
            else {
                // Moves the snackbar to the top of the screen by changing its FrameLayout gravity
                // before it is shown.
                val snack = Snackbar.make(findViewById(android.R.id.content),"Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                val snackView = snack.view
                val snackParams = snackView.layoutParams as FrameLayout.LayoutParams
                snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                snackView.layoutParams = snackParams
                snack.setTextColor(Color.RED)
                snack.show()
                Handler(Looper.getMainLooper()).postDelayed({
                }, 200)
            }
            }
            // This check sits inside the request-code test but outside the RESULT_OK branch, so a
            // cancelled result gets the same error snackbar.
            if (resultCode == RESULT_CANCELED) {
                val snack = Snackbar.make(findViewById(android.R.id.content),"Something went wrong! \n Request is not processed", Snackbar.LENGTH_LONG)
                val snackView = snack.view
                val snackParams = snackView.layoutParams as FrameLayout.LayoutParams
                snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                snackView.layoutParams = snackParams
                snack.setTextColor(Color.RED)
                snack.show()
                Handler(Looper.getMainLooper()).postDelayed({
                }, 200)
            }
        }
    }


    /**
     * The window feature is requested and the action bar hidden before the content view is set,
     * because window features cannot be changed after setContentView.
     */
    override fun onCreate(savedInstanceState: Bundle?){
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        supportActionBar?.hide()
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fund_withdraw)

        // A missing extra gives null, and toString() stores it as the literal "null".
        minWithdraw = intent.getStringExtra("min_withdraw").toString()
        maxWithdraw = intent.getStringExtra("max_withdraw").toString()
        withdrawStatus = intent.getStringExtra("withdraw_status").toString()
        // log statements before initializing any views
        Log.d("Debug", "Min Withdraw: $minWithdraw")
        Log.d("Debug", "Max Withdraw: $maxWithdraw")
        Log.d("Debug", "Withdraw Status: $withdrawStatus")

        backButton = findViewById(R.id.userbackbut)
        progressBarLayout = findViewById(R.id.progressbar2)
        // The session must exist before the loaders run, because both read session.uniqueToken.
        session = SessionManager(applicationContext, 9)
        addMethodSpinner = findViewById(R.id.addfund_addmethod)
        walletBalanceView = findViewById(R.id.updatedbalancetxt)
        submitButton = findViewById(R.id.user_submit_Button)
        recyclerView = findViewById(R.id.withdraw_Fund_recyclerview)
        timingsView = findViewById(R.id.timingstv)
        pointsEditText = findViewById(R.id.withdraw_pointsvalue)

        // The layout manager is attached before any adapter is set, so the list can lay out as
        // soon as the history callback sets its adapter.
        val layoutManager = LinearLayoutManager(this)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager

        // Both fetches start at once and share one progress overlay.
        loadWithdrawRequests()
        loadWithdrawMethods()

        backButton.setOnClickListener {
            finish()
        }

        submitButton.setOnClickListener(ClickDispatcher(this, 2))
    }

    /**
     * Shows the overlay, then posts the token and reads back the status, message, allowed hours,
     * last request status, balance and request array. Each entry becomes a WithdrawRequest with
     * labels in English or Hindi, and a new adapter is set when the status is "true".
     */
    fun loadWithdrawRequests() {
        this.withdrawRequests.clear()
        showProgress(true)
        // Create a new request for fetching the withdraw requests
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)
        ApiClient.service.fetchWithdrawRequests(params)
            .enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>
                ) {

                    println("Withdraw Method: " + response.body())

                    // Cleared again inside the callback because onCreate and onResume can both
                    // start a fetch. Without this, the second response would append to the first.
                    withdrawRequests.clear()
                    if (response.isSuccessful) {
                        // toString() on a JsonElement keeps JSON quotes, and the replace removes
                        // them. For example, "\"true\"" becomes true, and a numeric 1 stays "1",
                        // so string and numeric values compare the same way. A missing key gives
                        // the literal "null".
                        val status = response.body()?.get("status").toString().replace("\"", "")

                        withdrawOpenTime = response.body()?.get("withdraw_open_time").toString().replace("\"", "")
                        withdrawCloseTime = response.body()?.get("withdraw_close_time").toString().replace("\"", "")
                        // The Hindi text comes from a resource and does not include the parsed
                        // open and close times.
                        if (session.language == "hi"){
                            timingsView.text = getString(R.string.withtime)
                        } else {
                            timingsView.text =
                                "You can withdraw only between $withdrawOpenTime to $withdrawCloseTime"
                        }
                        val msg = response.body()?.get("msg").toString().replace("\"", "")
                        // Set only when the response is successful. A failed call leaves this
                        // lateinit unset.
                        this@FundWithdraw.lastRequestStatus = response.body()?.get("last_request_status").toString().replace("\"", "")

                        val walletBalance = response.body()?.get("wallet_amt").toString().replace("\"", "")
                        walletBalanceView.text = "\u20B9 $walletBalance"

                        //check for success status
                        if (status == "true") {
                            // Only reached when status is "true", and it assumes the array is
                            // present.
                            val withdrawData =
                                response.body()?.getAsJsonArray("withdrawdata")!!
                            for (i in 0 until withdrawData.size()) {
                                val requestObject = withdrawData.get(i) as JsonObject
                                val requestNumber = requestObject.get("request_number").toString().replace("\"", "")
                                val requestAmount = requestObject.get("request_amount").toString().replace("\"", "")
                                val requestStatus = requestObject.get("request_status").toString().replace("\"", "")

                                // Codes "1" to "3" map to named modes, and every other code,
                                // including "4", shows PhonePe.
                                var paymentMethod: String = when (requestObject.get("payment_method").toString().replace("\"", "")) {
                                    "1" -> "Payment Mode: Bank"
                                    "2" -> "Payment Mode: Paytm"
                                    "3" -> "Payment Mode: Google Pay"
                                    else -> "Payment Mode: PhonePe"
                                }

                                // "0" means pending and "1" means failed. Any other value is shown
                                // as accepted.
                                var statusText: String = when (requestStatus) {
                                    "0" -> "Pending"
                                    "1" -> "Failed"
                                    else -> "Accepted"
                                }
                                // The Hindi labels replace the English ones. Here only "4" maps to
                                // PhonePe, and any unknown code gives an empty label.
                                if (session.language == "hi"){
                                    paymentMethod = when(requestObject.get("payment_method").toString().replace("\"", "")
                                    )
                                    {
                                        "1" -> "भुगतान का प्रकार: बैंक"
                                        "2" -> "भुगतान का प्रकार: Paytm"
                                        "3" -> "भुगतान का प्रकार: Google Pay"
                                        "4" -> "भुगतान का प्रकार: PhonePe"
                                        else -> ""
                                    }
                                    statusText = when (requestStatus) {
                                        "0" -> "लंबित"
                                        "1" -> "असफल"
                                        else -> "स्वीकृत"
                                    }
                                }

                                val requestDate = requestObject.get("insert_date").toString().replace("\"", "")
                                val requestRemark = requestObject.get("remark").toString().replace("\"", "")
                                val requestReceipt = requestObject.get("payment_receipt").toString().replace("\"", "")

                                // The raw requestStatus code and its display text are both stored,
                                // next to the already-formatted payment mode label.
                                withdrawRequests.add(
                                    WithdrawRequest(
                                        requestNumber,
                                        requestAmount,
                                        requestStatus,
                                        paymentMethod,
                                        requestRemark,
                                        requestDate,
                                        requestReceipt,
                                        statusText
                                    )
                                )
                            }


                            // A fresh adapter is built on every successful load rather than
                            // notifying the old one.
                            recyclerView.adapter = WithdrawRequestAdapter(
                                applicationContext,
                                withdrawRequests
                            )

                        } else {
                            // A non-"true" status shows the server's msg text. A non-successful
                            // HTTP response shows nothing and only hides the overlay.
                            Snackbar.make(findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show()
                        }

                    }
                    showProgress(false)
                }

                // Network or parse failures land here. The overlay is removed so the screen
                // becomes usable again.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    // Handle the failure callback here
                    Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                    showProgress(false)
                }
            })
    }

    /**
     * There is no counter, so whichever of the two loaders finishes first hides the overlay and
     * restores touch, even if the other is still pending.
     */
    fun showProgress(show: Boolean) {

            if (show) {
                progressBarLayout.visibility = View.VISIBLE
                // FLAG_NOT_TOUCHABLE makes the window ignore touches, so nothing can be tapped
                // while a call is in flight.
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                )
            } else {
                progressBarLayout.visibility = View.GONE
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
    }

    /**
     * Shows the overlay, then posts the session token and builds one spinner label per returned
     * method from its type code and value. It also records min_amt.
     */
    fun loadWithdrawMethods() {
        withdrawMethods.clear()
        showProgress(true)
        // Create a new request for fetching the withdraw methods
        val params = JsonObject()
        params.addProperty("app_key", "YOUR_APP_KEY")
        params.addProperty("env_type", "Prod")
        params.addProperty("unique_token", session.uniqueToken)

        ApiClient.service.fetchWithdrawMethods(params)
            .enqueue(object : Callback<JsonObject?> {
                override fun onResponse(
                    call: Call<JsonObject?>,
                    response: Response<JsonObject?>
                ) {
                    println("Withdraw Res: " + response.body())
                    if (response.isSuccessful) {
                        // Cleared in the callback for the same duplicate-fetch reason as the
                        // history list.
                        withdrawMethods.clear()
                        val status = response.body()?.get("status").toString().replace("\"", "")
                       // Read whenever the HTTP call succeeds, even when status is not "true". A
                       // missing key gives "null".
                       minAmount = response.body()?.get("min_amt").toString().replace("\"", "")

                        if (status == "true") {
                            val addMethodList =
                                response.body()?.getAsJsonArray("result")!!
                            // Entries whose type is not "1" to "4" add no label and are skipped.
                            for (i in 0 until addMethodList.size()) {
                                val jsonItem = addMethodList.get(i) as JsonObject
                                val type = jsonItem.get("type").toString().replace("\"", "")

                                val value = jsonItem.get("value").toString().replace("\"", "")

                                val accountName = jsonItem.get("name").toString().replace("\"", "")
                                // The label's first word must match onActivityResult's mapping.
                                // For example, type "2" with value "abc" becomes "Paytm      abc",
                                // which splits back to "Paytm" and sends "2".
                                if (type == "1"){
                                withdrawMethods.add("Bank Account " + value)
                                }
                                if (type == "2"){
                                    withdrawMethods.add("Paytm      " + value)
                                }
                                if (type == "3"){
                                    withdrawMethods.add("Google Pay " + value)
                                }
                                if (type == "4"){
                                    withdrawMethods.add("Phonepe      " + value)
                                }


                            }

                            // The spinner gets a new adapter only when the status is "true".
                            // Otherwise it keeps its previous items.
                            var withdrawMethodsAdapter = ArrayAdapter(
                                this@FundWithdraw,
                                R.layout.custom_spinner,
                                withdrawMethods
                            )
                            withdrawMethodsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                            addMethodSpinner.adapter = withdrawMethodsAdapter

                        }
                    }
                    // Runs for both successful and unsuccessful HTTP responses, so the overlay
                    // never stays up after a reply.
                    showProgress(false)


                }

                // A connection failure leaves the spinner unchanged and only shows a toast.
                override fun onFailure(call: Call<JsonObject?>, t: Throwable) {
                    Toast.makeText(applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
                    showProgress(false)

                }
            })

    }





}
