/*
 * Shows the .mp4 recordings in the RecordingVideo folder on external storage as a list with a
 * thumbnail, a formatted time and play, share and delete buttons. onCreate starts a media scan on
 * a background thread and shows the progress wheel. A message with what 0 on mHandler then
 * rebuilds the thumbnail cache, reads the folder into alListOfVideo and attaches MyAdpter, all on
 * the UI thread. Deleting a file clears the list and rescans the same way. onResume, onPause and
 * the back key together keep the lock screen flag in ConfigurationManager.
 */
package com.calnevan.secretvideorecording;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.util.LruCache;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blacklightstudio.hiddencamera.R;
import com.daimajia.numberprogressbar.ProgressWheel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.NativeExpressAdView;

import java.io.File;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class ListOfRecordingFile extends Default {

	private MyAdpter adpter;
	private ListView lvDisplayListOfVideo;
	/**
	 * Folder that getfile lists; startMediaScanner builds the same path separately.
	 */
	private String FOLDER_PATH = Environment.getExternalStorageDirectory() + File.separator + "RecordingVideo";
	ArrayList<File> alListOfVideo = new ArrayList<File>();
	private LruCache<Integer, Bitmap> mMemoryCache;
	private AlertDialog alert = null;

	private int cacheSize;

	/**
	 * Starts false; onResume sets it true when no lock screen is needed, the back key sets it
	 * false, and onPause saves it as the lock visible flag.
	 */
	boolean islockset;

	ProgressWheel pbLoader;
	MediaScanner scanner;

	/* Interstitial Ad */
	private InterstitialAd interstitial;
	/**
	 * id records the pending action for onAdClosed (101 means play), and position is the row whose
	 * file is played or shared.
	 */
	protected int id;
	protected int position;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState, R.layout.display_videos_1);
		loadAd();
		addListener();
		pbLoader = (ProgressWheel) findViewById(R.id.pbLoader);
		scanner = new MediaScanner(this, mHandler);
		startMediaScanner();

	}

	private void addListener() {

		findViewById(R.id.imgGetMore).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				loadGetMore();
			}
		});
	}

	private void loadGetMore() {

		Intent intentG = new Intent(Intent.ACTION_VIEW);
		intentG.setData(Uri.parse("market://search?q=pub:Sample Apps"));
		startActivity(intentG);

	}

	private void startMediaScanner() {

		// The wheel stays visible until mHandler receives message 0, which hides it after the list
		// is built.
		pbLoader.setVisibility(View.VISIBLE);
		new Thread(new Runnable() {

			@Override
			public void run() {
				// On Honeycomb and later the MediaScanner does the scan. Older versions send a
				// broadcast instead.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					scanner.startScan(
							new File(Environment.getExternalStorageDirectory() + File.separator + "RecordingVideo"));
				} else {
					sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
							Uri.parse("file://" + Environment.getExternalStorageDirectory() + File.separator
									+ "RecordingVideo")));
					// sendBroadcast returns at once, so on older platforms message 0 is sent
					// directly to build the list.
					mHandler.sendEmptyMessage(0);
				}
			}
		}).start();
	}

	private void loadAd() {

		NativeExpressAdView nAd = (NativeExpressAdView) findViewById(R.id.adViewN);
		AdRequest adRequest = new AdRequest.Builder().build();
		nAd.loadAd(adRequest);

		/* init ad for here */
		interstitial = new InterstitialAd(ListOfRecordingFile.this);
		interstitial.setAdUnitId(getString(R.string.admob_inter));

		/* load interstitial ad for then */
		AdRequest adRequest1 = new AdRequest.Builder().build();
		interstitial.loadAd(adRequest1);

		/* do here task after close ad */
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				// After the ad closes, id 101 continues to the video player for the row stored in
				// position; any other id does nothing.
				switch (id) {

				case 101:
					viewVideoActivity();
					break;
				}
			}
		});

	}

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {

		@Override
		public void dispatchMessage(Message msg) {

			// Only what 0 is handled; the work is posted to the UI thread because it touches views
			// and the message may come from the scanning thread.
			if (msg.what == 0) {
				ListOfRecordingFile.this.runOnUiThread(new Runnable() {

					@Override
					public void run() {
						init();
						bindView();
						addListner();
						pbLoader.setVisibility(View.GONE);
					}
				});
			}
		}
	};

	public void bindView() {
		Utility.setFont(ListOfRecordingFile.this, R.id.tvHeaderForDisplayVideo);
		// The adapter is attached only when files were found; otherwise a toast reports that no
		// recording exists.
		if (alListOfVideo.size() > 0) {
			lvDisplayListOfVideo = (ListView) findViewById(R.id.lvListOfVideoFileForDisplayVideo);
			adpter = new MyAdpter();
			lvDisplayListOfVideo.setAdapter(adpter);
		} else {
			Toast.makeText(getApplicationContext(), "No Recording File Found!", Toast.LENGTH_SHORT).show();
		}
	}

	public void init() {
		// The cache limit is the heap ceiling in kilobytes, matching sizeOf, which also counts
		// kilobytes; e.g. a 96x96 thumbnail with 384 bytes per row counts 384*96/1024 = 36.
		cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024);
		mMemoryCache = new LruCache<Integer, Bitmap>(cacheSize) {
			@Override
			protected int sizeOf(Integer key, Bitmap bitmap) {
				return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
			}
		};
		// getfile adds to the existing alListOfVideo and returns it, so the list must be empty
		// before a rescan or files would appear twice; the delete path clears it first.
		alListOfVideo = getfile(new File(FOLDER_PATH), "video");

	}

	public void addListner() {

	}

	private void addBitmapToMemoryCache(int key, Bitmap bitmap) {
		// An existing entry for the key is kept and not replaced; a missing thumbnail is not cached.
		if (bitmap != null && getBitmapFromMemCache(key) == null) {
			mMemoryCache.put(key, bitmap);
		}
	}

	private Bitmap getBitmapFromMemCache(int key) {
		return mMemoryCache.get(key);
	}

	public ArrayList<File> getfile(File dir, String fileType) {
		File listFile[] = dir.listFiles();
		// listFiles returns null when the folder is missing or unreadable, which leaves the list
		// unchanged.
		if (listFile != null && listFile.length > 0) {
			for (int i = 0; i < listFile.length; i++) {

				// Only names ending in .mp4 are kept, and the file at Utility.currentRecordingPath
				// is left out.
				if (listFile[i].getName().endsWith(".mp4")
						&& !Utility.currentRecordingPath.equals(listFile[i].getAbsolutePath()))
					alListOfVideo.add(listFile[i]);

			}
		}
		return alListOfVideo;
	}

	public class MyAdpter extends BaseAdapter {
		class ViewHolder {
			ImageView ibtnDelete, ibtnPlay, ibtnShare, imageThumbnail;
			TextView textfilePath;
		}

		@Override
		public int getCount() {

			return alListOfVideo.size();
		}

		@Override
		public Object getItem(int position) {

			return alListOfVideo.get(position);
		}

		@Override
		public long getItemId(int position) {

			return position;
		}

		@SuppressLint("SimpleDateFormat")
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.row, parent, false);
				holder = new ViewHolder();
				holder.textfilePath = (TextView) convertView.findViewById(R.id.FilePath);
				holder.imageThumbnail = (ImageView) convertView.findViewById(R.id.Thumbnail);
				holder.ibtnDelete = (ImageView) convertView.findViewById(R.id.ibtnDeleteForRow);
				holder.ibtnPlay = (ImageView) convertView.findViewById(R.id.ibtnPlayForRow);
				holder.ibtnShare = (ImageView) convertView.findViewById(R.id.ibtnShareForRow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// The row position is stored as the tag of each button, so the three shared listeners
			// know which file was clicked even when a row view is recycled.
			holder.ibtnDelete.setTag(Integer.valueOf(position));
			holder.ibtnDelete.setOnClickListener(delete_video_listner);
			holder.ibtnPlay.setTag(Integer.valueOf(position));
			holder.ibtnPlay.setOnClickListener(play_video_listner);
			holder.ibtnShare.setTag(Integer.valueOf(position));
			holder.ibtnShare.setOnClickListener(share_video_listner);

			holder.textfilePath.setText(getFormatedName(position));

			Bitmap bmThumbnail;
			try {
				// Thumbnails are cached by the File's hashCode, which comes from its path, so a
				// recycled row reuses the bitmap instead of decoding the video again.
				bmThumbnail = getBitmapFromMemCache(alListOfVideo.get(position).hashCode());
				if (bmThumbnail == null) {

					// If a thumbnail fails, it is null and the row is left without an image.
					bmThumbnail = ThumbnailUtils.createVideoThumbnail(alListOfVideo.get(position).toString(),
							MediaStore.Video.Thumbnails.MICRO_KIND);

					addBitmapToMemoryCache(alListOfVideo.get(position).hashCode(), bmThumbnail);
				}

				holder.imageThumbnail.setImageBitmap(bmThumbnail);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	}

	View.OnClickListener play_video_listner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// The position is kept in a field because, when an ad is shown, viewVideoActivity runs
			// later from onAdClosed.
			position = Integer.parseInt(v.getTag().toString());
			/* show interstitial ad and move activity */

			id = 101;

			if (interstitial != null && interstitial.isLoaded()) {
				interstitial.show();
			} else {
				viewVideoActivity();
			}

		}
	};
	View.OnClickListener delete_video_listner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int index = Integer.parseInt(v.getTag().toString());

			deleteConfirmDialog(index);

		}
	};

	public void deleteConfirmDialog(final int index) {

		AlertDialog.Builder mDeleteConfirmDialog = new AlertDialog.Builder(ListOfRecordingFile.this);
		mDeleteConfirmDialog.setTitle(getResources().getString(R.string.delete_dialog_title));
		mDeleteConfirmDialog.setMessage(getResources().getString(R.string.dailog_msg));

		mDeleteConfirmDialog.setPositiveButton(getResources().getString(R.string.ok),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Confirming deletes the file on disk, empties the list and rescans the folder,
				// which rebuilds the list and the adapter through mHandler.
				File delFile = new File(alListOfVideo.get(index).toString());
				delFile.delete();
				alListOfVideo.remove(index);
				alListOfVideo.clear();
				adpter.notifyDataSetChanged();
				alert.dismiss();
				startMediaScanner();
			}

		});
		mDeleteConfirmDialog.setNegativeButton(getResources().getString(R.string.cancel),
				new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alert.dismiss();
			}
		});
		alert = mDeleteConfirmDialog.create();
		alert.show();
	}

	public String getFormatedName(int index) {
		String fileName = alListOfVideo.get(index).getName();
		fileName = fileName.replaceFirst(".mp4", "");
		String formatedName = "";

		// Names are expected as twelve digits giving day, month, two-digit year, hours, minutes
		// and seconds, and are shown again with dots, colons and an AM/PM marker; a name that does
		// not parse leaves the row text empty.
		DateFormat oldFormatter = new SimpleDateFormat("ddMMyyHHmmss");
		DateFormat formatter = new SimpleDateFormat("dd.MM.yy HH:mm:ss aa");

		Date oldDate;
		try {
			oldDate = oldFormatter.parse(fileName);
			formatedName = formatter.format(oldDate);

		} catch (ParseException e) {
			e.printStackTrace();
		}

		return formatedName;

	}

	View.OnClickListener share_video_listner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			position = Integer.parseInt(v.getTag().toString());
			shareVideo(alListOfVideo.get(position).toString());

		}
	};

	@SuppressLint("SdCardPath")
	public void shareVideo(String path) {
		Intent sendIntent = new Intent(Intent.ACTION_SEND);
		sendIntent.setType("video/mp4");
		sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Video");
		// The file is offered as a file URI of type video/mp4 through the system chooser.
		sendIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
		sendIntent.putExtra(Intent.EXTRA_TEXT, "Enjoy the Video");
		startActivity(Intent.createChooser(sendIntent, "Email:"));
	}

	private void viewVideoActivity() {

		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(alListOfVideo.get(position).toString());
		intent.setDataAndType(Uri.fromFile(file), "video/*");
		startActivity(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();

		// When a password is enabled and the lock should show, the lock screen opens over this
		// list and islockset keeps its previous value.
		if (configurationManager.isPasswordEnable() && configurationManager.isLockShow()) {
			Intent intent = new Intent(ListOfRecordingFile.this, LockPasswordActivity.class);
			startActivity(intent);
			overridePendingTransition(0, 0);
		} else
			islockset = true;

	}

	@Override
	protected void onPause() {
		super.onPause();
		configurationManager.setLockVisible(islockset);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isKeyPressed = false;
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clearing the flag here also makes the onPause that follows finish store false.
			islockset = false;
			configurationManager.setLockVisible(false);
			finish();

			isKeyPressed = true;
		}
		return isKeyPressed ? true : super.onKeyDown(keyCode, event);
	}

}
