/*
 * Stand-in for the Q1 account server (a sign-in service, not rebuilt). POST captcha makes a
 * six-digit code for the phone number it is sent and keeps it, where the real server would send it
 * by SMS; POST login with quick set makes a new guest account. Other logins are refused, as this
 * stand-in holds no accounts.
 */
package stubs;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

public class AccountServer extends StubServer {

    public final Map<String, String> captchas = new ConcurrentHashMap<String, String>();
    private final Random random = new Random();
    private int guests;

    /** Starts listening at url, the value of the manifest's Q1_SERVER_URL. */
    public AccountServer(String url) throws IOException {
        super(url);
    }

    @Override
    protected synchronized JSONObject answer(String path, JSONObject request) throws Exception {
        if (path.equals("/captcha")) {
            String phone = request.getString("phone");
            captchas.put(phone, String.format("%06d", random.nextInt(1000000)));
            System.out.println("Account server made a code for " + phone);
            return new JSONObject().put("code", 0).put("phone", phone);
        }
        if (path.equals("/login") && request.optBoolean("quick")) {
            guests++;
            System.out.println("Account server made guest " + guests);
            return new JSONObject().put("code", 0).put("userId", "guest" + guests)
                    .put("token", Long.toHexString(random.nextLong()));
        }
        return new JSONObject().put("code", 1001).put("msg", "unknown account");
    }
}
