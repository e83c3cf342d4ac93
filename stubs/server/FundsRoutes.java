/* Stand-in server: the funds calls of the app, answered from the seed state (see StubServer). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

final class FundsRoutes {
    private FundsRoutes() {
    }

    static void register(StubServer s) {
        // funds_users are more users (someone to transfer points to); they join the users list.
        for (JsonElement u : s.list("funds_users")) s.list("users").add(u);

        // request_status "0" pending, "1" failed, "2" paid; last_request_status is the latest
        // request's request_status ("" when the user has none).
        s.route("fetchWithdrawRequests", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            JsonArray mine = mine(s.list("withdraw_requests"), user);
            String last = mine.size() > 0 ? text(mine.get(mine.size() - 1), "request_status") : "";
            JsonObject answer = StubServer.ok("Withdraw requests");
            answer.add("withdraw_open_time", settings(s).get("withdraw_open_time"));
            answer.add("withdraw_close_time", settings(s).get("withdraw_close_time"));
            answer.addProperty("last_request_status", last);
            answer.addProperty("wallet_amt", StubServer.text(user, "wallet_amt"));
            answer.add("withdrawdata", mine);
            return answer;
        });
        s.route("fetchWithdrawMethods", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            JsonObject answer = StubServer.ok("Withdraw methods");
            answer.add("min_amt", settings(s).get("min_amt"));
            answer.add("result", mine(s.list("withdraw_methods"), user));
            return answer;
        });
        // The points leave the wallet at once; the request waits (status "0") for the admin.
        s.route("submitWithdraw", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            int amount = points(StubServer.text(req, "request_amount"));
            if (amount <= 0) return StubServer.fail("Enter a valid amount");
            if (amount > StubServer.wallet(user)) return StubServer.fail("Insufficient wallet balance");
            JsonArray requests = s.list("withdraw_requests");
            JsonObject request = new JsonObject();
            request.addProperty("unique_token", StubServer.text(user, "unique_token"));
            request.addProperty("request_number", "W" + (1001 + requests.size()));
            request.addProperty("request_amount", String.valueOf(amount));
            request.addProperty("request_status", "0");
            request.addProperty("payment_method", StubServer.text(req, "payment_method"));
            request.addProperty("insert_date", today());
            request.addProperty("remark", "");
            request.addProperty("payment_receipt", "");
            requests.add(request);
            StubServer.setWallet(user, StubServer.wallet(user) - amount);
            return StubServer.ok("Withdraw request submitted successfully");
        });
        // Whether withdrawals are open now.
        s.route("withdraw", req -> {
            if (s.user(req) == null) return StubServer.fail("Invalid User!");
            JsonObject settings = settings(s);
            if (!text(settings, "withdraw_open").equals("1")) {
                return StubServer.fail("You can withdraw only between " + text(settings, "withdraw_open_time")
                        + " to " + text(settings, "withdraw_close_time"));
            }
            return StubServer.ok("Withdraw is open");
        });
        // Without a token it only checks the number; with the user's token it moves the points.
        s.route("transfer", req -> {
            JsonObject to = s.userByMobile(StubServer.text(req, "mobile_no"));
            if (to == null) return StubServer.fail("This mobile number is not registered");
            if (StubServer.text(req, "unique_token").isEmpty()) {
                JsonObject answer = StubServer.ok("User found");
                answer.addProperty("user_name", StubServer.text(to, "user_name"));
                return answer;
            }
            JsonObject from = s.user(req);
            if (from == null) return StubServer.fail("Invalid User!");
            if (from == to) return StubServer.fail("Self Transfer not allowed!");
            int amount = points(StubServer.text(req, "points"));
            if (amount <= 0) return StubServer.fail("Enter valid points");
            if (amount > StubServer.wallet(from)) return StubServer.fail("Insufficient wallet balance");
            StubServer.setWallet(from, StubServer.wallet(from) - amount);
            StubServer.setWallet(to, StubServer.wallet(to) + amount);
            JsonObject answer = StubServer.ok(amount + " points transferred to " + StubServer.text(to, "user_name"));
            answer.addProperty("wallet_amt", StubServer.text(from, "wallet_amt"));
            return answer;
        });
        // A deposit waits (status "0") until the admin approves it; the wallet is untouched.
        s.route("deposit", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            if (points(StubServer.text(req, "amount")) <= 0) return StubServer.fail("Enter a valid amount");
            JsonObject deposit = new JsonObject();
            deposit.addProperty("unique_token", StubServer.text(user, "unique_token"));
            for (String key : new String[]{"amount", "txn_id", "txn_ref", "request_amount"}) {
                deposit.addProperty(key, StubServer.text(req, key));
            }
            deposit.addProperty("insert_date", today());
            deposit.addProperty("request_status", "0");
            deposit.addProperty("auto_approved", "0");
            deposit.addProperty("reject_remark", "");
            s.list("deposit_requests").add(deposit);
            return StubServer.ok("Deposit request submitted, it will be approved soon");
        });
        s.route("fetchDepositRequests", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            JsonObject answer = StubServer.ok("Deposit requests");
            answer.add("result", mine(s.list("deposit_requests"), user));
            return answer;
        });
    }

    private static JsonObject settings(StubServer s) {
        return s.db.getAsJsonObject("funds_settings");
    }

    /** The rows of [all] that belong to [user], oldest first. */
    private static JsonArray mine(JsonArray all, JsonObject user) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : all) {
            if (text(e, "unique_token").equals(StubServer.text(user, "unique_token"))) rows.add(e);
        }
        return rows;
    }

    private static String text(JsonElement row, String key) {
        return StubServer.text(row.getAsJsonObject(), key);
    }

    /** Whole points, or -1 when the text is none. */
    private static int points(String text) {
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static String today() {
        return new SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(new Date());
    }
}
