// Part of the stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by
// any registry): the hub that a SignalR server would be, kept inside the process. Connections join it
// by address, and each message one connection sends goes to all the others that are connected.
package microsoft.aspnet.signalr.client.hubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class InProcessHub {

    static final Gson GSON = new Gson();

    private static final Map<String, List<HubConnection>> HUBS = new HashMap<>();

    private InProcessHub() {
    }

    static synchronized void join(String address, HubConnection connection) {
        List<HubConnection> members = HUBS.computeIfAbsent(address, a -> new ArrayList<>());
        if (!members.contains(connection)) members.add(connection);
    }

    static synchronized void leave(String address, HubConnection connection) {
        List<HubConnection> members = HUBS.get(address);
        if (members == null) return;
        members.remove(connection);
        if (members.isEmpty()) HUBS.remove(address);
    }

    static void deliver(String address, HubConnection sender, JsonObject message) {
        List<HubConnection> receivers;
        synchronized (InProcessHub.class) {
            receivers = new ArrayList<>(HUBS.getOrDefault(address, new ArrayList<>()));
        }
        for (HubConnection receiver : receivers) {
            if (receiver != sender) receiver.onMessage(message);
        }
    }
}
