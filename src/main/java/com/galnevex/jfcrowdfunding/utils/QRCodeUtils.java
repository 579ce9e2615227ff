/*
 * Renders a text string as a 500 by 500 QR code with ZXing, copies the module matrix into an
 * Android Bitmap pixel by pixel, shows it in the given ImageView and returns it. createImage
 * checks for empty text itself and shows a Toast, while createImage2 relies on ZXing throwing
 * IllegalArgumentException for empty content. Both return null on failure.
 */
package com.galnevex.jfcrowdfunding.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 二维码生成工具类
 */

public class QRCodeUtils {
    private static final String TAG = "TAG";
    public Bitmap createImage(Context context, String text,ImageView qrcode){
        try {
            QRCodeWriter writer = new QRCodeWriter();
            Log.i(TAG, "生成的文本："+text);
            // null is tested first, so a null text shows the Toast and returns null instead of
            // throwing.
            if (text == null || "".equals(text) || text.length() < 1) {
                Toast.makeText(context, "请输入文字哦！", Toast.LENGTH_SHORT).show();
                return null;
            }
            // 把输入的文本转为二维码
            writer.encode(text, BarcodeFormat.QR_CODE, 500, 500);

            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // The UTF-8 hint lets non-ASCII text such as Chinese be encoded; a WriterException
            // jumps to the catch and the method returns null.
            BitMatrix bitMatrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE,
                    500, 500, hst);
            int width = bitMatrix.getWidth();
            int height = bitMatrix.getHeight();
            // Row-major layout: pixel (x=2, y=1) in a 500-wide matrix lands at 1*500+2 = 502.
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (bitMatrix.get(x, y)) {
                        // Set modules become opaque black and clear ones opaque white, which fits
                        // the ARGB_8888 bitmap created below.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }

            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            qrcode.setImageBitmap(bitmap);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }



    /**
     * No empty-text check or Toast here; the matrix is read with the fixed 500 by 500 size instead
     * of the width and height it reports.
     */
    public Bitmap createImage2(Context context, String text, ImageView qrcode){
        int QR_WIDTH = 500, QR_HEIGHT = 500;
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        Bitmap bitmap = null;
        try {
            Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = multiFormatWriter.encode(text, BarcodeFormat.QR_CODE, QR_WIDTH, QR_HEIGHT, hst);
            int[] pixels = new int[QR_WIDTH * QR_HEIGHT];
            for (int y = 0; y < QR_HEIGHT; y++) {
                for (int x = 0; x < QR_WIDTH; x++) {
                    if (bitMatrix.get(x, y)) {
                        // RGB_565 keeps no alpha channel, so this zero value still comes out as
                        // black in the bitmap.
                        pixels[y * QR_WIDTH + x] = 0x00000000;
                    } else {
                        pixels[y * QR_WIDTH + x] = 0xffffffff;
                    }
                }
            }

            bitmap = Bitmap.createBitmap(pixels,0,QR_WIDTH,QR_WIDTH,QR_HEIGHT, Bitmap.Config.RGB_565);
            qrcode.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }catch (IllegalArgumentException e){//内容为空时返回null

            // ZXing rejects empty content with IllegalArgumentException, which is caught here and
            // turned into a null result.
            return null;
        }
        return bitmap;
    }
}
