/*
 * Robolectric checks of the recordings list, reached by pressing the recordings button on
 * CameraRecorder. A shadow replaces MediaScannerConnection.scanFile so that every path is reported
 * at once, which lets MediaScanner's count reach zero. awaitScan then runs the main looper until
 * the loader hides. The tests cover which files are listed and how they are labelled, the play,
 * share and get-more buttons, delete with its confirmation, and the toast for an empty folder.
 */
package com.calnevan.secretvideorecording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.blacklightstudio.hiddencamera.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

/**
 * Applies ShadowScanner to every test in this class.
 */
@Config(shadows = ListOfRecordingFileTest.ShadowScanner.class)
public class ListOfRecordingFileTest extends ScreenTest {

	/** Stands in for the platform's media scanner, which never reports back under Robolectric. */
	@Implements(MediaScannerConnection.class)
	public static class ShadowScanner {
		@Implementation
		protected static void scanFile(Context context, String[] paths, String[] mimeTypes,
				MediaScannerConnection.OnScanCompletedListener callback) {
			// Reports each path synchronously on the caller's thread, so MediaScanner receives all
			// its completions and posts message 0.
			for (String path : paths)
				callback.onScanCompleted(path, null);
		}
	}

	/**
	 * Creates an empty file under RecordingVideo, making the folder first; the list does not look
	 * at the contents.
	 */
	static File recording(String name) throws Exception {
		File file = new File(Environment.getExternalStorageDirectory(), "RecordingVideo/" + name);
		file.getParentFile().mkdirs();
		file.createNewFile();
		return file;
	}

	static ListOfRecordingFile openList() throws Exception {
		CameraRecorder recorder = Robolectric.setupActivity(CameraRecorder.class);
		click(recorder, R.id.btnRecordings);
		ListOfRecordingFile list = open(recorder, ListOfRecordingFile.class);
		// The list opens with its loader showing, so it is only ready once the scan completes.
		awaitScan(list);
		return list;
	}

	static void awaitScan(ListOfRecordingFile list) throws Exception {
		// Up to 500 rounds of 10 ms, about five seconds in all, stopping as soon as the loader is
		// no longer visible; each round runs whatever the main looper has queued.
		for (int i = 0; i < 500 && list.pbLoader.getVisibility() == View.VISIBLE; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static ListView listView(ListOfRecordingFile list) {
		return list.findViewById(R.id.lvListOfVideoFileForDisplayVideo);
	}

	static View row(ListOfRecordingFile list, int position) {
		return listView(list).getChildAt(position);
	}

	@Test
	public void listsEachRecordingByItsDateButNotTheOneBeingRecorded() throws Exception {
		recording("010224103000.mp4");
		recording("150324214510.mp4");
		// The text file and the file marked as being recorded are created but must not be listed,
		// so only the other two .mp4 files are expected.
		recording("notes.txt");
		Utility.currentRecordingPath = recording("200424080000.mp4").getAbsolutePath();
		ListOfRecordingFile list = openList();

		assertEquals(2, listView(list).getChildCount());
		HashSet<String> labels = new HashSet<String>();
		for (int i = 0; i < 2; i++)
			labels.add(((TextView) row(list, i).findViewById(R.id.FilePath)).getText().toString());
		// A label reads the twelve-digit name as dd.MM.yy HH:mm:ss plus an AM/PM marker, with the
		// hour kept in 24-hour form. The labels are compared as a set because row order is not
		// fixed here.
		assertEquals(new HashSet<String>(Arrays.asList("01.02.24 10:30:00 AM", "15.03.24 21:45:10 PM")), labels);
	}

	@Test
	public void playSharesAndGetMoreOpenTheirScreens() throws Exception {
		File file = recording("010224103000.mp4");
		ListOfRecordingFile list = openList();

		row(list, 0).findViewById(R.id.ibtnPlayForRow).performClick();
		Intent play = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, play.getAction());
		assertEquals(Uri.fromFile(file), play.getData());
		assertEquals("video/*", play.getType());

		row(list, 0).findViewById(R.id.ibtnShareForRow).performClick();
		// Share wraps an ACTION_SEND, with the file as EXTRA_STREAM, inside a chooser.
		Intent chooser = shadowOf(list).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(file), send.getParcelableExtra(Intent.EXTRA_STREAM));

		click(list, R.id.imgGetMore);
		// Checks only the start of the data string.
		assertTrue(shadowOf(list).getNextStartedActivity().getDataString().startsWith("market://search?q=pub:"));
	}

	@Test
	public void deleteAsksFirstThenListsWhatIsLeft() throws Exception {
		recording("010224103000.mp4");
		recording("150324214510.mp4");
		ListOfRecordingFile list = openList();
		// The file is read from the adapter before deleting, so the later checks know which entry
		// went.
		File first = (File) listView(list).getAdapter().getItem(0);

		row(list, 0).findViewById(R.id.ibtnDeleteForRow).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(first.exists());

		row(list, 0).findViewById(R.id.ibtnDeleteForRow).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		awaitScan(list);
		assertFalse(first.exists());
		assertEquals(1, listView(list).getAdapter().getCount());
		// The remaining entry must be the other file.
		assertFalse(first.equals(listView(list).getAdapter().getItem(0)));
	}

	@Test
	public void anEmptyFolderSaysSo() throws Exception {
		// Nothing is created, so the scan reports done at once and the list shows its toast.
		openList();
		assertEquals("No Recording File Found!", ShadowToast.getTextOfLatestToast());
	}
}
