package com.example.mideaoem.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Bitmap to JPEG bytes, and bytes to a file, for the profile picture.
 */
public class ImageUtils {

	/** Longest side of a picture prepared for upload, in pixels. */
	private static final int UPLOAD_MAX_SIDE = 480;
	/** Size an upload aims to stay under, in bytes. */
	private static final int UPLOAD_MAX_BYTES = 100 * 1024;

	/** Writes data to the file at path, creating its folder and replacing any old file. */
	public static void saveImage(String path, byte[] data) throws IOException {
		File file = new File(path);
		File dir = file.getParentFile();
		if (dir != null && !dir.exists() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dir);
		}
		FileOutputStream out = new FileOutputStream(file);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	/** The bitmap as a JPEG at full quality. */
	public static byte[] bitmap2Bytes(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		return out.toByteArray();
	}

	/**
	 * The bitmap as a JPEG small enough to upload: scaled down to at most 480 pixels on its longer
	 * side, then its quality lowered step by step until it is under 100 KB (or quality 10).
	 */
	public static byte[] compressImage2Bytes(Bitmap bitmap) {
		Bitmap scaled = bitmap;
		int longer = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (longer > UPLOAD_MAX_SIDE) {
			float ratio = (float) UPLOAD_MAX_SIDE / longer;
			scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
					Math.max(1, Math.round(bitmap.getHeight() * ratio)), true);
		}
		int quality = 90;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
		while (out.size() > UPLOAD_MAX_BYTES && quality > 10) {
			quality -= 10;
			out.reset();
			scaled.compress(Bitmap.CompressFormat.JPEG, quality, out);
		}
		return out.toByteArray();
	}
}
