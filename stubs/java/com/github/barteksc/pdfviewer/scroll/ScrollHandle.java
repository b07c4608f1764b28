// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer, not served by any registry): what a
// PDFView needs from the handle that shows where the reader is in the document.
package com.github.barteksc.pdfviewer.scroll;

import com.github.barteksc.pdfviewer.PDFView;

public interface ScrollHandle {

    /** Puts the handle on the view. */
    void setupLayout(PDFView pdfView);

    /** The page now at the top of the view, counted from 1, of {@code pageCount}. */
    void setPageNum(int pageNum, int pageCount);
}
