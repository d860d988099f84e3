// Stand-in for com.luck.picture.lib.PictureSelectionModel of PictureSelector 2.x (not served): the builder
// whose options go to PictureSelectorActivity as intent extras. Options that only shape the original
// library's own gallery screen (grid, preview, crop, sounds) are kept in the intent but not used, as
// the stand-in picks through the system camera and gallery.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;

public class PictureSelectionModel {
    private final Activity activity;
    private final Intent intent;

    PictureSelectionModel(Activity activity, int mimeType, boolean camera) {
        this.activity = activity;
        this.intent = new Intent(activity, PictureSelectorActivity.class);
        intent.putExtra(PictureConfig.EXTRA_MIME_TYPE, mimeType);
        intent.putExtra(PictureConfig.EXTRA_CAMERA, camera);
    }

    private PictureSelectionModel put(String key, boolean value) {
        intent.putExtra(key, value);
        return this;
    }

    private PictureSelectionModel put(String key, int value) {
        intent.putExtra(key, value);
        return this;
    }

    /**
     * The stub's picking screen returns at most one file whatever this is set to, unlike the
     * library, whose gallery lets the user select up to this many.
     */
    public PictureSelectionModel maxSelectNum(int num) {
        return put(PictureConfig.EXTRA_MAX_SELECT_NUM, num);
    }

    public PictureSelectionModel minSelectNum(int num) {
        return put(PictureConfig.EXTRA_MIN_SELECT_NUM, num);
    }

    public PictureSelectionModel selectionMode(int mode) {
        return put(PictureConfig.EXTRA_SELECTION_MODE, mode);
    }

    public PictureSelectionModel isCamera(boolean showCamera) {
        return put(PictureConfig.EXTRA_SHOW_CAMERA, showCamera);
    }

    public PictureSelectionModel compress(boolean compress) {
        return put(PictureConfig.EXTRA_COMPRESS, compress);
    }

    /** files up to this size (KB) are not compressed */
    public PictureSelectionModel minimumCompressSize(int kb) {
        return put(PictureConfig.EXTRA_MINIMUM_COMPRESS_SIZE, kb);
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return put("imageSpanCount", count);
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return put("previewImage", enable);
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return put("previewVideo", enable);
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return put("enablePreviewAudio", enable);
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return put("isZoomAnim", enable);
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return put("enableCrop", enable);
    }

    public PictureSelectionModel synOrAsy(boolean sync) {
        return put("synOrAsy", sync);
    }

    public PictureSelectionModel glideOverride(int width, int height) {
        put("glideOverrideWidth", width);
        return put("glideOverrideHeight", height);
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        put("aspectRatioX", x);
        return put("aspectRatioY", y);
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return put("hideBottomControls", hide);
    }

    public PictureSelectionModel isGif(boolean enable) {
        return put("isGif", enable);
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return put("freeStyleCropEnabled", enable);
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return put("circleDimmedLayer", enable);
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return put("showCropFrame", show);
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return put("showCropGrid", show);
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return put("openClickSound", enable);
    }

    public PictureSelectionModel isDragFrame(boolean enable) {
        return put("isDragFrame", enable);
    }

    public void forResult(int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }
}
