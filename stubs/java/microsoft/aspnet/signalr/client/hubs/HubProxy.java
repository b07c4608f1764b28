// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry):
// a named hub of a HubConnection; invoke sends a method call with its arguments through the in-process
// hub to the other connections (see HubConnection).
package microsoft.aspnet.signalr.client.hubs;

import microsoft.aspnet.signalr.client.SignalRFuture;

public class HubProxy {

    private final HubConnection connection;
    private final String hubName;

    HubProxy(HubConnection connection, String hubName) {
        this.connection = connection;
        this.hubName = hubName;
    }

    public SignalRFuture<Void> invoke(String method, Object... args) {
        return connection.send(hubName, method, args);
    }
}
