// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer, not served by any registry): told when
// a document has been opened and its pages drawn.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {

    void loadComplete(int nbPages);
}
