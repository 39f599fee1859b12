/*
 * Provides Android helpers for camera and storage permissions, size-bounded bitmap loading and one
 * reflective runtime change. getBitmapByPath first reads only the image size and picks a
 * whole-number sample size from it and the given bounds. It then decodes at that size in RGB_565
 * and passes the result to compressImage, which shrinks it as JPEG toward 100 KB and decodes it
 * again. closeAndroidPDialog stands apart and sets a field on the current ActivityThread.
 */
package com.u8.sdk.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class PermissionUtils {

    /**
     * Requested as one group, including READ_EXTERNAL_STORAGE, although only the write and camera
     * permissions are checked below.
     */
    private static String[] PERMISSIONS_CAMERA_AND_STORAGE = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    public static boolean hasCameraPermission(Activity activity, int requestCode) {
        Logger.d("Request CameraPermission");
        int storagePermission = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int cameraPermission = ContextCompat.checkSelfPermission(activity,  Manifest.permission.CAMERA);

        // If either permission is missing, all three are requested and false is returned at once.
        // The user's answer arrives later in the activity's onRequestPermissionsResult with the
        // same requestCode.
        if (storagePermission != PackageManager.PERMISSION_GRANTED || cameraPermission != PackageManager.PERMISSION_GRANTED) {
            // Request Permission
            ActivityCompat.requestPermissions(activity, PERMISSIONS_CAMERA_AND_STORAGE, requestCode);
            return false;
        }
        return true;
    }

    /**
     * 根据图片的路径来获取相应的bitmap对象（根据路径来解码成为一个bitmap，同使用压缩来防止OOM）
     *
     * @param path      图片的路径
     * @param maxWidth  压缩完后的bitmap的最大的宽度
     * @param maxHeight 压缩完后的bitmap的最大的高度
     * @return 返回压缩后的bitmap
     */
    public static Bitmap getBitmapByPath(String path, int maxWidth, int maxHeight) {
        FileInputStream fileInputStream = null;
        Bitmap bitmap = null;

        try {
            File file = new File(path);

            if (!file.exists()) {
                return null;
            }

            fileInputStream = new FileInputStream(file);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Bounds-only pass: fills outWidth and outHeight without allocating any pixels.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);

            int width = options.outWidth;
            int height = options.outHeight;

            // A value of -1 means the file could not be decoded as an image.
            if (width == -1 || height == -1) {
                return null;
            }

            int power = 1;

            // The longer side picks the ratio, and a square image or one within its bound keeps
            // power 1. For example, 4000x3000 with maxWidth 1000 gives power 4, while 1900 wide
            // gives 1 because integer division truncates.
            if (width > height && width > maxWidth) {
                power = width / maxWidth;
            } else if (width < height && height > maxHeight) {
                power = height / maxHeight;
            }

            // BitmapFactory rounds inSampleSize down to a power of two, so a power of 3 samples by
            // 2.
            int sampleSize = power > 0 ? power : 1;

            options.inJustDecodeBounds = false;
            options.inSampleSize = sampleSize;
            // RGB_565 takes 2 bytes per pixel instead of 4 and has no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            bitmap = BitmapFactory.decodeFile(path, options);

        } catch (IOException e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } finally {
            // This stream was opened only after the existence check. decodeFile reads the path on
            // its own.
            try {
                fileInputStream.close();
            } catch (Exception e) {

            }
        }

        if (bitmap == null) {
            return null;
        }

        return compressImage(bitmap);
    }


    /**
     * 压缩图片
     *
     * @param image 原始的bitmap
     */
    public static Bitmap compressImage(Bitmap image) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The first pass is at full quality 100.
        image.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 90;

        // While the JPEG is over 100 KB, it retries at 80, 70 and so on down to 10. After the pass
        // at 10 the loop ends, even if the result is still larger.
        while (baos.toByteArray().length / 1024 > 100 && quality >= 20) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }

        // recycle old bitmap
        image.recycle();

        // The input bitmap was recycled just above, so callers must not use it after this call.
        // The result is a new decode of the last JPEG bytes.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
    }

    public static void closeAndroidPDialog() {
        try {
            // Each reflective step has its own try, so a missing class or member only prints a
            // stack trace and the second block still runs.
            Class aClass = Class.forName("android.content.pm.PackageParser$Package");
            Constructor declaredConstructor = aClass.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            Class cls = Class.forName("android.app.ActivityThread");
            Method declaredMethod = cls.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field mHiddenApiWarningShown = cls.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            // Sets that boolean to true on the live ActivityThread instance obtained above.
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
