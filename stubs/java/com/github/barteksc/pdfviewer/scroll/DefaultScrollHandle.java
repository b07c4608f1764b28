// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer, not served by any registry): a small
// label at the right edge of a PDFView that shows which page is at the top, e.g. "2 / 5".
package com.github.barteksc.pdfviewer.scroll;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.PDFView;

public class DefaultScrollHandle extends TextView implements ScrollHandle {

    public DefaultScrollHandle(Context context) {
        super(context);
        int pad = Math.round(6 * context.getResources().getDisplayMetrics().density);
        setPadding(pad * 2, pad, pad * 2, pad);
        setTextColor(Color.BLACK);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xddeeeeee);
        background.setCornerRadius(pad * 2);
        setBackground(background);
    }

    @Override
    public void setupLayout(PDFView pdfView) {
        pdfView.addView(this, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.TOP));
    }

    @Override
    public void setPageNum(int pageNum, int pageCount) {
        setText(pageNum + " / " + pageCount);
    }
}
