// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry;
// the served com.microsoft.signalr client is another API). The states of a hub connection.
package microsoft.aspnet.signalr.client;

public enum ConnectionState {
    Connecting,
    Connected,
    Reconnecting,
    Disconnected
}
