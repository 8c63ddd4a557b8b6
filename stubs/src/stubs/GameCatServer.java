/*
 * Stand-in for the GameCat game server (a game's server, not rebuilt). POST role/sync keeps the
 * role it is sent, prints it, and answers JSON with the number of roles kept.
 */
package stubs;

import org.json.JSONObject;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class GameCatServer extends StubServer {

    public final List<JSONObject> roles = new CopyOnWriteArrayList<JSONObject>();

    /** Starts listening at url, the value of the manifest's GC_SERVER_URL. */
    public GameCatServer(String url) throws IOException {
        super(url);
    }

    @Override
    protected JSONObject answer(String path, JSONObject request) throws Exception {
        if (!path.equals("/role/sync")) {
            return new JSONObject().put("code", 404).put("msg", "no such call: " + path);
        }
        roles.add(request);
        System.out.println("GameCat server received role: " + request);
        return new JSONObject().put("code", 0).put("msg", "ok").put("roles", roles.size());
    }
}
