/*
 * Counts scanner callbacks down from the number of submitted paths and posts message 0 when the
 * count reaches zero, so the handler's owner knows every file has been seen. Only the folder's
 * direct entries are submitted, all in one scanFile call. Both methods are synchronized on this
 * object, so no callback can decrement the count before startScan has set it and returned.
 */
package com.calnevan.secretvideorecording;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Handler;

import java.io.File;

/**
 * Hands every file of a folder to the platform's media scanner and sends message 0 to the handler
 * once all of them are scanned, or at once when the folder is missing or empty.
 */
public class MediaScanner implements MediaScannerConnection.OnScanCompletedListener {

	private final Context context;
	private final Handler handler;
	/**
	 * Callbacks still pending; set to the path count before scanning begins.
	 */
	private int remaining;

	public MediaScanner(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public synchronized void startScan(File folder) {
		File[] files = folder.listFiles();
		// listFiles returns null for a missing folder, so a missing folder and an empty one both
		// report completion at once.
		if (files == null || files.length == 0) {
			handler.sendEmptyMessage(0);
			return;
		}
		String[] paths = new String[files.length];
		for (int i = 0; i < files.length; i++)
			paths[i] = files[i].getAbsolutePath();
		remaining = paths.length;
		MediaScannerConnection.scanFile(context, paths, null, this);
	}

	@Override
	public synchronized void onScanCompleted(String path, Uri uri) {
		// Only the callback that brings the count to zero posts the message; for example, with
		// three paths the third callback posts it.
		if (--remaining == 0)
			handler.sendEmptyMessage(0);
	}
}
