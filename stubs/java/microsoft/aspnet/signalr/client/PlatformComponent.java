// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry;
// the served com.microsoft.signalr client is another API). What the client needs from the platform it runs on.
package microsoft.aspnet.signalr.client;

public interface PlatformComponent {

    /** A short name of the platform, for the log. */
    String getOSName();
}
