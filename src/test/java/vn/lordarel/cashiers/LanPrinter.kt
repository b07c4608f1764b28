package vn.lordarel.cashiers

import java.net.BindException
import java.nio.file.Files
import java.nio.file.Path
import org.junit.Assert.fail
import printerstandin.NetworkPrinter
import vn.lordarel.cashiers.print.EscPosManager

/**
 * Runs [use] with the LAN printer stand-in listening on loopback at the app's fixed port 9100
 * (EscPosManager.PRINTER_PORT: the settings take no port), [use] gets the file that holds every byte it received.
 */
inline fun withLanPrinter(use: (file: Path) -> Unit) {
    val file = Files.createTempFile("lan-printer", ".bin")
    val printer = try {
        NetworkPrinter.start(EscPosManager.PRINTER_PORT, file)
    } catch (e: BindException) {
        fail("loopback port ${EscPosManager.PRINTER_PORT} (EscPosManager.PRINTER_PORT) is taken; free it to run this test")
        return
    }
    try {
        use(file)
    } finally {
        printer.stop()
        Files.deleteIfExists(file)
    }
}
