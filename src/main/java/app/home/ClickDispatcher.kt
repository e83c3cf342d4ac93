/*
 * Routes button clicks from many screens through one View.OnClickListener. The constructor's index
 * picks a branch of onClick, covering indices 0 to 15 plus a fallback. Each branch casts host to
 * one activity class and works on that activity's views and fields. Most branches do one of three
 * things: leave or navigate away (back press, launcher home, chart or web view); check form input
 * and show the first failure as a snackbar, toast or field error; or build Gson JsonObject bodies
 * that ApiClient.service sends with enqueue, with the reply handled by a callback given the
 * activity. The dispatcher keeps no state of its own between clicks, so everything shared lives on
 * the host activity.
 */
package app.home

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.Toast
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import androidx.appcompat.app.AlertDialog
import api.ApiClient
import bidding.BidCallback
import bidding.BidConfirmDialogListener
import com.google.android.material.snackbar.Snackbar
import androidx.core.content.ContextCompat
import com.belsavel.Dreamff.HomeGameScreen
import com.belsavel.Dreamff.R
import com.belsavel.Dreamff.SecurityPinWaliScreen
import com.belsavel.Dreamff.addTranfer.FundTransfer
import com.belsavel.Dreamff.addTranfer.FundWithdraw
import com.belsavel.Dreamff.addTranfer.ManualDeposit
import com.belsavel.Dreamff.bid.BidScreen
import com.belsavel.Dreamff.bid.BidSmayaChakar
import com.belsavel.Dreamff.bid.WinHistory
import com.belsavel.Dreamff.common.GameRates
import com.belsavel.Dreamff.common.KseKhleGame
import com.belsavel.Dreamff.common.ServiceMaintenance
import com.belsavel.Dreamff.lottry.LotteryActivity
import com.belsavel.Dreamff.lottry.TickketActivity
import com.belsavel.Dreamff.profile.ChangePuranaPassword
import com.belsavel.Dreamff.realGame.RealStarlineGameBid
import com.belsavel.Dreamff.realGame.StarlineGameBid
import com.belsavel.Dreamff.web.ChartDraw
import com.belsavel.Dreamff.web.MainGameChart
import com.belsavel.Dreamff.web.MeraGameDikhaWebView
import fundcallbacks.DepositCallback
import fundcallbacks.TransferCallback
import fundcallbacks.WithdrawCallback
import lottery.LotteryBetCallback
import app.adapters.BidAdapter

// One listener shared by many screens; the index selects which screen's click is handled.
@Suppress("DEPRECATION")
class ClickDispatcher(val host: androidx.appcompat.app.AppCompatActivity, val index: Int) : View.OnClickListener {

    /**
     * The clicked view v is never read, so behaviour depends only on index and one instance can
     * serve several buttons of the same screen. Every branch ends with return, so nothing after
     * the when runs.
     */
    override fun onClick(v: View?) {
        // Shared request values: "en" is the language fallback, and envType and appKey are sent
        // as env_type and app_key.
        val defaultLanguage = "en"
        val envType = "Prod"
        val appKey = "YOUR_APP_KEY"

        // Each branch casts host with as to a fixed activity class, so an index paired with a
        // different activity throws ClassCastException on the first click. Indices outside 0 to 15
        // fall into else and expect a MainGameChart.
        when (index) {
            0 -> {
                // Inside with, names such as chartUrl, session and showProgress resolve to the
                // activity's members, and this is the activity, which serves as the Intent
                // context.
                with(host as HomeGameScreen) {
                    val intent = Intent(this, MainGameChart::class.java)
                    // The chart screen reads its address from the web_url extra. Branch 10 uses
                    // the same web_url and status pair for the web view screen.
                    intent.putExtra("web_url", chartUrl)
                    intent.putExtra("status", true)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                return
            }
            1 -> {
                with(host as FundTransfer) {
                    // The mobile number is trimmed once here, and every later check and comparison
                    // uses the trimmed value.
                    val mobile = mobileView.text.toString().trim()
                    // Every dot is removed rather than the decimals being cut off, so "10.5"
                    // becomes "105" and "1.000" becomes "1000" before the limit checks.
                    val pointsText = transferPoints.text.toString().replace(".", "").trim()

                    // The self-transfer refusal runs before transferStatus or any field check,
                    // comparing the trimmed number with the signed-in session's phone.
                    if (mobile == session.phone) {
                        val snack = Snackbar.make(findViewById(android.R.id.content), "Self Transfer not allowed!", Snackbar.LENGTH_LONG)
                        val sbView = snack.view
                        val snackParams = sbView.layoutParams as FrameLayout.LayoutParams
                        // The snackbar appears top-centre instead of at the bottom. The cast
                        // assumes the snackbar view has FrameLayout.LayoutParams.
                        snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        sbView.layoutParams = snackParams
                        snack.show()
                        return
                    }

                    val walletText = walletView.text.toString().replace("\u20B9 ", "")
                    // Only a transferStatus of "0" blocks transfers; any other value lets the
                    // checks below run.
                    if (transferStatus != "0") {
                        if (mobile.isEmpty()) {
                            mobileView.error = "Empty!"
                        } else if (mobile.length <= 9) {
                            mobileView.error = "Invalid Number"
                        } else {
                            // The wallet is parsed only after both mobile checks pass, so a
                            // refused number never reaches integer parsing.
                            val walletPoints = walletText.toInt()
                            if (pointsText.isNotEmpty()) {
                                val maxPoints = maxTransfer.toInt()
                                val cleanPoints = pointsText.toInt()

                                // Checks run in this order: above wallet, below minTransfer, then
                                // at or above maxTransfer. Example: wallet 2000, minimum 100,
                                // maxTransfer 1000: 50 and 1000 are refused, 999 passes.
                                if (cleanPoints > walletPoints) {
                                    val snack = Snackbar.make(findViewById(android.R.id.content), "Should be less than wallet balance!", Snackbar.LENGTH_LONG)
                                    val sbView = snack.view
                                    val snackParams = sbView.layoutParams as FrameLayout.LayoutParams
                                    snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                    sbView.layoutParams = snackParams
                                    snack.setTextColor(ContextCompat.getColor(this, R.color.red))
                                    snack.show()
                                    return
                                } else if (cleanPoints < minTransfer) {
                                    // minTransfer is compared with the Int points as it stands,
                                    // while maxTransfer is first converted with toInt.
                                    val snack = Snackbar.make(findViewById(android.R.id.content), "Should be greater than minimum transfer $minTransfer", Snackbar.LENGTH_LONG)
                                    val sbView = snack.view
                                    val snackParams = sbView.layoutParams as FrameLayout.LayoutParams
                                    snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                    sbView.layoutParams = snackParams
                                    snack.setTextColor(ContextCompat.getColor(this, R.color.red))
                                    snack.show()
                                    return
                                } else if (cleanPoints >= maxPoints) {
                                    val snack = Snackbar.make(findViewById(android.R.id.content), "Should be less than maximum transfer $maxTransfer", Snackbar.LENGTH_LONG)
                                    val sbView = snack.view
                                    val snackParams = sbView.layoutParams as FrameLayout.LayoutParams
                                    snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                                    sbView.layoutParams = snackParams
                                    snack.setTextColor(ContextCompat.getColor(this, R.color.red))
                                    snack.show()
                                    return
                                }

                                // The number and points are read from the views again. The points
                                // keep the dot removal but are not trimmed, and these two values
                                // go to TransferCallback.
                                val mobileNo = mobileView.text.toString().trim()
                                val pointsToSend = transferPoints.text.toString().replace(".", "")
                                // Progress is shown before sending. The request body carries only
                                // app_key, env_type and mobile_no; the point amount travels to
                                // TransferCallback instead.
                                showProgress(true)

                                val params = JsonObject()
                                params.addProperty("app_key", appKey)
                                params.addProperty("env_type", envType)
                                params.addProperty("mobile_no", mobileNo)

                                // enqueue returns at once and runs TransferCallback later with the
                                // response, so nothing in this branch waits for the server.
                                ApiClient.service.transfer(params).enqueue(
                                    TransferCallback(this, pointsToSend, mobileNo)
                                )
                            } else {
                                transferPoints.error = "Empty!"
                            }
                        }
                    } else {
                        // This is reached only when transferStatus is exactly "0". Unlike the
                        // limit messages, this snackbar keeps the default text colour.
                        val snack = Snackbar.make(findViewById(android.R.id.content), "Transfer not allowed at the moment!", Snackbar.LENGTH_LONG)
                        val sbView = snack.view
                        val snackParams = sbView.layoutParams as FrameLayout.LayoutParams
                        snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        sbView.layoutParams = snackParams
                        snack.show()
                    }
                }
                return
            }
            2 -> {
                // A withdrawal that passes every check leads to the security PIN screen instead of
                // sending the amount. Each refusal ends in one top snackbar after the when.
                with(host as FundWithdraw) {
                    val params = JsonObject()
                    params.addProperty("app_key", appKey)
                    params.addProperty("env_type", envType)
                    params.addProperty("unique_token", session.uniqueToken)

                    // The withdraw request carries only app_key, env_type and unique_token and is
                    // enqueued before any field is read, so it goes out on every click.
                    // WithdrawCallback handles its reply.
                    ApiClient.service.withdraw(params).enqueue(WithdrawCallback(this))

                    // message is a val assigned once on each path that reaches the snackbar. The
                    // empty-amount return and the PIN-screen return exit before it is needed.
                    val message: String

                    // With no child views in addMethodSpinner there is no payment method, so the entered
                    // amount is not read at all.
                    if (addMethodSpinner.childCount == 0) {
                        message = "No Payment Method Found! \n Add payment method First"
                    } else {
                        val amountText = pointsEditText.text.toString()

                        // An empty amount marks the field and returns, so no snackbar is shown for
                        // it.
                        if (amountText.isEmpty()) {
                            pointsEditText.error = "Enter values!"
                            return
                        }

                        val withdrawalPoint = amountText.toInt()
                        val maxWithdrawPoints = maxWithdraw.toInt()
                        val minWithdrawPoints = minAmount.toInt()
                        val walletPoints = walletBalanceView.text.toString().replace("\u20B9 ", "").toInt()

                        // These logs record the withdraw inputs under the tag Debug and have no
                        // effect on the outcome.
                        Log.d("Debug", "Withdrawal Conditions: ")
                        Log.d("Debug", "Withdraw Status: ${withdrawStatus}")
                        Log.d("Debug", "Cast Withdrawal Amount: $withdrawalPoint")
                        Log.d("Debug", "Cast Min Withdraw: $minWithdrawPoints")
                        Log.d("Debug", "Cast Max Withdraw: $maxWithdrawPoints")

                        // Only the first failing check is shown: closed window, above wallet,
                        // below minimum, pending request, then above maxWithdraw. Example:
                        // wallet 300, minimum 500, amount 400 shows the wallet message.
                        message = when {
                            withdrawStatus != "1" -> {
                                "You can withdraw only between ${withdrawOpenTime} to ${withdrawCloseTime}"
                            }
                            withdrawalPoint > walletPoints -> {
                                "Should be less than or equal to wallet balance: $walletPoints"
                            }
                            withdrawalPoint < minWithdrawPoints -> {
                                "Should be greater than minimum balance: $minWithdrawPoints"
                            }
                            lastRequestStatus == "0" -> {
                                "Previous Request Pending!"
                            }
                            // An amount equal to maxWithdraw passes here. In branch 1, by
                            // contrast, an amount equal to maxTransfer is refused.
                            withdrawalPoint > maxWithdrawPoints -> {
                                "Should be less than or equal to maximum withdraw limit: $maxWithdrawPoints"
                            }
                            else -> {
                                // When every check passes, the PIN screen starts with request code
                                // 120 and calling_activity FundWithdrawMoney. Its result comes
                                // back to FundWithdraw's onActivityResult, and return skips the
                                // snackbar.
                                val intent = Intent(this, SecurityPinWaliScreen::class.java)
                                intent.putExtra("calling_activity", "FundWithdrawMoney")
                                startActivityForResult(intent, 120)
                                return
                            }
                        }
                    }

                    // One snackbar shows whichever refusal message was chosen above, placed
                    // top-centre like in the other branches.
                    val snack = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                    val sbView = snack.view
                    val snackParams = sbView.layoutParams as FrameLayout.LayoutParams
                    snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                    sbView.layoutParams = snackParams
                    snack.show()
                }
                return
            }
            3 -> {
                with(host as ManualDeposit) {
                    // Both fields are trimmed but only checked for emptiness, so any non-empty
                    // amount text is sent as a string.
                    val amount = amountInput.text.toString().trim()
                    val utr = utrInput.text.toString().trim()

                    if (amount.isNotEmpty() && utr.isNotEmpty()) {
                        // The UTR gets the prefix "UTR:", and this same string is sent as both
                        // txn_id and request_amount. txn_ref is fixed to "QR Code" and the three
                        // UPI flags are "0".
                        val transID = "UTR:$utr"

                        showProgress(true)

                        val params = JsonObject()
                        params.addProperty("app_key", appKey)
                        params.addProperty("env_type", envType)
                        params.addProperty("unique_token", session.uniqueToken)
                        params.addProperty("amount", amount)
                        params.addProperty("txn_id", transID)
                        params.addProperty("txn_ref", "QR Code")
                        params.addProperty("request_amount", transID)
                        params.addProperty("upigpay", "0")
                        params.addProperty("upiphonepe", "0")
                        params.addProperty("otherupi", "0")

                        ApiClient.service.deposit(params).enqueue(
                            DepositCallback(this)
                        )
                    } else {
                        // The toast names only the UTR, but it also appears when just the amount
                        // is empty.
                        Toast.makeText(applicationContext, "Please enter UTR number", Toast.LENGTH_SHORT).show()
                    }
                }
                return
            }
            4 -> {
                with(host as BidScreen) {
                    // totalBits is reset before summing, so repeated clicks don't add onto the
                    // previous total.
                    totalBits = 0
                    val params = JsonObject()
                    params.addProperty("app_key", appKey)
                    params.addProperty("env_type", envType)
                    params.addProperty("game_id", gameId)
                    // This placeBid request carries only game_id. It is enqueued on every click,
                    // before the bid list is built and before the session check below, and
                    // BidCallback handles its reply.
                    ApiClient.service.placeBid(params).enqueue(
                        BidCallback(this)
                    )

                    // digits and points are parallel lists read at the same index, and each points
                    // entry must parse as Int. Example: points "10", "20", "5" give totalBits 35.
                    for (i in digits.indices) {
                        val userPoint = points.get(i).toInt()
                        totalBits += userPoint
                    }

                    val postBidArray = JsonArray()
                    for (i in digits.indices) {
                        val bidDigits: String

                        // closedigits carries a value only for half_sangam and full_sangam; every
                        // other game type sends an empty string.
                        var bidCloseDigits = if (gameType.equals("half_sangam") || gameType.equals("full_sangam")) {
                            closeDigits.get(i)
                        } else {
                            ""
                        }

                        if (gameType.equals("half_sangam")) {
                            // For the close session the open and close digits swap places
                            if (sessionView.text == "Close") {
                                bidDigits = closeDigits.get(i)
                                bidCloseDigits = digits.get(i)
                            } else {
                                bidDigits = digits.get(i)
                                bidCloseDigits = closeDigits.get(i)
                            }
                        } else {
                            bidDigits = digits.get(i)
                        }

                        val bidPoints = points.get(i)
                        // full_sangam and jodi_digit bids carry an empty session, and other types
                        // take the session view's text. The same rule sets the session field of
                        // resultRequest below.
                        val bidSession: String = if (gameType.equals("full_sangam") || gameType.equals("jodi_digit")) {
                            ""
                        } else {
                            sessionView.text.toString()
                        }

                        val item = JsonObject()
                        item.addProperty("digits", bidDigits)
                        item.addProperty("closedigits", bidCloseDigits)
                        item.addProperty("points", bidPoints)
                        item.addProperty("session", bidSession)
                        // Example for half_sangam in the Close session, with digits[i] "123",
                        // closeDigits[i] "5" and points "10": the item becomes digits "5",
                        // closedigits "123", points "10", session "Close".
                        postBidArray.add(item)
                    }

                    val postParams = JsonObject()
                    val resultRequest = JsonObject()

                    val uniqueToken = session.uniqueToken
                    val game_name = gameName
                    // totalbit is the summed points as a string, and bid_date is the date text
                    // shown on screen.
                    val totalBid = totalBits.toString()
                    val bidDate = currentdateTextView.text.toString()

                    resultRequest.addProperty("unique_token", uniqueToken)
                    resultRequest.addProperty("Gamename", game_name)
                    resultRequest.addProperty("totalbit", totalBid)
                    resultRequest.addProperty("gameid", gameId)
                    resultRequest.addProperty("pana", pana)
                    resultRequest.addProperty("bid_date", bidDate)

                    // Hindi sessions use the localized session string resource; every other
                    // language uses the literal "Session".
                    val sessionText = if (session.language == "hi")
                        getString(R.string.session)
                    else
                        "Session"

                    // pana is sent twice, as pana and as digit_text.
                    resultRequest.addProperty("digit_text", pana)
                    resultRequest.addProperty("session_text", sessionText)

                    if (gameType.equals("full_sangam") || gameType.equals("jodi_digit")) {
                        resultRequest.addProperty("session", "")
                    } else {
                        resultRequest.addProperty("session", sessionView.text.toString())
                    }

                    resultRequest.addProperty("bid_date", bidDate)
                    resultRequest.add("result", postBidArray)

                    postParams.addProperty("app_key", appKey)
                    postParams.addProperty("env_type", envType)
                    // The outer body nests resultRequest under new_result. language is "hi" for
                    // Hindi sessions and defaultLanguage otherwise.
                    postParams.add("new_result", resultRequest)
                    val selectedLanguage = if (session.language == "hi") "hi" else defaultLanguage

                    postParams.addProperty("language", selectedLanguage)

                    // For jodi and sangam games a gameStatus other than "1" blocks the bid.
                    // Other game types skip this check and go straight to the dialog.
                    if (gameStatus != "1" && (gameType.equals("jodi_digit") ||
                                gameType.equals("half_sangam") || gameType.equals("full_sangam"))) {
                        val snack = Snackbar.make(findViewById(android.R.id.content), "Sorry Betting Session Is Closed", Snackbar.LENGTH_LONG)
                        val sbView = snack.view
                        val snackParams = sbView.layoutParams as FrameLayout.LayoutParams
                        snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        sbView.layoutParams = snackParams
                        snack.show()
                    } else {
                        val builder = AlertDialog.Builder(this)
                        // The layout is inflated with a null parent, so its root layout params are
                        // not applied; the view then becomes the dialog's whole content.
                        val dialogLayout = layoutInflater.inflate(R.layout.custom_dialog_message_bid_window, null)
                        builder.setView(dialogLayout)

                        val cancelButton = dialogLayout.findViewById<Button>(R.id.btn_cancel)
                        val okBtn = dialogLayout.findViewById<Button>(R.id.btn_okay)

                        val alertDialog = builder.create()
                        // Touches outside the dialog don't close it, so the user closes it with
                        // one of its two buttons or with back.
                        alertDialog.setCanceledOnTouchOutside(false)

                        cancelButton.setOnClickListener(DismissDialogListener(alertDialog, 4))
                        // postParams is only passed on here. This branch never sends it itself and
                        // leaves that to the listener attached to the OK button.
                        okBtn.setOnClickListener(BidConfirmDialogListener(this, postParams, alertDialog))

                        alertDialog.show()
                    }
                }
                return
            }
            5 -> {
                with(host as BidSmayaChakar) {
                    // Going back through the dispatcher runs any registered back callbacks before
                    // the activity's default back handling.
                    onBackPressedDispatcher.onBackPressed()
                }
                return
            }
            6 -> {
                with(host as WinHistory) {
                    // Both dates are passed to the load methods as shown text, without parsing.
                    val startDate = startDateView.text.toString()
                    val endDate = endDateView.text.toString()

                    // Both empty marks both fields; only start empty marks start. Both set loads
                    // the history picked by historySource, with loadStarlineHistory for any other
                    // caller.
                    if (startDate.isEmpty() && endDate.isEmpty()) {
                        startDateView.error = "select start Date!"
                        endDateView.error = "Select End Date!"
                    } else if (startDate.isEmpty()) {
                        startDateView.error = "select start Date!"
                        // This is the branch's only early return; every other outcome falls
                        // through to the final return.
                        return
                    } else if (endDate.isNotEmpty()) {
                        // This clears a start-date error left by an earlier click. Any error on
                        // the end field is left as it is.
                        startDateView.error = null
                        if (historySource == "home") {
                            loadHomeHistory(startDate, endDate)
                        } else if (historySource == "realstarline") {
                            loadRealStarlineHistory(startDate, endDate)
                        } else {
                            loadStarlineHistory(startDate, endDate)
                        }
                    } else {
                        // This is reached when only the end date is empty.
                        endDateView.error = "Select End Date!"
                    }
                }
                return
            }
            7 -> {
                with(host as GameRates) {
                    onBackPressedDispatcher.onBackPressed()
                }
                return
            }
            8 -> {
                with(host as KseKhleGame) {
                    onBackPressedDispatcher.onBackPressed()
                }
                return
            }
            9 -> {
                with(host as ServiceMaintenance) {
                    // This starts the launcher home screen, which sends the app to the background.
                    // The maintenance activity is not finished and stays in its task.
                    val startMain = Intent(Intent.ACTION_MAIN)
                    startMain.addCategory(Intent.CATEGORY_HOME)
                    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(startMain)
                }
                return
            }
            10 -> {
                with(host as LotteryActivity) {
                    // The lottery activity's webUrl goes to the web view screen with the same
                    // web_url and status extras that branch 0 uses for the chart.
                    val mainGameIntent = Intent(this, MeraGameDikhaWebView::class.java)
                    mainGameIntent.putExtra("web_url", webUrl)
                    mainGameIntent.putExtra("status", true)
                    mainGameIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(mainGameIntent)
                }
                return
            }
            11 -> {
                // This local constant is compared with the checked option's label below.
                val PAYTM = "Paytm"

                with(host as TickketActivity) {
                    // The value is stored on the activity before the check, so even an empty
                    // selection replaces the previous selectedTicket.
                    selectedTicket = ticketSpinner.selectedItem.toString()

                    if (selectedTicket.isEmpty()) {
                        val snack = Snackbar.make(findViewById(android.R.id.content), "Select a ticket no first", Snackbar.LENGTH_LONG)
                        val sbView = snack.view
                        val snackParams = sbView.layoutParams as FrameLayout.LayoutParams
                        snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        sbView.layoutParams = snackParams
                        snack.show()
                    } else {
                        // checkedRadioButtonId is View.NO_ID when no option in the group is
                        // checked.
                        val selectedId = paymentOptions.checkedRadioButtonId

                        if (selectedId == View.NO_ID) {
                            Toast.makeText(applicationContext, "select valid option", Toast.LENGTH_LONG).show()
                        } else {
                            // The payment route is chosen by label text. Both UPI routes use
                            // upiId and differ only in target package and request
                            // code.
                            val selectedValue = checkedPaymentOption.text

                            if (selectedValue == "Google Pay") {
                                // An empty payeeName is replaced by the app name, and the
                                // replacement stays on the activity for later attempts.
                                if (payeeName.isEmpty()) {
                                    payeeName = resources.getString(R.string.app_name)
                                }
                                // A fresh reference is generated on every attempt and kept in
                                // paymentReference.
                                paymentReference = TickketActivity.generateReference()

                                val googlePayIntent = Intent(Intent.ACTION_VIEW).apply {
                                    data = TickketActivity.buildUpiUri(payeeName, upiId, "Paying to $payeeName", ticketPrice, paymentReference)
                                    setPackage(googlePayPackage)
                                }
                                // Neither UPI route sends anything through ApiClient here. The
                                // outcome returns to the activity's onActivityResult under
                                // googlePayRequestCode, or paytmRequestCode for the other route.
                                startActivityForResult(googlePayIntent, googlePayRequestCode)
                            }

                            // The label checks are separate ifs rather than else-ifs. The labels
                            // differ, so at most one of them matches per click.
                            if (selectedValue == PAYTM) {
                                if (payeeName.isEmpty()) {
                                    payeeName = resources.getString(R.string.app_name)
                                }
                                paymentReference = TickketActivity.generateReference()

                                val paytmIntent = Intent(Intent.ACTION_VIEW).apply {
                                    data = TickketActivity.buildUpiUri(payeeName, upiId, "Paying to $payeeName", ticketPrice, paymentReference)
                                    setPackage(paytmPackage)
                                }
                                startActivityForResult(paytmIntent, paytmRequestCode)
                            }

                            // Either of the two wallet labels sends a lotteryBet request to the
                            // server instead of opening a UPI app.
                            if (selectedValue == "Wallet" || selectedValue == "बटुआ") {
                                val ticketNumber = selectedTicket

                                showProgress(true)
                                val postData = JsonObject()

                                val selectedLanguage = if (session.language == "hi") "hi" else defaultLanguage

                                postData.addProperty("language", selectedLanguage)
                                postData.addProperty("app_key", appKey)
                                postData.addProperty("env_type", envType)
                                postData.addProperty("unique_token", session.uniqueToken)
                                postData.addProperty("lottery_id", lotteryId)
                                postData.addProperty("ticket_num", ticketNumber)
                                postData.addProperty("lottery_name", lotteryName)
                                // ticketPrice is sent as totalbit, together with the ticket number
                                // and the lottery identifiers. LotteryBetCallback handles the
                                // reply.
                                postData.addProperty("totalbit", ticketPrice)

                                ApiClient.service.lotteryBet(postData).enqueue(LotteryBetCallback(this))
                            }
                        }
                    }
                }
                return
            }
            12 -> {
                with(host as ChangePuranaPassword) {
                    onBackPressedDispatcher.onBackPressed()
                }
                return
            }
            13 -> {
                with(host as RealStarlineGameBid) {
                    // Only a bettingStatus of exactly "0" blocks entry; any other value, including
                    // an empty one, lets the checks run.
                    if (bettingStatus == "0") {
                        Log.d("BettingStatus", "The betting status is: $bettingStatus")
                        Toast.makeText(applicationContext, "Betting is Restricted", Toast.LENGTH_SHORT).show()
                    } else {
                        val digit = openDigitView.text.toString().trim()
                        val openPoint = pointsEditText.text.toString().trim()

                        // The digit must be one of the entries in dataStringArray. This check runs
                        // before the empty-digit check in the when below.
                        if (!dataStringArray.contains(digit)) {
                            val snack = Snackbar.make(findViewById(android.R.id.content), "Digit not available!", Snackbar.LENGTH_LONG)
                            val sbView = snack.view
                            val snackParams = sbView.layoutParams as FrameLayout.LayoutParams
                            snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                            sbView.layoutParams = snackParams
                            snack.show()
                        } else {
                            when {
                                digit.isEmpty() -> openDigitView.error = "Enter Open Digit"
                                openPoint.isEmpty() -> pointsEditText.error = "Enter Points"
                                // Checks run in this order: below minBidAmount, above wallet,
                                // above maxBidAmount. Amounts equal to any of these limits
                                // pass. Example: minimum 10, wallet 500, max 1000: 5 and 600 are
                                // refused, 500 is accepted and leaves 0.
                                openPoint.toInt() < minBidAmount.toInt() -> {
                                    val snack = Snackbar.make(findViewById(android.R.id.content), "Should be more than minimum ${minBidAmount.toInt()}", Snackbar.LENGTH_LONG)
                                    snack.show()
                                    // vibrate(long) is the deprecated form, and the class-level
                                    // Suppress annotation covers its warning. It buzzes for 100 ms
                                    // on a refused amount.
                                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    vibrator.vibrate(100)
                                }
                                openPoint.toInt() > walletBalanceView.text.toString().replace("\u20B9 ", "").toInt() -> {
                                    val snack = Snackbar.make(findViewById(android.R.id.content), "Should be less than wallet balance ${walletBalanceView.text.toString().replace("\u20B9 ", "")}", Snackbar.LENGTH_LONG)
                                    snack.show()
                                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    vibrator.vibrate(100)
                                }
                                openPoint.toInt() > maxBidAmount.toInt() -> {
                                    val snack = Snackbar.make(findViewById(android.R.id.content), "Should be less than max bid amount ${maxBidAmount.toInt()}", Snackbar.LENGTH_LONG)
                                    snack.show()
                                    val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    vibrator.vibrate(100)
                                }
                                else -> {
                                    val newPoints = openPoint.toInt()
                                    val walletText = walletBalanceView.text.toString().replace("\u20B9 ", "")
                                    // The new points come off the balance first, and for a
                                    // repeated digit the earlier bid's points are added back
                                    // below. Example: wallet 500, earlier bid 50 on digit 3, new
                                    // bid 80 on digit 3 gives 500 - 80 = 420, then 420 + 50 = 470.
                                    var balance = walletText.toInt() - newPoints
                                    walletBalanceView.text = "\u20B9 $balance"

                                    // openDigits and points stay parallel, because every add or
                                    // remove below touches both lists at the same index.
                                    val digitAlreadyBid = openDigits.contains(digit)

                                    if (digitAlreadyBid) {
                                        // Replace the earlier bid on this digit and refund its points
                                        val indexFind = openDigits.indexOf(digit)
                                        balance += points[indexFind].toInt()
                                        walletBalanceView.text = "\u20B9 $balance"
                                        // Removing and then inserting at the same index keeps the
                                        // digit's place in the list, so its row stays where it
                                        // was.
                                        openDigits.removeAt(indexFind)
                                        points.removeAt(indexFind)
                                        openDigits.add(indexFind, digit)
                                        points.add(indexFind, openPoint)
                                    } else {
                                        openDigits.add(digit)
                                        points.add(openPoint)
                                    }

                                    // Each accepted bid creates a new BidAdapter over the live
                                    // lists and also passes it the submit button and wallet view.
                                    // The adapter is stored on the activity and set on
                                    // recyclerView.
                                    val adapter = BidAdapter(openDigits, points, submitButton, walletBalanceView)
                                    this.adapter = adapter
                                    recyclerView.adapter = adapter
                                    // The inputs are cleared and focus returns to the digit field,
                                    // ready for the next entry.
                                    openDigitView.text.clear()
                                    pointsEditText.text.clear()
                                    openDigitView.requestFocus()
                                }
                            }
                        }
                    }
                }
                return
            }
            14 -> {
                // Branch 14 follows the same flow as branch 13 but without the bettingStatus gate:
                // digit availability, empty fields, then the minimum, wallet and maximum checks,
                // then the add-or-replace update.
                with(host as StarlineGameBid) {
                    val digit = openDigitView.text.toString().trim()
                    val openPoint = pointsEditText.text.toString().trim()

                    if (!dataStringArray.contains(digit)) {
                        val snack = Snackbar.make(findViewById(android.R.id.content), "Digit not available!", Snackbar.LENGTH_LONG)
                        val sbView = snack.view
                        val snackParams = sbView.layoutParams as FrameLayout.LayoutParams
                        snackParams.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                        sbView.layoutParams = snackParams
                        snack.show()
                    } else {
                        when {
                            digit.isEmpty() -> openDigitView.error = "Enter Open Digit"
                            openPoint.isEmpty() -> pointsEditText.error = "Enter Points"
                            openPoint.toInt() < minBidAmount.toInt() -> {
                                val snack = Snackbar.make(findViewById(android.R.id.content), "Should be more than minimum ${minBidAmount.toInt()}", Snackbar.LENGTH_LONG)
                                snack.show()
                                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                vibrator.vibrate(100)
                            }
                            openPoint.toInt() > walletBalanceView.text.toString().replace("\u20B9 ", "").toInt() -> {
                                val snack = Snackbar.make(findViewById(android.R.id.content), "Should be less than wallet balance ${walletBalanceView.text.toString().replace("\u20B9 ", "")}", Snackbar.LENGTH_LONG)
                                snack.show()
                                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                vibrator.vibrate(100)
                            }
                            openPoint.toInt() > maxBidAmount.toInt() -> {
                                val snack = Snackbar.make(findViewById(android.R.id.content), "Should be less than max bid amount ${maxBidAmount.toInt()}", Snackbar.LENGTH_LONG)
                                snack.show()
                                val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                vibrator.vibrate(100)
                            }
                            else -> {
                                val newPoints = openPoint.toInt()
                                val walletText = walletBalanceView.text.toString().replace("\u20B9 ", "")
                                // Example with no earlier bid on the digit: wallet 300 and a bid
                                // of 40 leave 260, and the digit and "40" are appended to the two
                                // lists.
                                var balance = walletText.toInt() - newPoints
                                walletBalanceView.text = "\u20B9 $balance"

                                val digitAlreadyBid = openDigits.contains(digit)

                                if (digitAlreadyBid) {
                                    // Replace the earlier bid on this digit and refund its points
                                    val indexFind = openDigits.indexOf(digit)
                                    balance += points[indexFind].toInt()
                                    walletBalanceView.text = "\u20B9 $balance"
                                    openDigits.removeAt(indexFind)
                                    points.removeAt(indexFind)
                                    openDigits.add(indexFind, digit)
                                    points.add(indexFind, openPoint)
                                } else {
                                    openDigits.add(digit)
                                    points.add(openPoint)
                                }

                                val adapter = BidAdapter(openDigits, points, submitButton, walletBalanceView)
                                this.adapter = adapter
                                recyclerView.adapter = adapter
                                openDigitView.text.clear()
                                pointsEditText.text.clear()
                                openDigitView.requestFocus()
                            }
                        }
                    }
                }
                return
            }
            15 -> {
                with(host as ChartDraw) {
                    // This calls the activity's onBackPressed directly rather than through
                    // onBackPressedDispatcher. The class-level Suppress annotation covers the
                    // deprecation warning.
                    onBackPressed()
                }
                return
            }
            else -> {
                // Every index not listed above ends here and must be paired with a MainGameChart
                // host.
                with(host as MainGameChart) {
                    onBackPressedDispatcher.onBackPressed()
                }
                return
            }
        }

    }

}
