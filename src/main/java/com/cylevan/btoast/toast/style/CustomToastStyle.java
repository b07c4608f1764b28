// Missing piece of the vendored toast library (com.cylevan.btoast.toast.style): a toast style made from
// a layout (toast_normal, toast_success, ...) placed at a gravity with offsets. Used by
// com/cylevan/btoast/BToast.kt.
package com.cylevan.btoast.toast.style;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.cylevan.btoast.toast.config.IToastStyle;

public class CustomToastStyle implements IToastStyle<View> {

    private final int layoutId;
    private final int gravity;
    private final int xOffset;
    private final int yOffset;

    public CustomToastStyle(int layoutId, int gravity, int xOffset, int yOffset) {
        this.layoutId = layoutId;
        this.gravity = gravity;
        this.xOffset = xOffset;
        this.yOffset = yOffset;
    }

    @Override
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    @Override
    public int getGravity() {
        return gravity;
    }

    @Override
    public int getXOffset() {
        return xOffset;
    }

    @Override
    public int getYOffset() {
        return yOffset;
    }
}
