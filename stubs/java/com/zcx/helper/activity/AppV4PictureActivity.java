package com.zcx.helper.activity;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;

import com.zcx.helper.entity.AppCrop;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stand-in for the app framework's picture activity (not served by any registry): takes a photo
 * with the camera app or picks one from the gallery, crops it when getCrop() asks for it (and a
 * cropper answers), and hands the local file path to resultPhotoPath. Files go to
 * getCameraAbsolutePath(), shared with the camera and cropper through the app's FileProvider.
 */
public abstract class AppV4PictureActivity extends AppV4Activity {

    private static final int REQUEST_CAMERA = 0x7A1;
    private static final int REQUEST_ALBUM = 0x7A2;
    private static final int REQUEST_CROP = 0x7A3;

    private ImageView pictureView;
    private File pictureFile;
    private File cropFile;

    protected abstract void resultPhotoPath(ImageView imageView, String photoPath);

    protected abstract String getCameraAbsolutePath();

    protected AppCrop getCrop() {
        return new AppCrop();
    }

    public void startCamera(ImageView imageView) {
        pictureView = imageView;
        pictureFile = newFile("camera");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(pictureFile))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    public void startAlbum(ImageView imageView) {
        pictureView = imageView;
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
                .setType("image/*"), REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            crop(pictureFile);
        } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            pictureFile = newFile("album");
            try (InputStream in = getContentResolver().openInputStream(data.getData());
                 OutputStream out = new FileOutputStream(pictureFile)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            crop(pictureFile);
        } else if (requestCode == REQUEST_CROP) {
            resultPhotoPath(pictureView, cropFile.getAbsolutePath());
        }
    }

    /** Starts the cropper on the file, or hands the file on when no crop is asked or none answers. */
    private void crop(File source) {
        AppCrop crop = getCrop();
        if (crop != null && crop.isCrop()) {
            cropFile = newFile("crop");
            Intent intent = new Intent("com.android.camera.action.CROP")
                    .setDataAndType(uriOf(source), "image/*")
                    .putExtra("crop", "true")
                    .putExtra("return-data", false)
                    .putExtra("outputFormat", "JPEG")
                    .putExtra(MediaStore.EXTRA_OUTPUT, uriOf(cropFile))
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            // The grant flags reach the output Uri only through the clip data.
            intent.setClipData(ClipData.newRawUri(null, uriOf(cropFile)));
            if (intent.resolveActivity(getPackageManager()) != null) {
                startActivityForResult(intent, REQUEST_CROP);
                return;
            }
        }
        resultPhotoPath(pictureView, source.getAbsolutePath());
    }

    private File newFile(String kind) {
        File dir = new File(getCameraAbsolutePath());
        dir.mkdirs();
        return new File(dir, kind + "_" + System.currentTimeMillis() + ".jpg");
    }

    private Uri uriOf(File file) {
        return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
    }
}
