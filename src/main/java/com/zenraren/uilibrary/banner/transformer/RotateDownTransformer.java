/*
 * Tilts each page in its own plane around its bottom-centre point, so a page leans further the
 * farther its position is from 0.
 */
package com.zenraren.uilibrary.banner.transformer;

import android.view.View;

public class RotateDownTransformer extends ABaseTransformer {
    private static final float ROT_MOD = -15f;

    @Override
    protected void onTransform(View page, float position) {
        final float width = page.getWidth();
        final float height = page.getHeight();
        // -15 times -1.25 gives 18.75 degrees per unit of position, e.g. position -0.4 gives -7.5
        // degrees.
        final float rotation = ROT_MOD * position * -1.25f;
        page.setPivotX(width * 0.5f);
        page.setPivotY(height);
        page.setRotation(rotation);
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }
}
