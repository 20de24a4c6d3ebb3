// Stand-in for the maker's RTC engine SDK, which is not fetched here, which renders no video
// here: a TextureView that keeps the mirror and scaling type set on it and clears its image.
package com.netease.lava.nertc.sdk.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.TextureView;

public class NERtcTextureView extends TextureView {
    private boolean mirror;
    private int scalingType;

    public NERtcTextureView(Context context) {
        super(context);
    }

    public void setMirror(boolean mirror) {
        this.mirror = mirror;
        setScaleX(mirror ? -1f : 1f);
    }

    public boolean isMirror() {
        return mirror;
    }

    public void setScalingType(int scalingType) {
        this.scalingType = scalingType;
    }

    public int getScalingType() {
        return scalingType;
    }

    public void clearImage() {
        Canvas canvas = lockCanvas();
        if (canvas != null) {
            canvas.drawColor(Color.BLACK);
            unlockCanvasAndPost(canvas);
        }
    }
}
