/* Stand-in server: the home calls of the app, answered from the seed state (see StubServer). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

final class HomeRoutes {
    /** Flags a user may carry for itself; home_settings holds the value for everyone else. */
    private static final String[] USER_FLAGS =
            {"betting_status", "account_block_status", "withdraw_status", "transfer_point_status"};
    private static final String[] BANK_FIELDS =
            {"ac_holder_name", "ac_number", "ifsc_code", "bank_name", "branch_address"};

    private HomeRoutes() {
    }

    static void register(StubServer s) {
        // The app's settings, the user's wallet and flags, and the devices the user signed in on.
        s.route("getUserDetails", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            JsonObject answer = StubServer.ok("User details");
            JsonObject settings = settings(s);
            for (String key : settings.keySet()) answer.add(key, settings.get(key));
            for (String key : USER_FLAGS) {
                if (user.has(key)) answer.add(key, user.get(key));
            }
            answer.addProperty("wallet_amt", StubServer.text(user, "wallet_amt"));
            answer.add("device_result", user.has("device_result") ? user.get("device_result") : new JsonArray());
            return answer;
        });
        s.route("getAppInfo", req -> {
            if (s.user(req) == null) return StubServer.fail("Invalid User!");
            JsonObject answer = StubServer.ok("App info");
            answer.add("slider_images", s.list("slider_images"));
            return answer;
        });
        s.route("getWalletInfo", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            JsonObject answer = StubServer.ok("Wallet info");
            answer.addProperty("wallet_amt", StubServer.text(user, "wallet_amt"));
            for (String key : new String[]{"min_transfer", "max_transfer", "min_withdrawal", "max_withdrawal"}) {
                answer.add(key, settings(s).get(key));
            }
            return answer;
        });
        // upi_type "1" Paytm, "2" Google Pay, anything else PhonePe: that slot's number is kept
        // under the key the profile reads and updates (see MiscRoutes).
        s.route("updateUpiNumber", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            String type = StubServer.text(req, "upi_type");
            String slot = type.equals("1") ? "paytm_no" : type.equals("2") ? "google_pay_no" : "phon_pay_no";
            String number = StubServer.text(req, slot);
            if (number.isEmpty()) return StubServer.fail("Number required");
            user.addProperty(type.equals("1") ? "paytm_number" : type.equals("2") ? "google_pay_number" : "phone_pay_number", number);
            return StubServer.ok("Number updated successfully");
        });
        s.route("addBankDetails", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            JsonObject bank = new JsonObject();
            for (String key : BANK_FIELDS) {
                String value = StubServer.text(req, key);
                if (value.isEmpty()) return StubServer.fail("Please fill all bank details");
                bank.addProperty(key, value);
            }
            user.add("bank_details", bank);
            return StubServer.ok("Bank details saved successfully");
        });
        // The user's invite code is "DF" and the user's id.
        s.route("fetchShareDetails", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Invalid User!");
            JsonObject profile = new JsonObject();
            profile.addProperty("my_code", "DF" + StubServer.text(user, "user_id"));
            JsonArray list = new JsonArray();
            list.add(profile);
            JsonObject answer = StubServer.ok("Share details");
            answer.add("profile", list);
            return answer;
        });
    }

    private static JsonObject settings(StubServer s) {
        return s.db.getAsJsonObject("home_settings");
    }
}
