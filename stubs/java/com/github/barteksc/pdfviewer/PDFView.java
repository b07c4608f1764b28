// Stand-in for android-pdf-viewer (com.github.barteksc.pdfviewer, not served by any registry): shows a
// PDF document. load() copies the stream to a cache file, opens it with Android's PdfRenderer on a
// background thread, draws every page to a bitmap as wide as the view and lays the pages out one under
// the other (with the spacing asked for) in a scrolling column; then onLoad is told the page count, or
// onError the failure. Swipe turns scrolling on or off, double tap zooms in (x2) and out, and the scroll
// handle shows the page at the top. Used by ui/invoice/InvoiceActivity for an e-invoice; the app falls
// back to a web page when loading fails.
package com.github.barteksc.pdfviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFView extends FrameLayout {

    private final Handler main = new Handler(Looper.getMainLooper());
    private final PageScroll scroll;
    private final LinearLayout pages;
    private ScrollHandle scrollHandle;
    private int pageCount;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroll = new PageScroll(context);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Configurator fromStream(InputStream stream) {
        return new Configurator(stream);
    }

    /** The settings of one load, then load(). */
    public final class Configurator {
        private final InputStream stream;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private boolean doubleTap = true;
        private boolean swipe = true;
        private int spacingDp;
        private ScrollHandle handle;

        private Configurator(InputStream stream) {
            this.stream = stream;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            onLoad = listener;
            return this;
        }

        public Configurator onError(OnErrorListener listener) {
            onError = listener;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            doubleTap = enable;
            return this;
        }

        /**
         * PdfRenderer draws a page with its annotations' appearance as stored in the file; there is no
         * separate annotation layer to turn on or off.
         */
        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        /** Space between pages, in dp. */
        public Configurator spacing(int dp) {
            spacingDp = dp;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            swipe = enable;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle scrollHandle) {
            handle = scrollHandle;
            return this;
        }

        public void load() {
            PDFView.this.load(this);
        }
    }

    private void load(Configurator c) {
        pages.removeAllViews();
        scroll.setScaleX(1f);
        scroll.setScaleY(1f);
        scroll.swipe = c.swipe;
        scroll.doubleTap = c.doubleTap;
        if (scrollHandle instanceof android.view.View) removeView((android.view.View) scrollHandle);
        scrollHandle = c.handle;
        if (scrollHandle != null) scrollHandle.setupLayout(this);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        int gap = Math.round(c.spacingDp * getResources().getDisplayMetrics().density);
        new Thread(() -> {
            try {
                List<Bitmap> drawn = render(c.stream, width);
                main.post(() -> show(drawn, gap, c.onLoad));
            } catch (Throwable t) {
                main.post(() -> {
                    if (c.onError != null) c.onError.onError(t);
                });
            }
        }, "pdf-render").start();
    }

    private List<Bitmap> render(InputStream stream, int width) throws IOException {
        File file = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
        try {
            try (InputStream in = stream; OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
            }
            List<Bitmap> drawn = new ArrayList<>();
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, Math.round((float) width * page.getHeight() / page.getWidth()));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        drawn.add(bitmap);
                    }
                }
            }
            if (drawn.isEmpty()) throw new IOException("The document has no pages");
            return drawn;
        } finally {
            //noinspection ResultOfMethodCallIgnored
            file.delete();
        }
    }

    private void show(List<Bitmap> drawn, int gap, OnLoadCompleteListener onLoad) {
        pageCount = drawn.size();
        for (int i = 0; i < drawn.size(); i++) {
            ImageView page = new ImageView(getContext());
            page.setAdjustViewBounds(true);
            page.setImageBitmap(drawn.get(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            if (i > 0) lp.topMargin = gap;
            pages.addView(page, lp);
        }
        updateHandle();
        if (onLoad != null) onLoad.loadComplete(pageCount);
    }

    private void updateHandle() {
        if (scrollHandle == null || pageCount == 0) return;
        int top = scroll.getScrollY();
        int page = 0;
        for (int i = 0; i < pages.getChildCount(); i++) {
            if (pages.getChildAt(i).getTop() <= top) page = i;
        }
        scrollHandle.setPageNum(page + 1, pageCount);
    }

    /** The scrolling column of pages: scrolls only with swipe on, zooms on a double tap. */
    private final class PageScroll extends ScrollView {
        boolean swipe = true;
        boolean doubleTap = true;
        private final GestureDetector gestures;

        PageScroll(Context context) {
            super(context);
            gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    if (!doubleTap) return false;
                    float scale = getScaleX() > 1f ? 1f : 2f;
                    setPivotX(e.getX());
                    setPivotY(e.getY());
                    setScaleX(scale);
                    setScaleY(scale);
                    return true;
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return swipe && super.onInterceptTouchEvent(ev);
        }

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            gestures.onTouchEvent(ev);
            return swipe ? super.onTouchEvent(ev) : true;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            updateHandle();
        }
    }
}
