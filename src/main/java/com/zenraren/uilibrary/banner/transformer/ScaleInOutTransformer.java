/*
 * Shrinks each page as it moves off centre, with scale equal to 1 minus its distance from 0; e.g.
 * position -0.25 gives 0.75, scaled about the left edge.
 */
package com.zenraren.uilibrary.banner.transformer;

import android.view.View;

public class ScaleInOutTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        view.setPivotX(position < 0f ? 0f : view.getWidth());
        view.setPivotY(view.getHeight() / 2.0f);
        float scale = position < 0f ? position + 1f : 1f - position;
        view.setScaleX(scale);
        view.setScaleY(scale);
    }
}
