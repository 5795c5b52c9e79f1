/*
 * Prepares profile-style images. It decodes a picked image URI at a reduced sample size and
 * applies the MediaStore orientation. It scales a bitmap so its shorter side matches a
 * density-scaled square. It crops the top-left square of that bitmap into a circle with a white
 * border. getDownscaledBitmap is meant to run before getCircularBitmap, which reads only the
 * top-left square of its input.
 */
package com.tornetro.oxigenwallet.utils;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;

import com.tornetro.oxigenwallet.R;

import java.io.FileNotFoundException;

public class BitmapUtil
{

	/**
	 * Side length in dp of the square both size calculations use; at density 2.0 it becomes 150
	 * px.
	 */
	private static final int RADIUS = 75;

	public static Bitmap getCircularBitmap(Context context,Bitmap bitmap) {
		final int size = (int) (RADIUS * context.getResources().getDisplayMetrics().density); 
		Bitmap output = Bitmap.createBitmap(size, size,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);

		final Paint paintRing = new Paint();
		final Paint paintBitmap = new Paint();
		
		final Rect rect = new Rect(0, 0, size, size);

		paintRing.setAntiAlias(true);
		paintBitmap.setAntiAlias(true);
		paintRing.setFilterBitmap(true);
		paintBitmap.setFilterBitmap(true);
		paintRing.setDither(true);
		paintBitmap.setDither(true);
		
		// Clears the new bitmap to fully transparent, so the area outside the circle stays
		// see-through.
		canvas.drawARGB(0, 0, 0, 0);

		paintRing.setColor(Color.parseColor("#BAB399"));
		paintBitmap.setColor(Color.parseColor("#ffffff"));
		paintBitmap.setStyle(Paint.Style.STROKE);
		paintBitmap.setStrokeWidth(3);
		// size / 2 is integer division before the float conversion, so a 151 px size gives 75, not
		// 75.5.
		final float half = size / 2;
		final float center = half + 0.7f;
		
		canvas.drawCircle(center, center, half + 0.1f, paintRing);
		// SRC_IN keeps bitmap pixels only where the circle was already drawn, which does the
		// circular crop.
		paintRing.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		// Source and destination are the same rect, so only the top-left size-by-size part of the
		// input is used.
		canvas.drawBitmap(bitmap, rect, rect, paintRing);
		// The radius is pulled in by half the stroke width so the 3 px white ring sits inside the
		// image edge.
		canvas.drawCircle(center, center, half - paintBitmap.getStrokeWidth() / 2 + 0.1f, paintBitmap);

		return output;
	}

	public static Bitmap getDownscaledBitmap(Context context,Bitmap bitmap) {
		if(bitmap == null)
			return null;
		final float sideLength = RADIUS * context.getResources().getDisplayMetrics().density;
		if (bitmap.getWidth() != sideLength || bitmap.getHeight() != sideLength) {
			// Scales by the shorter side, which can also enlarge small images; e.g. 300x450 at
			// density 2.0 gives a factor of 300/150 = 2 and a 150x225 result.
			final float factor = Math.min(bitmap.getWidth(), bitmap.getHeight()) / sideLength;
			bitmap = Bitmap.createScaledBitmap(bitmap, (int) (bitmap.getWidth() / factor),
					(int) (bitmap.getHeight() / factor), false);
		}
		return bitmap;
	}
	
	public static Bitmap decodeUri(Context context, Uri selectedImage) throws FileNotFoundException {
	
		BitmapFactory.Options o = new BitmapFactory.Options();
		// First pass reads only the image dimensions into o, without allocating pixels.
		o.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(context.getContentResolver().openInputStream(selectedImage), null, o);
	
		final int REQUIRED_SIZE = ((BitmapDrawable) context.getResources().getDrawable(
				R.drawable.user_profile)).getBitmap().getHeight();
		int width_tmp = o.outWidth, height_tmp = o.outHeight+32;
		int scale = 1;
		// Doubles the sample size while both halved dimensions stay at or above the target. E.g.
		// with 2000x1500 (height 1532 after the +32) and a target of 200, the loop passes at
		// 1000/766 and 500/383, then stops because 191 is below 200, giving scale 4.
		while(true){
			if(width_tmp/2 < REQUIRED_SIZE || height_tmp/2 < REQUIRED_SIZE){
				break;
			}
			width_tmp /=2;
			height_tmp /=2;
			scale *=2;
		}
	
		BitmapFactory.Options o2 = new BitmapFactory.Options();
		o2.inSampleSize = scale;
		
		
		try {
		    // Reads the orientation in degrees from MediaStore for this URI.
		    Cursor cursor = context.getContentResolver().query(selectedImage,
		
		        new String[] { MediaStore.Images.ImageColumns.ORIENTATION },
		
		        null, null, null);
		
		    // Stays -1 when the cursor has no rows.
		    int rotation = -1;
		    try {
		        if (cursor.moveToFirst()) {
		
		            rotation = cursor.getInt(0);
		
		        }
		    } finally {
		
		        cursor.close();
		
		    }
		
		    Matrix matrix = new Matrix();
		
		    matrix.postRotate(rotation);
		
		    // Second decode, using the computed inSampleSize, so the full-resolution image is
		    // never loaded.
		    Bitmap decoded = BitmapFactory.decodeStream(
		        context.getContentResolver().openInputStream(selectedImage), null, o2);
		
		    // filter = true smooths the pixels while the matrix rotates them.
		    return Bitmap.createBitmap(decoded, 0, 0, decoded.getWidth(), decoded.getHeight(),
		    		        matrix, true);
		
		} catch (Exception e) {
		    e.printStackTrace();
		}
		
		// Reached after any exception in the rotation path; it decodes again at the same sample
		// size but without rotation.
		return BitmapFactory.decodeStream(context.getContentResolver().openInputStream(selectedImage), null, o2); 
		
	}	
}
