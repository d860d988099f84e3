/*
 * Shifts pages at positive position left by width times position; pages at negative position keep
 * a zero offset.
 */
package com.zenraren.uilibrary.banner.transformer;

import android.view.View;

public class StackTransformer extends ABaseTransformer {
    @Override
    protected void onTransform(View view, float position) {
        view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
    }
}
