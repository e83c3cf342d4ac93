package app.home

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.util.Log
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

    override fun onClick(v: View?) {
        // Shared request values: "en" is the language fallback, and module and constant are sent
        // as env_type and app_key.
        val public = "en"
        val module = "Prod"
        val constant = "YOUR_APP_KEY"

        // Each branch casts host to its own screen class, so an index paired with the wrong host
        // throws ClassCastException. Every branch returns.
        when (index) {
            0 -> {
                with(host as HomeGameScreen) {
                    val intent = Intent(this, MainGameChart::class.java)
                    intent.putExtra("web_url", chartUrl)
                    intent.putExtra("status", true)
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(intent)
                }
                return
            }
            1 -> {
                with(host as FundTransfer) {
                    val status = mobileView.text.toString().trim()
                    val pont = transferPoints.text.toString().replace(".", "").trim()

                    // The self-transfer check runs before every other check, so it fires even when
                    // transfers are closed or the points are empty.
                    if (status == session.phone) {
                        val snack = Snackbar.make(findViewById(android.R.id.content), "Self Transfer not allowed!", Snackbar.LENGTH_LONG)
                        val sbView = snack.view
                        val textView = sbView.layoutParams as FrameLayout.LayoutParams
                        // 49 is Gravity.TOP | Gravity.CENTER_HORIZONTAL (48 | 1), so the snackbar
                        // appears top-centre instead of at the bottom. The cast assumes the
                        // snackbar view has FrameLayout.LayoutParams.
                        textView.gravity = 49
                        sbView.layoutParams = textView
                        snack.show()
                        return
                    }

                    val pointResult = amountView.text.toString().replace("\u20B9 ", "")
                    // Only a Transfer_status of "0" blocks transfers; any other value lets the
                    // checks below run.
                    if (Transfer_status != "0") {
                        if (status.isEmpty()) {
                            mobileView.error = "Empty!"
                        } else if (status.length <= 9) {
                            mobileView.error = "Invalid Number"
                        } else {
                            // The wallet text is parsed before the points field is checked for
                            // emptiness, so wallet text that is not an Int throws even with empty
                            // points.
                            val gateWalletPoint = pointResult.toInt()
                            if (pont.isNotEmpty()) {
                                val trPoin = Max_Transfer.toInt()
                                val cleanPoints = pont.toInt()

                                // Checks run in this order: above wallet, below minTransfer, then
                                // at or above Max_Transfer. Example: wallet 2000, minimum 100,
                                // Max_Transfer 1000: 50 and 1000 are refused, 999 passes.
                                if (cleanPoints > gateWalletPoint) {
                                    val snackzz = Snackbar.make(findViewById(android.R.id.content), "Should be less than wallet balance!", Snackbar.LENGTH_LONG)
                                    val sbViewz = snackzz.view
                                    val textViewz = sbViewz.layoutParams as FrameLayout.LayoutParams
                                    textViewz.gravity = 49
                                    sbViewz.layoutParams = textViewz
                                    snackzz.setTextColor(ContextCompat.getColor(this, R.color.red))
                                    snackzz.show()
                                    return
                                } else if (cleanPoints < minTransfer) {
                                    val snackzx = Snackbar.make(findViewById(android.R.id.content), "Should be greater than minimum transfer $minTransfer", Snackbar.LENGTH_LONG)
                                    val sbViewzx = snackzx.view
                                    val textViewzx = sbViewzx.layoutParams as FrameLayout.LayoutParams
                                    textViewzx.gravity = 49
                                    sbViewzx.layoutParams = textViewzx
                                    snackzx.setTextColor(ContextCompat.getColor(this, R.color.red))
                                    snackzx.show()
                                    return
                                } else if (cleanPoints >= trPoin) {
                                    val snackxx = Snackbar.make(findViewById(android.R.id.content), "Should be less than maximum transfer $maxTransferLimit", Snackbar.LENGTH_LONG)
                                    val sbViewxx = snackxx.view
                                    val textViewccc = sbViewxx.layoutParams as FrameLayout.LayoutParams
                                    textViewccc.gravity = 49
                                    sbViewxx.layoutParams = textViewccc
                                    snackxx.setTextColor(ContextCompat.getColor(this, R.color.red))
                                    snackxx.show()
                                    return
                                }

                                // The request carries only the mobile number. The points and the
                                // number go to TransferCallback, which handles the response.
                                val look = mobileView.text.toString().trim()
                                val fast = transferPoints.text.toString().replace(".", "")
                                // The progress indicator is switched on before the asynchronous
                                // call; nothing in this branch switches it off.
                                showProgress(true)

                                val params = JsonObject()
                                params.addProperty("app_key", constant)
                                params.addProperty("env_type", module)
                                params.addProperty("mobile_no", look)

                                ApiClient.service.transfer(params).enqueue(
                                    TransferCallback(this, fast, look)
                                )
                            } else {
                                transferPoints.error = "Empty!"
                            }
                        }
                    } else {
                        val snackc = Snackbar.make(findViewById(android.R.id.content), "Transfer not allowed at the moment!", Snackbar.LENGTH_LONG)
                        val sbView = snackc.view
                        val textView = sbView.layoutParams as FrameLayout.LayoutParams
                        textView.gravity = 49
                        sbView.layoutParams = textView
                        snackc.show()
                    }
                }
                return
            }
            2 -> {
                with(host as FundWithdraw) {
                    val params = JsonObject()
                    params.addProperty("app_key", constant)
                    params.addProperty("env_type", module)
                    params.addProperty("unique_token", session.uniqueToken)

                    // The withdraw request is sent on every click, before the checks below, and
                    // its response goes to WithdrawCallback.
                    ApiClient.service.withdraw(params).enqueue(WithdrawCallback(this))

                    val addView = addMethodSpinner
                    val message: String

                    // With no child views in addMethodSpinner there is no payment method, so the entered
                    // amount is not read at all.
                    if (addView.childCount == 0) {
                        message = "No Payment Method Found! \n Add payment method First"
                    } else {
                        val result = pointsEditText.text.toString()

                        if (result.isEmpty()) {
                            pointsEditText.error = "Enter values!"
                            return
                        }

                        // Only emptiness is checked first; decimals or other non-digit text make
                        // toInt throw NumberFormatException.
                        val withdrawalPoint = result.toInt()
                        val withPoint = maxWithdraw.toInt()
                        val mimimumPo = minAmount.toInt()
                        val wallPrice = walletBalanceView.text.toString().replace("\u20B9 ", "").toInt()

                        Log.d("Debug", "Withdrawal Conditions: ")
                        Log.d("Debug", "Withdraw Status: ${withdrawStatus}")
                        Log.d("Debug", "Cast Withdrawal Amount: $withdrawalPoint")
                        Log.d("Debug", "Cast Min Withdraw: $mimimumPo")
                        Log.d("Debug", "Cast Max Withdraw: $withPoint")

                        // Only the first failing check is shown: closed window, above wallet,
                        // below minimum, pending request, then above maxWithdraw. Example:
                        // wallet 300, minimum 500, amount 400 shows the wallet message.
                        message = when {
                            withdrawStatus != "1" -> {
                                "You can withdraw only between ${withdrawOpenTime} to ${withdrawCloseTime}"
                            }
                            withdrawalPoint > wallPrice -> {
                                "Should be less than or equal to wallet balance: $wallPrice"
                            }
                            withdrawalPoint < mimimumPo -> {
                                "Should be greater than minimum balance: $mimimumPo"
                            }
                            lastRequestStatus == "0" -> {
                                "Previous Request Pending!"
                            }
                            withdrawalPoint > withPoint -> {
                                "Should be less than or equal to maximum withdraw limit: $withPoint"
                            }
                            else -> {
                                // Reached only when every check passes. The PIN screen's result
                                // comes back to the host's onActivityResult with request code 120.
                                val intent = Intent(this, SecurityPinWaliScreen::class.java)
                                intent.putExtra("calling_activity", "FundWithdrawMoney")
                                startActivityForResult(intent, 120)
                                return
                            }
                        }
                    }

                    // Reached only with a message set; the success path returned above.
                    val snack = Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG)
                    val sbView = snack.view
                    val textView = sbView.layoutParams as FrameLayout.LayoutParams
                    textView.gravity = 49
                    sbView.layoutParams = textView
                    snack.show()
                }
                return
            }
            3 -> {
                with(host as ManualDeposit) {
                    val FT = addAmount.text.toString().trim()
                    val EN = enterutr.text.toString().trim()

                    // Both amount and UTR must be non-blank. The toast names only the UTR, even
                    // when the amount is the missing one.
                    if (FT.isNotEmpty() && EN.isNotEmpty()) {
                        // The UTR is sent with a "UTR:" prefix as both txn_id and request_amount.
                        // The three UPI flags are always "0" on this QR code deposit.
                        val transID = "UTR:$EN"

                        showProgress(true)

                        val params = JsonObject()
                        params.addProperty("app_key", constant)
                        params.addProperty("env_type", module)
                        params.addProperty("unique_token", session.uniqueToken)
                        params.addProperty("amount", FT)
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
                        Toast.makeText(applicationContext, "Please enter UTR number", Toast.LENGTH_SHORT).show()
                    }
                }
                return
            }
            4 -> {
                with(host as BidScreen) {
                    // totalBits is reset before summing, so a second tap does not add onto the
                    // previous total.
                    totalBits = 0
                    val params = JsonObject()
                    params.addProperty("app_key", constant)
                    params.addProperty("env_type", module)
                    params.addProperty("game_id", gameId)
                    // The placeBid response goes to BidCallback. Nothing below waits for it; the
                    // confirmation dialog is built right away.
                    ApiClient.service.placeBid(params).enqueue(
                        BidCallback(this)
                    )

                    // digits, points and closeDigits are read at the same index, so points and
                    // closeDigits must be at least as long as digits. Each points entry must parse
                    // as Int, or toInt throws.
                    for (i in digits.indices) {
                        val userPoint = points.get(i).toInt()
                        totalBits += userPoint
                    }

                    val postBidArray = JsonArray()
                    for (i in digits.indices) {
                        val digits1: String

                        // Only the two sangam types carry a close digit per bid; every other game
                        // sends "" for closedigits.
                        var closeDigis = if (gameType.equals("half_sangam") || gameType.equals("full_sangam")) {
                            closeDigits.get(i)
                        } else {
                            ""
                        }

                        // For half sangam in the Close session the pair is sent swapped. With open
                        // digit "5" and close digit "123", Close sends digits = "123" and
                        // closedigits = "5", while Open sends them the other way round.
                        if (gameType.equals("half_sangam")) {
                            // For the close session the open and close digits swap places
                            if (sessionView.text == "Close") {
                                digits1 = closeDigits.get(i)
                                closeDigis = digits.get(i)
                            } else {
                                digits1 = digits.get(i)
                                closeDigis = closeDigits.get(i)
                            }
                        } else {
                            digits1 = digits.get(i)
                        }

                        val points_s = points.get(i)
                        // Full sangam and jodi send an empty session, here and again in
                        // resultRequest below. Every other type sends the session view's text.
                        val session1: String = if (gameType.equals("full_sangam") || gameType.equals("jodi_digit")) {
                            ""
                        } else {
                            sessionView.text.toString()
                        }

                        val item = JsonObject()
                        item.addProperty("digits", digits1)
                        item.addProperty("closedigits", closeDigis)
                        item.addProperty("points", points_s)
                        item.addProperty("session", session1)
                        postBidArray.add(item)
                    }

                    val postParams = JsonObject()
                    val resultRequest = JsonObject()

                    val unique_token = session.uniqueToken
                    val game_name = gameName
                    val totalBit = totalBits.toString()
                    val current_date = currentdateTextView.text.toString()

                    resultRequest.addProperty("unique_token", unique_token)
                    resultRequest.addProperty("Gamename", game_name)
                    resultRequest.addProperty("totalbit", totalBit)
                    resultRequest.addProperty("gameid", gameId)
                    resultRequest.addProperty("pana", pana)
                    resultRequest.addProperty("bid_date", current_date)

                    // Hindi uses the localized session string; any other language gets the literal
                    // "Session".
                    val sessionText = if (session.language == "hi")
                        getString(R.string.session)
                    else
                        "Session"

                    resultRequest.addProperty("digit_text", pana)
                    resultRequest.addProperty("session_text", sessionText)

                    if (gameType.equals("full_sangam") || gameType.equals("jodi_digit")) {
                        resultRequest.addProperty("session", "")
                    } else {
                        resultRequest.addProperty("session", sessionView.text.toString())
                    }

                    resultRequest.addProperty("bid_date", current_date)
                    resultRequest.add("result", postBidArray)

                    postParams.addProperty("app_key", constant)
                    postParams.addProperty("env_type", module)
                    postParams.add("new_result", resultRequest)
                    // Only "hi" is passed through; every other session language is sent as "en".
                    val selectedLanguage = if (session.language == "hi") "hi" else public

                    postParams.addProperty("language", selectedLanguage)

                    // For jodi and sangam games a CheckMyGameStatus other than "1" blocks the bid.
                    // Other game types skip this check and go straight to the dialog.
                    if (CheckMyGameStatus != "1" && (gameType.equals("jodi_digit") ||
                                gameType.equals("half_sangam") || gameType.equals("full_sangam"))) {
                        val snack = Snackbar.make(findViewById(android.R.id.content), "Sorry Betting Session Is Closed", Snackbar.LENGTH_LONG)
                        val sbView = snack.view
                        val textView = sbView.layoutParams as FrameLayout.LayoutParams
                        textView.gravity = 49
                        sbView.layoutParams = textView
                        snack.show()
                    } else {
                        // The bid is sent only from the OK button, through
                        // BidConfirmDialogListener with the postParams built above. Cancel only
                        // dismisses the dialog.
                        val builder = AlertDialog.Builder(this)
                        val inflater = layoutInflater
                        val dialogLayout = inflater.inflate(R.layout.custom_dialog_message_bid_window, null)
                        builder.setView(dialogLayout)

                        val cancleBtn = dialogLayout.findViewById<Button>(R.id.btn_cancel)
                        val okBtn = dialogLayout.findViewById<Button>(R.id.btn_okay)

                        val alertDialog = builder.create()
                        // An outside tap does not dismiss the dialog, so the user must press OK or
                        // Cancel.
                        alertDialog.setCanceledOnTouchOutside(false)

                        cancleBtn.setOnClickListener(DismissDialogListener(alertDialog, 4))
                        okBtn.setOnClickListener(BidConfirmDialogListener(this, postParams, alertDialog))

                        alertDialog.show()
                    }
                }
                return
            }
            5 -> {
                with(host as BidSmayaChakar) {
                    onBackPressedDispatcher.onBackPressed()
                }
                return
            }
            6 -> {
                with(host as WinHistory) {
                    val startDate = startDateView.text.toString()
                    val endDate = endDateView.text.toString()

                    // Both empty marks both fields; only start empty marks start. Both set loads
                    // the history picked by getcallingactivity, with loadHistory for any other
                    // caller.
                    if (startDate.isEmpty() && endDate.isEmpty()) {
                        startDateView.error = "select start Date!"
                        endDateView.error = "Select End Date!"
                    } else if (startDate.isEmpty()) {
                        startDateView.error = "select start Date!"
                        return
                    } else if (endDate.isNotEmpty()) {
                        startDateView.error = null
                        if (getcallingactivity == "home") {
                            loadHomeHistory(startDate, endDate)
                        } else if (getcallingactivity == "realstarline") {
                            loadRealStarlineHistory(startDate, endDate)
                        } else {
                            loadHistory(startDate, endDate)
                        }
                    } else {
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
                    // ACTION_MAIN with CATEGORY_HOME opens the launcher. This takes the user out
                    // of the app but does not finish this activity.
                    val startMain = Intent(Intent.ACTION_MAIN)
                    startMain.addCategory(Intent.CATEGORY_HOME)
                    startMain.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(startMain)
                }
                return
            }
            10 -> {
                with(host as LotteryActivity) {
                    val mainGameIntent = Intent(this, MeraGameDikhaWebView::class.java)
                    mainGameIntent.putExtra("web_url", webUrl)
                    mainGameIntent.putExtra("status", true)
                    mainGameIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    startActivity(mainGameIntent)
                }
                return
            }
            11 -> {
                val PAYTM = "Paytm"

                with(host as TickketActivity) {
                    spinnermainval = tickests.selectedItem.toString()

                    if (spinnermainval.isEmpty()) {
                        val snackc = Snackbar.make(findViewById(android.R.id.content), "Select a ticket no first", Snackbar.LENGTH_LONG)
                        val sbView = snackc.view
                        val textView = sbView.layoutParams as FrameLayout.LayoutParams
                        textView.gravity = 49
                        sbView.layoutParams = textView
                        snackc.show()
                    } else {
                        val selectedId = paymentOptions.checkedRadioButtonId

                        // -1 is what RadioGroup returns when no button is checked.
                        if (selectedId == -1) {
                            Toast.makeText(applicationContext, "select valid option", Toast.LENGTH_LONG).show()
                        } else {
                            // The payment route is chosen by label text. Both UPI routes use
                            // Google_upi_payment_id and differ only in target package and request
                            // code.
                            var selectedValue = RadioButton.text

                            if (selectedValue == "Google Pay") {
                                // An empty payee name falls back to the app name, so the "Paying
                                // to" note is never blank.
                                if (payeeName.isEmpty()) {
                                    payeeName = resources.getString(R.string.app_name)
                                }
                                // A fresh reference is generated on every attempt and kept in
                                // My_Random_Refrence_number.
                                My_Random_Refrence_number = TickketActivity.generateReference()

                                val GPintent = Intent(Intent.ACTION_VIEW).apply {
                                    data = TickketActivity.buildUpiUri(payeeName, Google_upi_payment_id, "Paying to $payeeName", totalBit, My_Random_Refrence_number)
                                    // setPackage limits the intent to that one app. If the app is
                                    // not installed, starting the intent throws
                                    // ActivityNotFoundException.
                                    setPackage(googlePayPackage)
                                }
                                startActivityForResult(GPintent, googlePayRequestCode.toInt())
                            }

                            if (selectedValue == PAYTM) {
                                if (payeeName.isEmpty()) {
                                    payeeName = resources.getString(R.string.app_name)
                                }
                                My_Random_Refrence_number = TickketActivity.generateReference()

                                val PTintent = Intent(Intent.ACTION_VIEW).apply {
                                    data = TickketActivity.buildUpiUri(payeeName, Google_upi_payment_id, "Paying to $payeeName", totalBit, My_Random_Refrence_number)
                                    setPackage(paytmPackage)
                                }
                                startActivityForResult(PTintent, paytmRequestCode.toInt())
                            }

                            // Both the English and the Hindi label select the wallet, so the
                            // option works in either UI language.
                            if (selectedValue == "Wallet" || selectedValue == "बटुआ") {
                                val ticketNumber = spinnermainval

                                showProgress(true)
                                val postData = JsonObject()

                                val livel = if (session.language == "hi") "hi" else public

                                postData.addProperty("language", livel)
                                postData.addProperty("app_key", constant)
                                postData.addProperty("env_type", module)
                                postData.addProperty("unique_token", session.uniqueToken)
                                postData.addProperty("lottery_id", lotteryId)
                                postData.addProperty("ticket_num", ticketNumber)
                                postData.addProperty("lottery_name", lotteryName)
                                postData.addProperty("totalbit", totalBit)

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
                    // Only "0" restricts betting; any other value lets the entry through.
                    if (BattingStatus == "0") {
                        Log.d("BettingStatus", "The betting status is: $BattingStatus")
                        Toast.makeText(applicationContext, "Betting is Restricted", Toast.LENGTH_SHORT).show()
                    } else {
                        val onum = openDigitView.text.toString().trim()
                        val openPoint = pointsEditText.text.toString().trim()
                        val openList = dataStringArray

                        // Membership in dataStringArray is checked before the emptiness checks
                        // below.
                        if (!openList.contains(onum)) {
                            val snac = Snackbar.make(findViewById(android.R.id.content), "Digit not available!", Snackbar.LENGTH_LONG)
                            val sbVieu = snac.view
                            val testPos = sbVieu.layoutParams as FrameLayout.LayoutParams
                            testPos.gravity = 49
                            sbVieu.layoutParams = testPos
                            snac.show()
                        } else {
                            when {
                                onum.isEmpty() -> openDigitView.error = "Enter Open Digit"
                                openPoint.isEmpty() -> pointsEditText.error = "Enter Points"
                                // Checks run in this order: below winningAmount, above wallet,
                                // above placedBiddingAmount. Amounts equal to any of these limits
                                // pass. Example: minimum 10, wallet 500, max 1000: 5 and 600 are
                                // refused, 500 is accepted and leaves 0.
                                openPoint.toInt() < winningAmount.toInt() -> {
                                    val snackx = Snackbar.make(findViewById(android.R.id.content), "Should be more than minimum ${winningAmount.toInt()}", Snackbar.LENGTH_LONG)
                                    snackx.show()
                                    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    v.vibrate(100)
                                }
                                openPoint.toInt() > walletBalanceView.text.toString().replace("\u20B9 ", "").toInt() -> {
                                    val snackc = Snackbar.make(findViewById(android.R.id.content), "Should be less than wallet balance ${walletBalanceView.text.toString().replace("\u20B9 ", "")}", Snackbar.LENGTH_LONG)
                                    snackc.show()
                                    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    v.vibrate(100)
                                }
                                openPoint.toInt() > placedBiddingAmount.toInt() -> {
                                    val snackc = Snackbar.make(findViewById(android.R.id.content), "Should be less than max bid amount ${placedBiddingAmount.toInt()}", Snackbar.LENGTH_LONG)
                                    snackc.show()
                                    val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                    v.vibrate(100)
                                }
                                else -> {
                                    val coma = openPoint.toInt()
                                    val wall = walletBalanceView.text.toString().replace("\u20B9 ", "")
                                    // The new points are debited from the displayed balance at
                                    // once, and that text is the balance every later check reads.
                                    // Re-betting a digit refunds its old points. Example: wallet
                                    // 500, new 100 on digit "3" that already held 40 gives 500 -
                                    // 100 = 400, plus 40 = 440, and the entry for "3" becomes 100.
                                    var mamount = wall.toInt() - coma
                                    walletBalanceView.text = "\u20B9 $mamount"

                                    val fixedVal = openDigits.contains(onum)

                                    if (fixedVal) {
                                        // Replace the earlier bid on this digit and refund its points
                                        val indexFind = openDigits.indexOf(onum)
                                        mamount += points[indexFind].toInt()
                                        walletBalanceView.text = "\u20B9 $mamount"
                                        openDigits.removeAt(indexFind)
                                        points.removeAt(indexFind)
                                        // Removing and re-inserting at indexFind keeps the digit
                                        // in place, so openDigits and points stay aligned by
                                        // index.
                                        openDigits.add(indexFind, onum)
                                        points.add(indexFind, openPoint)
                                    } else {
                                        openDigits.add(onum)
                                        points.add(openPoint)
                                    }

                                    // A new adapter is built on every accepted entry and kept in
                                    // this.adapter as well as the RecyclerView.
                                    val adapter = BidAdapter(openDigits, points, submitButton, walletBalanceView)
                                    this.adapter = adapter
                                    recyclerView.adapter = adapter
                                    openDigitView.text.clear()
                                    pointsEditText.text.clear()
                                    // The inputs are cleared and focus returns to the digit field
                                    // for the next entry.
                                    openDigitView.requestFocus()
                                }
                            }
                        }
                    }
                }
                return
            }
            14 -> {
                with(host as StarlineGameBid) {
                    val onum = openDigitView.text.toString().trim()
                    val openPoint = pointsEditText.text.toString().trim()
                    val openList = dataStringArray

                    if (!openList.contains(onum)) {
                        val snac = Snackbar.make(findViewById(android.R.id.content), "Digit not available!", Snackbar.LENGTH_LONG)
                        val sbVieu = snac.view
                        val testPos = sbVieu.layoutParams as FrameLayout.LayoutParams
                        testPos.gravity = 49
                        sbVieu.layoutParams = testPos
                        snac.show()
                    } else {
                        when {
                            onum.isEmpty() -> openDigitView.error = "Enter Open Digit"
                            openPoint.isEmpty() -> pointsEditText.error = "Enter Points"
                            // Same order as the real starline branch. Amounts equal to the
                            // minimum, the wallet or the max pass.
                            openPoint.toInt() < winningAmount.toInt() -> {
                                val snackx = Snackbar.make(findViewById(android.R.id.content), "Should be more than minimum ${winningAmount.toInt()}", Snackbar.LENGTH_LONG)
                                snackx.show()
                                val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                v.vibrate(100)
                            }
                            openPoint.toInt() > walletBalanceView.text.toString().replace("\u20B9 ", "").toInt() -> {
                                val snackc = Snackbar.make(findViewById(android.R.id.content), "Should be less than wallet balance ${walletBalanceView.text.toString().replace("\u20B9 ", "")}", Snackbar.LENGTH_LONG)
                                snackc.show()
                                val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                v.vibrate(100)
                            }
                            openPoint.toInt() > placedBiddingAmount.toInt() -> {
                                val snackc = Snackbar.make(findViewById(android.R.id.content), "Should be less than max bid amount ${placedBiddingAmount.toInt()}", Snackbar.LENGTH_LONG)
                                snackc.show()
                                val v = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
                                v.vibrate(100)
                            }
                            else -> {
                                val coma = openPoint.toInt()
                                val wall = walletBalanceView.text.toString().replace("\u20B9 ", "")
                                // The new points are debited from the displayed balance at once.
                                // Re-betting a digit refunds its old points. Example: wallet 500,
                                // new 100 on a digit holding 40 gives 400, then 440 after the
                                // refund.
                                var mamount = wall.toInt() - coma
                                walletBalanceView.text = "\u20B9 $mamount"

                                val fixedVal = openDigits.contains(onum)

                                if (fixedVal) {
                                    // Replace the earlier bid on this digit and refund its points
                                    val indexFind = openDigits.indexOf(onum)
                                    mamount += points[indexFind].toInt()
                                    walletBalanceView.text = "\u20B9 $mamount"
                                    openDigits.removeAt(indexFind)
                                    points.removeAt(indexFind)
                                    // Re-inserting at indexFind keeps openDigits and points
                                    // aligned by index.
                                    openDigits.add(indexFind, onum)
                                    points.add(indexFind, openPoint)
                                } else {
                                    openDigits.add(onum)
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
                    // ChartDraw calls the deprecated onBackPressed directly, which is why the
                    // class suppresses deprecation along with Vibrator.vibrate(long).
                    onBackPressed()
                }
                return
            }
            else -> {
                // default
                with(host as MainGameChart) {
                    // Any index outside 0 to 15 lands here and is treated as MainGameChart.
                    onBackPressedDispatcher.onBackPressed()
                }
                return
            }
        }

    }

}
