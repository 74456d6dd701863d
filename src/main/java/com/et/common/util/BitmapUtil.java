/*
 * Works out a display size for a bitmap. It encodes the bitmap as full-quality JPEG and decodes
 * only the bounds to get the pixel width and height. It then scales one side against a base of 400
 * and enforces a floor of 150 on the other side.
 */
package com.et.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class BitmapUtil {

	/**
	 * 根据图片的宽高计算显示尺寸
	 * 
	 * @param bitmap 图片
	 * @return 显示尺寸，图片为空或已回收时返回 null
	 */
	public static ImageSize getImageSize(Bitmap bitmap) {
		
		ImageSize is = new ImageSize();
		// 获取图片的宽高，以最合适的尺寸显示出来
		if (bitmap == null || bitmap.isRecycled()) {
			
			is = null;
		
		} else {
		
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] b = baos.toByteArray();
			
			try {
				baos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			
			BitmapFactory.Options opts = new BitmapFactory.Options();  
			opts.inJustDecodeBounds = true;  
			// With inJustDecodeBounds set, only outWidth and outHeight are filled in and no pixel
			// data is allocated.
			BitmapFactory.decodeByteArray(b, 0, b.length, opts);
			
			//图片的宽度和高度
			int realWidth = opts.outWidth;
			int realHeight = opts.outHeight;
			
			//用于比较宽高的基准尺寸
			int ratio = 400;
			
			// These are integer divisions, so any side under 400 gives 0, and ties go to the
			// height branch. For example, 800x300 gives ratios 2 and 0, so width is the base: 400
			// wide and 400*300/800 = 150 high.
			int widthRatio =	realWidth/ratio;
			int heightRatio =	realHeight/ratio;
			if(widthRatio>heightRatio){
				//如果图片较宽，以宽度为基准
				if(realWidth>=400){
					//如果图片宽度大于等于400，最终显示宽度为400,高度等比缩放
					is.setWidth(400);
					is.setHeight(400*realHeight/realWidth);
				} else {
					//如果图片宽度小于400，等比例显示
					is.setWidth(realWidth);
					is.setHeight(realHeight);
				}
				
				// A source height under 150 forces the height to 150, and the width to 150 times
				// the aspect ratio, capped at 400. For example, 1000x100 gives 150 high and 1500,
				// capped to 400 wide.
				if(realHeight<150){
					is.setHeight(150);
					int height = 150*realWidth/realHeight;
					if(height>400){
						is.setWidth(400);
					} else {
						is.setWidth(height);
					}
				}
				
			} else {
				//如果图片较高，以高度为基准
				if (realHeight >= 400) {
					//如果图片高度大于等于400，最终显示高度为400,宽度等比缩放
					is.setHeight(400);
					is.setWidth(400*realWidth/realHeight);
				} else {
					//如果图片高度小于400，等比例显示
					is.setHeight(realHeight);
					is.setWidth(realWidth);
				}
				// Mirrors the floor above for narrow images: the width becomes 150 and the height
				// becomes 150*realHeight/realWidth, capped at 400.
				if(realWidth<150){
					is.setWidth(150);
					int width = 150*realHeight/realWidth;
					if(width>400){
						is.setHeight(400);
					} else {
						is.setHeight(width);
					}
				}
			}
		}
		return is;
	}
}
