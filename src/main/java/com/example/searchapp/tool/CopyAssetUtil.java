/*
 * Copies a bundled asset into the given file and returns that file, or null after any IOException.
 */
package com.example.searchapp.tool;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class CopyAssetUtil {
	public static File copyAssertFile(Context context,String filename ,File file) {
		// Both streams are closed whether the copy succeeds or fails.
		try (InputStream inputStream = context.getAssets().open(filename);
				FileOutputStream outputStream = new FileOutputStream(file)) {
			byte[] buffer = new byte[1024];
			int len = 0;
			// Only len bytes are written because the last read can fill part of the buffer; a
			// 2500-byte asset writes 1024, then 1024, then 452.
			while((len = inputStream.read(buffer))!=-1) {
				outputStream.write(buffer,0,len);
			}
			outputStream.flush();
			return file;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}

}
