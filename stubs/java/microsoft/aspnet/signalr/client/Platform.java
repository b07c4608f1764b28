// Stand-in for the old SignalR Java client (microsoft.aspnet.signalr.client, not served by any registry;
// the served com.microsoft.signalr client is another API). Keeps the platform component loaded by the app.
package microsoft.aspnet.signalr.client;

public class Platform {

    private static PlatformComponent component;

    public static void loadPlatformComponent(PlatformComponent platformComponent) {
        component = platformComponent;
    }

    public static PlatformComponent getComponent() {
        return component;
    }
}
