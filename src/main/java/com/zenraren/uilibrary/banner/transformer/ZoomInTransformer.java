/*
 * Scales each page about its centre by its distance from position 0 and makes it fully transparent
 * outside -1 to 1.
 */
package com.zenraren.uilibrary.banner.transformer;

import android.view.View;

public class ZoomInTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        final float scale = position < 0 ? position + 1f : Math.abs(1f - position);
        view.setScaleX(scale);
        view.setScaleY(scale);
        view.setPivotX(view.getWidth() * 0.5f);
        view.setPivotY(view.getHeight() * 0.5f);
        // Inside that range alpha is 2 minus scale, e.g. scale 1 at position 0 gives alpha 1.
        view.setAlpha(position < -1f || position > 1f ? 0f : 1f - (scale - 1f));
    }
}
