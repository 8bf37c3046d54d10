/*
 * Writes a Bitmap as a JPEG into a folder under external storage, then asks the media scanner to
 * index the new file. The result is the value of Bitmap.compress, or false when an IOException
 * occurs.
 */
package com.prirozo.hanzi;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageSaver {
    public static boolean saveImage(Context context, Bitmap bitmap, String folder) {
        //获取内置SD卡路径
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        //图片文件路径
        String filePath = sdCardPath + File.separator + folder;
        return saveImageToPath(filePath, context, bitmap);
    }

    private static boolean saveImageToPath(String filePath, Context context, Bitmap bitmap){
        File file = new File(filePath);
        // mkdir creates only the last path segment, so the folder must sit directly under a
        // directory that already exists.
        if (!file.exists()) {//如果不存在就创建
            file.mkdir();
        }

        // The file is named after the current time in milliseconds, so two saves within the same
        // millisecond target the same file.
        File fileName = new File(file, System.currentTimeMillis() + ".jpg");//新建文件名字
        boolean res;
        try {
            FileOutputStream outputStream = new FileOutputStream(fileName);
            // Quality 100 is the maximum JPEG setting, and res records whether compression
            // succeeded.
            res = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.flush();
            outputStream.close();

            Uri urifile = Uri.fromFile(fileName);//获取URI
            Log.e("imageFlieUrl", String.valueOf(urifile));
            // Broadcasting the file URI triggers a media scan so the image shows up in gallery
            // apps.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, urifile));
            return res;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
