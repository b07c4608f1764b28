package vn.lordarel.cashiers.print

/**
 * How a printer is reached; the value is what the printer settings store.
 */
enum class PrintType(val value: Int) {
    NO_PRINT(0),
    LOCAL_PRINT(1),
    LAN_PRINT(2),
    BLUETOOTH_PRINT(3),
    USB_PRINT(4)
}
