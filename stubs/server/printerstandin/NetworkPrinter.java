/*
 * Stand-in for a network (LAN) receipt printer, which tests can't have. It listens on a loopback port and appends
 * every byte it receives (the ESC/POS or label commands that the app's print/EscPosManager sends) to a file, so a
 * printed bill can be read back. Like a real printer it answers the paper-sensor status request (GS r 1) with 0,
 * paper present, which the app waits for after a picture bill. No paper, no cutter, no drawer.
 *
 * The app reaches it by its own printer setting: the printer's host name, with the fixed port 9100
 * (EscPosManager.PRINTER_PORT).
 */
package printerstandin;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;

public final class NetworkPrinter {

    private static final byte[] PAPER_STATUS_REQUEST = {0x1D, 0x72, 0x01};

    private final ServerSocket server;
    private final Path file;

    private NetworkPrinter(ServerSocket server, Path file) {
        this.server = server;
        this.file = file;
    }

    /** Starts on the given loopback port (0 = a free one), writing what it receives to the end of file. */
    public static NetworkPrinter start(int port, Path file) throws IOException {
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        NetworkPrinter printer = new NetworkPrinter(server, file);
        Thread accepting = new Thread(printer::accept, "network-printer-" + server.getLocalPort());
        accepting.setDaemon(true);
        accepting.start();
        return printer;
    }

    public int port() {
        return server.getLocalPort();
    }

    public void stop() throws IOException {
        server.close();
    }

    private void accept() {
        while (!server.isClosed()) {
            try (Socket client = server.accept()) {
                receive(client);
            } catch (IOException e) {
                if (!server.isClosed()) e.printStackTrace();
            }
        }
    }

    /** One job: everything the client sends until it closes, in the order it comes. */
    private void receive(Socket client) throws IOException {
        InputStream in = client.getInputStream();
        OutputStream reply = client.getOutputStream();
        byte[] buffer = new byte[8192];
        int matched = 0;
        int n;
        while ((n = in.read(buffer)) != -1) {
            synchronized (this) {
                Files.write(file, java.util.Arrays.copyOf(buffer, n), StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            }
            for (int i = 0; i < n; i++) {
                matched = buffer[i] == PAPER_STATUS_REQUEST[matched] ? matched + 1
                        : buffer[i] == PAPER_STATUS_REQUEST[0] ? 1 : 0;
                if (matched == PAPER_STATUS_REQUEST.length) {
                    reply.write(0);
                    reply.flush();
                    matched = 0;
                }
            }
        }
    }
}
