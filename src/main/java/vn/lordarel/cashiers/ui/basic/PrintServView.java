package vn.lordarel.cashiers.ui.basic;

import vn.lordarel.cashiers.data.PrintService;

/**
 * A screen or fragment its presenter prints through. Declared in Java so that callers can write
 * both {@code view.printServ} and {@code view.getPrintServ()}.
 */
public interface PrintServView {

    PrintService getPrintServ();
}
