/*
 * Helpers shared by the bid and win history screens. historyParams builds a request from the
 * session token and the chosen dates. showHistory enqueues any history call, turns each result row
 * into a BidRecord and installs a BidHistoryAdapter. pickDateOnClick makes an EditText open a date
 * picker and writes the chosen date back into it.
 */
package com.belsavel.Dreamff.bid

import android.app.DatePickerDialog
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.adapters.BidHistoryAdapter
import com.google.gson.JsonObject
import models.BidRecord
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import session.SessionManager
import java.util.Calendar
import java.util.Locale

/** The request of a history loader: the user and the date range (yyyy-MM-dd). */
fun historyParams(screen: AppCompatActivity, startDate: String, endDate: String): JsonObject {
    val params = JsonObject()
    params.addProperty("app_key", "YOUR_APP_KEY")
    params.addProperty("env_type", "Prod")
    // A new SessionManager is built from the application context on each request, just to read the
    // token.
    params.addProperty("unique_token", SessionManager(screen.applicationContext, 9).uniqueToken)
    params.addProperty("start_date", startDate)
    // The dates are sent as given; no check is made that start comes before end.
    params.addProperty("end_date", endDate)
    return params
}

/** Sends a history [call] and shows its result[] rows in [list] with BidHistoryAdapter. */
fun showHistory(screen: AppCompatActivity, call: Call<JsonObject>, list: RecyclerView, progress: View, showDetails: Boolean) {
    progress.visibility = View.VISIBLE
    call.enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            progress.visibility = View.GONE
            // A null body returns with the progress hidden and the list left as it was.
            val body = response.body() ?: return
            val records = ArrayList<BidRecord>()
            // On a refusal the list is still replaced with an empty adapter, so old rows
            // disappear.
            if (body.get("status")?.asString == "true") {
                for (element in body.getAsJsonArray("result")) {
                    val row = element.asJsonObject
                    // A missing key becomes "", so a row with absent fields still yields a
                    // BidRecord.
                    fun text(key: String) = row.get(key)?.asString ?: ""
                    records.add(BidRecord(text("game_name"), text("pana"), text("bid_date"), text("session"), text("digits"),
                        text("closedigits"), text("digit_text"), text("session_text"), text("points")))
                }
            } else {
                Toast.makeText(screen.applicationContext, body.get("msg")?.asString, Toast.LENGTH_LONG).show()
            }
            list.adapter = BidHistoryAdapter(records, showDetails)
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            progress.visibility = View.GONE
            Toast.makeText(screen.applicationContext, "Unable to Connect to Internet", Toast.LENGTH_LONG).show()
        }
    })
}

/** A date field filled from a date picker, as yyyy-MM-dd. */
fun pickDateOnClick(screen: AppCompatActivity, field: EditText) {
    field.setOnClickListener {
        val today = Calendar.getInstance()
        // The picker opens on today. DatePickerDialog months count from 0, so m + 1 is written,
        // and %02d pads the values; for example, month index 0 and day 7 become 01 and 07.
        DatePickerDialog(screen, { _, y, m, d ->
            field.setText(String.format(Locale.US, "%04d-%02d-%02d", y, m + 1, d))
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show()
    }
}
