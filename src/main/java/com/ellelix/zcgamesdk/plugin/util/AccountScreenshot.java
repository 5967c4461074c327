/*
 * Draws two text lines onto a 600 by 200 white bitmap and writes it as a PNG whose file name
 * includes the account.
 */
package com.ellelix.zcgamesdk.plugin.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves a new account's name and password as a picture in the app's pictures folder.
 */
public class AccountScreenshot {
    public static final AccountScreenshot INSTANCE = new AccountScreenshot();

    public void createAccountScreenshot(Context context, String account, String password) {
        Bitmap bitmap = Bitmap.createBitmap(600, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint();
        paint.setTextSize(36);
        // Baselines at y 80 and 150 keep both 36-px lines inside the 200-px height.
        canvas.drawText("账号: " + account, 30, 80, paint);
        canvas.drawText("密码: " + password, 30, 150, paint);
        // Saving the same account again writes over the same file.
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "zc_account_" + account + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // For PNG, which is lossless, the quality value 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            // A write failure is only logged; the caller is not told.
            Log.e("zcsdk", "account screenshot failed", e);
        }
    }
}
