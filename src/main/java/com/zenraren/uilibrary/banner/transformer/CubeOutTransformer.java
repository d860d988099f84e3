/*
 * Rotates each page 90 degrees per unit of position about a vertical hinge at mid-height: its
 * right edge when position is negative, else its left edge; 0.5 gives 45 degrees.
 */
package com.zenraren.uilibrary.banner.transformer;

import android.view.View;

public class CubeOutTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? view.getWidth() : 0f);
        view.setPivotY(view.getHeight() * 0.5f);
        view.setRotationY(90f * position);

    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
