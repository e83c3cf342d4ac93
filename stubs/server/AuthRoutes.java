/* Stand-in server: the auth calls of the app, answered from the seed state (see StubServer). */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Random;
import java.util.UUID;

final class AuthRoutes {
    private static final Random RANDOM = new Random();

    private AuthRoutes() {
    }

    static void register(StubServer s) {
        // mobile + password against the users; answers the session the app stores.
        s.route("login", req -> {
            JsonObject user = s.userByMobile(StubServer.text(req, "mobile"));
            if (user == null || !StubServer.text(req, "password").equals(StubServer.text(user, "password"))) {
                return StubServer.fail("Invalid mobile number or password");
            }
            addDevice(user, StubServer.text(req, "device_id"));
            return session(user, "Login successful");
        });
        // A new 4-digit OTP for the mobile, kept in db "otps" and handed back as "otp".
        s.route("resendOtp", req -> {
            String mobile = StubServer.text(req, "mobile");
            if (mobile.isEmpty()) return StubServer.fail("Mobile number required");
            String otp = String.format("%04d", RANDOM.nextInt(10000));
            otps(s).addProperty(mobile, otp);
            JsonObject answer = StubServer.ok("OTP sent");
            answer.addProperty("otp", otp);
            return answer;
        });
        // A new user with wallet "0", once the mobile's last OTP matches.
        s.route("register", req -> {
            String mobile = StubServer.text(req, "mobile");
            if (!otpMatches(s, req)) return StubServer.fail("Invalid OTP!");
            if (s.userByMobile(mobile) != null) return StubServer.fail("Mobile number already registered");
            JsonArray users = s.list("users");
            JsonObject user = new JsonObject();
            user.addProperty("user_id", String.valueOf(users.size() + 1));
            user.addProperty("unique_token", UUID.randomUUID().toString());
            user.addProperty("user_name", StubServer.text(req, "user_name"));
            user.addProperty("mobile", mobile);
            user.addProperty("password", StubServer.text(req, "password"));
            user.addProperty("security_pin", "");
            user.addProperty("email", "");
            user.addProperty("wallet_amt", "0");
            users.add(user);
            addDevice(user, StubServer.text(req, "device_id"));
            otps(s).remove(mobile);
            return session(user, "Registered successfully");
        });
        // The forgotten password replaced, once the mobile's last OTP matches.
        s.route("forgotPassword", req -> {
            String mobile = StubServer.text(req, "mobile");
            JsonObject user = s.userByMobile(mobile);
            if (user == null) return StubServer.fail("Mobile number not registered");
            if (!otpMatches(s, req)) return StubServer.fail("Invalid OTP!");
            String password = StubServer.text(req, "password");
            if (password.isEmpty()) return StubServer.fail("Password required");
            user.addProperty("password", password);
            otps(s).remove(mobile);
            return StubServer.ok("Password changed successfully");
        });
        s.route("verifySecurityPin", req -> {
            JsonObject user = s.user(req);
            if (user == null) return StubServer.fail("Unknown user");
            String pin = StubServer.text(req, "security_pin");
            if (pin.isEmpty() || !pin.equals(StubServer.text(user, "security_pin"))) {
                return StubServer.fail("Wrong PIN!");
            }
            return StubServer.ok("PIN verified");
        });
    }

    private static JsonObject otps(StubServer s) {
        if (!s.db.has("otps")) s.db.add("otps", new JsonObject());
        return s.db.getAsJsonObject("otps");
    }

    private static boolean otpMatches(StubServer s, JsonObject req) {
        String otp = StubServer.text(req, "otp");
        JsonObject otps = otps(s);
        String mobile = StubServer.text(req, "mobile");
        return !otp.isEmpty() && otps.has(mobile) && otp.equals(otps.get(mobile).getAsString());
    }

    /** Remembers the device the user signed in on (getUserDetails' device_result). */
    private static void addDevice(JsonObject user, String deviceId) {
        if (!user.has("device_result")) user.add("device_result", new JsonArray());
        JsonArray devices = user.getAsJsonArray("device_result");
        for (int i = 0; i < devices.size(); i++) {
            if (deviceId.equals(StubServer.text(devices.get(i).getAsJsonObject(), "device_id"))) return;
        }
        JsonObject device = new JsonObject();
        device.addProperty("device_id", deviceId);
        device.addProperty("security_pin_status", "0");
        device.addProperty("logout_status", "0");
        devices.add(device);
    }

    private static JsonObject session(JsonObject user, String msg) {
        JsonObject answer = StubServer.ok(msg);
        answer.addProperty("unique_token", StubServer.text(user, "unique_token"));
        answer.addProperty("user_name", StubServer.text(user, "user_name"));
        answer.addProperty("mobile", StubServer.text(user, "mobile"));
        return answer;
    }
}
