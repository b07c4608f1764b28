package vn.lordarel.cashiers.print.sunmi.utils

/**
 * Receives the outcome of a print job sent to the built-in printer service (see
 * AidlUtil.generateCB).
 */
interface PrinterCallback
