/*
 * Rotates each page -90 degrees per unit of position about a vertical hinge: its left edge when
 * position is positive, else its right edge.
 */
package com.zenraren.uilibrary.banner.transformer;

import android.view.View;

public class CubeInTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View page, float position) {
        page.setPivotX(position > 0 ? 0 : page.getWidth());
        page.setPivotY(0);
        page.setRotationY(-90f * position);
    }

    @Override
    public boolean isPagingEnabled() {
        return true;
    }
}
