// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer, not served by any registry): told when
// a document could not be opened or drawn.
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {

    void onError(Throwable t);
}
