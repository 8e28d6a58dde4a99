/*
 * Saves images into the shared Pictures directory in one of three ways: the bytes fetched from a
 * URL written unchanged as .jpg, the fetched bytes decoded and re-encoded as PNG, or a given
 * bitmap compressed as JPEG. Each public method ends in write, with download and save as helpers
 * that feed it. An IOException is printed and swallowed, so a caller gets no sign that a save
 * failed. sMyDb is a shared static handle to the liked-wallpapers database.
 */
package com.bravevio.pkm.wallpp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.bravevio.pkm.sqlite.MyDB;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Saves wallpapers into the public Pictures folder, and holds the database of liked wallpapers.
 */
public class Utilities {

	public static MyDB sMyDb;

	/** Saves the image at url, byte for byte, as Pictures/name.jpg. */
	public static void saveImageFromUrl(String url, Context context, String name) {
		try {
			// No decoding happens here, so the file is byte-identical to what the server sent.
			write(name + ".jpg", download(url));
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Saves the image at url as a PNG, Pictures/name.png. */
	public static void saveImageFromUrlPNG(String url, Context context, String name) {
		try {
			byte[] image = download(url);
			save(name + ".png", BitmapFactory.decodeByteArray(image, 0, image.length),
					Bitmap.CompressFormat.PNG);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/** Saves the bitmap as Pictures/name.jpg. */
	public static void saveImageToExternalStorage(Context context, String name, Bitmap bitmap) {
		try {
			save(name + ".jpg", bitmap, Bitmap.CompressFormat.JPEG);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static byte[] download(String url) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (InputStream in = new URL(url).openStream()) {
			byte[] buffer = new byte[8192];
			// read returns -1 only at end of stream, and each pass copies at most 8192 bytes.
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
		}
		return bytes.toByteArray();
	}

	private static void save(String fileName, Bitmap bitmap, Bitmap.CompressFormat format)
			throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// PNG is lossless, so the quality of 100 only matters for JPEG.
		bitmap.compress(format, 100, bytes);
		write(fileName, bytes.toByteArray());
	}

	private static void write(String fileName, byte[] data) throws IOException {
		File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
		// The result of mkdirs is ignored, and it does nothing when the directory already exists.
		dir.mkdirs();
		// FileOutputStream replaces any existing file of that name.
		try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
			out.write(data);
		}
	}
}
