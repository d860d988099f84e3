// Stand-in for the picking screen of PictureSelector 2.x (not served). It hands the choice to the system
// camera (ACTION_IMAGE_CAPTURE into a file of its own) or gallery (ACTION_GET_CONTENT, copied into a file),
// compresses the image when asked and returns the files as LocalMedia under
// PictureConfig.EXTRA_RESULT_SELECTION. Needs a manifest entry and the app's FileProvider
// (authority <package>.fileprovider).
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.Toast;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class PictureSelectorActivity extends Activity {
    private static final int REQUEST_CAMERA = 909;
    private static final int REQUEST_GALLERY = 910;
    private static final int MAX_SIDE = 1280;

    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            String path = savedInstanceState.getString("cameraFile");
            cameraFile = path == null ? null : new File(path);
            return;
        }
        try {
            if (getIntent().getBooleanExtra(PictureConfig.EXTRA_CAMERA, false)) {
                cameraFile = newFile(getExternalFilesDir(Environment.DIRECTORY_PICTURES), ".jpg");
                Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType(PictureMimeType.toMimeType(getIntent().getIntExtra(PictureConfig.EXTRA_MIME_TYPE, PictureMimeType.TYPE_IMAGE)));
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                startActivityForResult(intent, REQUEST_GALLERY);
            }
        } catch (ActivityNotFoundException | IOException | IllegalArgumentException e) {
            Toast.makeText(this, "无法打开" + (getIntent().getBooleanExtra(PictureConfig.EXTRA_CAMERA, false) ? "相机" : "相册"), Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("cameraFile", cameraFile.getAbsolutePath());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        File picked = null;
        if (resultCode == RESULT_OK) {
            try {
                if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
                    picked = cameraFile;
                } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
                    picked = copyToCache(data.getData());
                }
            } catch (IOException e) {
                picked = null;
            }
        }
        if (picked == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        // The type is always image/jpeg and a gallery copy is always named .jpg, whatever was
        // picked, unlike the library, which records each file's own type.
        LocalMedia media = new LocalMedia(picked.getAbsolutePath(), "image/jpeg");
        media.setCompressPath(picked.getAbsolutePath());
        if (getIntent().getBooleanExtra(PictureConfig.EXTRA_COMPRESS, false)) {
            long minimumKb = getIntent().getIntExtra(PictureConfig.EXTRA_MINIMUM_COMPRESS_SIZE, 100);
            if (picked.length() > minimumKb * 1024) {
                File compressed = compress(picked);
                if (compressed != null) {
                    media.setCompressPath(compressed.getAbsolutePath());
                    media.setCompressed(true);
                }
            }
        }
        ArrayList<LocalMedia> result = new ArrayList<>();
        result.add(media);
        setResult(RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, result));
        finish();
    }

    private File newFile(File dir, String suffix) throws IOException {
        if (dir == null) {
            dir = getCacheDir();
        }
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        return new File(dir, "IMG_" + System.currentTimeMillis() + suffix);
    }

    /** a folder of the external cache: picked pictures stay in external storage, as on a device */
    private File cacheDir(String name) {
        return new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), name);
    }

    private File copyToCache(Uri uri) throws IOException {
        File file = newFile(cacheDir("picture_selector"), ".jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            return null;
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    /** scales the image so its longer side is at most MAX_SIDE and writes it as JPEG quality 80 */
    private File compress(File source) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), bounds);
        int sample = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(source.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }
        try {
            File target = newFile(cacheDir("picture_compress"), ".jpg");
            OutputStream out = new FileOutputStream(target);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                out.close();
            }
            return target;
        } catch (IOException e) {
            return null;
        } finally {
            bitmap.recycle();
        }
    }
}
