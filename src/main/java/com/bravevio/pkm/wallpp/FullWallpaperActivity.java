/*
 * Shows a swipeable gallery of wallpapers whose addresses are built from a JSON array fetched with
 * Volley, loading each page's image through Universal Image Loader. onCreate wires the toolbar,
 * image loader, request queue, screen width, ads and button listeners, then calls initData, whose
 * response fills mListImage and attaches the pager adapter. mCount holds the index of the page on
 * screen; the page-change listener keeps it current, and every button and the share text read the
 * list at that index. The buttons save the image with a progress notification, set it as wallpaper
 * through a system chooser, open a zoom screen, or record a like in MyDB; the interstitial ad is
 * shown when the chooser returns.
 */
package com.bravevio.pkm.wallpp;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.NotificationCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.ShareActionProvider;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import com.bravevio.pkm.sqlite.MyDB;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FullWallpaperActivity extends ActionBarActivity {

	private ImageView fullImageView;
	private ImageButton addToLibraryButton, zoomImageButton,mLikeImgBt;
	private AdView adView;
	private InterstitialAd interstitialAd;
	private Button setAsBackgroundButton;
	private AlertDialog mDownloadDialog,mResDialog;
	private boolean download = true;
	private NotificationManager mNotifyManager;
	private NotificationCompat.Builder mBuilder;
	private SharedPreferences mSharedPreferences;
	private ProgressBar mPbLoading;
	/**
	 * Index of the page on screen: it starts from the "countImage" extra, onPageSelected changes
	 * it, and the button handlers and getDefaultIntent use it to index mListImage.
	 */
	private int mCount = 0;
	/**
	 * Image count, parsed from element 0 of the JSON array.
	 */
	private int total = 0;
	/**
	 * Base address picked by screen width; each page address is this base plus a 1-based number
	 * and ".jpg".
	 */
	private String mUrl = null;
	/**
	 * Filled once in onResponse and empty until then, which is why each button handler returns
	 * early on an empty list.
	 */
	private ArrayList<String> mListImage = new ArrayList<String>();
	RequestQueue rq;
	String urlmain ="https://wallpapers.example/main.txt";
	private ViewPager mViewPager;
	ViewPagerAdapter adapter;
	private DisplayImageOptions options;
	private TextView mTvCount;
	ShareActionProvider mShareActionProvider;
	float oldTouchValueX;
	float oldTouchValueY;

	private static final String AD_UNIT_ID_BANNER = "YOUR_BANNER_AD_UNIT_ID";

	private static final String AD_UNIT_ID_SCREEN = "YOUR_INTERSTITIAL_AD_UNIT_ID";

	/**
	 * Request code for the wallpaper chooser, matched again in onActivityResult.
	 */
	private int SET_WALLPAPER_REQUEST_CODE = 0;

	int width;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_full_wallpaper);

		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {

			setSupportActionBar(toolbar);
			toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_mtrl_am_alpha);
			toolbar.setNavigationOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();

				}
			});
		}

		
		// Must run before any page is built, because instantiateItem passes the options field that
		// this call fills.
		initImageLoaderConfig(getBaseContext());
		
		rq = Volley.newRequestQueue(this);
		
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		// Read before initData runs, so the response handler can choose the URL tier from it.
		width = displaymetrics.widthPixels;

		mSharedPreferences = getSharedPreferences("MyPref",
				Context.MODE_PRIVATE);
		// A missing extra gives 0, the first page.
		mCount = getIntent().getIntExtra("countImage", 0);
		mPbLoading = (ProgressBar) findViewById(R.id.pbFullWallpaperA);
		mTvCount =(TextView)findViewById(R.id.tVCount);
		mViewPager=(ViewPager)findViewById(R.id.vpPager);
		
		// BannerAds
		adView = new AdView(this);
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(AD_UNIT_ID_BANNER);
		final LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);

		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		layout.addView(adView);
		// The banner container is hidden when the ad fails and shown again when one loads.
		adView.setAdListener(new AdListener() {

			@Override
			public void onAdFailedToLoad(int errorCode) {
				layout.setVisibility(View.GONE);
				super.onAdFailedToLoad(errorCode);
			}

			@Override
			public void onAdLoaded() {
				layout.setVisibility(View.VISIBLE);
				super.onAdLoaded();
			}
		});

		// Loaded now so it is ready to show when the wallpaper chooser returns.
		interstitialAd = new InterstitialAd(this);
		interstitialAd.setAdUnitId(AD_UNIT_ID_SCREEN);
		AdRequest adRequest2 = new AdRequest.Builder().build();
		interstitialAd.loadAd(adRequest2);

		addToLibraryButton = (ImageButton) findViewById(R.id.addToLibraryButton);
		mLikeImgBt=(ImageButton)findViewById(R.id.likeImageButton);
		zoomImageButton = (ImageButton) findViewById(R.id.zoomImageButton);
		setAsBackgroundButton = (Button) findViewById(R.id.setAsBackgroundButton);
		setUpListeners();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			
			public void onPageSelected(int position) {
				mCount=position;
				// The label is 1-based, so position 0 of 10 images reads "1/10".
				mTvCount.setText((position+1) + "/" + mListImage.size());
				setShareIntent();
			}
			
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
			
			public void onPageScrollStateChanged(int state) {
			}
		});
		// Called last, because the response handler uses the views, the adapter's options and
		// width, all set above.
		initData();
		
		

	}
	
	
	
	public void initData(){
		JsonArrayRequest arrayRequest =new JsonArrayRequest(urlmain, 
				new Response.Listener<JSONArray>() {

					public void onResponse(JSONArray response) {
						try {
							// Index 0 holds the image count, 1-3 the base URLs by screen width
							total = Integer.parseInt(response.getString(0));
							
							// Example: a width of 720 takes element 3, 1080 takes element 2 (not
							// below 1080 but below 1440), and 1440 or more takes element 1.
							if (width<1080) { mUrl = response.getString(3);}
							else if(width<1440) {
								mUrl = response.getString(2);
							}
							else {
								mUrl = response.getString(1);
							}
							// A start at page 0 reads "1/total"; any other start shows mCount
							// itself over total until onPageSelected rewrites the label.
							if (mCount == 0) {
								
								mTvCount.setText((mCount+1) + "/" + total);
							} else
							 mTvCount.setText(mCount + "/" + total);
							// With total 3 the list becomes base+"1.jpg", base+"2.jpg" and
							// base+"3.jpg", so page i shows image i+1.
							for (int i = 0; i < total; i++) {
								mListImage.add(mUrl + (i+1) + ".jpg");
							}
							adapter = new ViewPagerAdapter(FullWallpaperActivity.this, mListImage);
							mViewPager.setAdapter(adapter);
							// Moves the pager to the page requested by the intent extra.
							mViewPager.setCurrentItem(mCount);
							// Called here and in onCreateOptionsMenu, because either the menu or
							// the network response can come last, and only the later call finds
							// both ready.
							setShareIntent();
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				}, new Response.ErrorListener() {
					// A failed request leaves the list empty and sets no adapter, so the pager
					// shows nothing and the user is told.
					public void onErrorResponse(VolleyError error) {
						Toast.makeText(FullWallpaperActivity.this, "Network error", Toast.LENGTH_SHORT).show();
					}

				});
		rq.add(arrayRequest);
		
	}

	void setUpListeners() {

		addToLibraryButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
				if (mListImage.isEmpty()) return;

				// The dialog appears until the flag is stored; the else branch runs the same save
				// directly, without asking.
				if (!mSharedPreferences.getBoolean("DONT_SHOW_AGAIN_WALLPAPER",
						false)) {

					AlertDialog.Builder builder = new AlertDialog.Builder(
							FullWallpaperActivity.this);
					final View dialogView = View.inflate(
							FullWallpaperActivity.this,
							R.layout.dialog_download, null);
					CheckBox showAgainCheckBox = (CheckBox) dialogView
							.findViewById(R.id.askMeAgainCheckBox);
					Button downloadButton = (Button) dialogView
							.findViewById(R.id.downloadButton);
					Button cancelButton = (Button) dialogView
							.findViewById(R.id.cancelButton);

					// Any change of the box stores true, since isChecked is not read, so unticking
					// it again does not bring the dialog back.
					showAgainCheckBox
							.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

								public void onCheckedChanged(
										CompoundButton buttonView,
										boolean isChecked) {
									mSharedPreferences
											.edit()
											.putBoolean(
													"DONT_SHOW_AGAIN_WALLPAPER",
													true).apply();

								}
							});

					downloadButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View view) {
							// The progress notification is posted under the current "NAME" value
							// before the counter is read, so it carries the same id that the
							// completion later uses.
							pushNotification();
							// The stored "NAME" counter, starting at 1, supplies both the file
							// name ("pk1", "pk2", ...) and the notification id. It goes up by one
							// for each save, as soon as it is taken, so the next save gets a new
							// name and its own notification.
							int counter = mSharedPreferences.getInt("NAME", 1);

							if (download) {
								// The counter is given to the task so that onPostExecute completes
								// this tap's notification even if "NAME" has moved on by then.
								new DownloadAsyncTask(counter).execute("pk" + counter, mListImage.get(mCount));
								mSharedPreferences.edit().putInt("NAME", counter + 1).apply();
							} else {
								// This branch saves the bitmap drawn in fullImageView on the UI
								// thread and completes the notification at once.
								Utilities.saveImageToExternalStorage(
												getApplicationContext(),
												"pk" + counter,
												((BitmapDrawable) fullImageView
														.getDrawable())
														.getBitmap());
								mBuilder.setContentText("Download complete")
										.setProgress(0, 0, false);
								mNotifyManager.notify(counter, mBuilder.build());

								mSharedPreferences.edit()
										.putInt("NAME", counter + 1).apply();

							}

							// Closes the dialog on either path.
							mDownloadDialog.dismiss();

						}
					});

					cancelButton.setOnClickListener(new View.OnClickListener() {

						public void onClick(View view) {

							mDownloadDialog.dismiss();
						}

					});

					mDownloadDialog = builder.setView(dialogView).create();
					mDownloadDialog.show();

				} else {
					// Same save as the dialog's download button, used once the user has opted out
					// of the dialog.
					pushNotification();
					int counter = mSharedPreferences.getInt("NAME", 1);

					if (download) {
						new DownloadAsyncTask(counter).execute("pk" + counter, mListImage.get(mCount));
						mSharedPreferences.edit().putInt("NAME", counter + 1).apply();
					} else {
						Utilities.saveImageToExternalStorage(
										getApplicationContext(),
										"pk" + counter,
										((BitmapDrawable) fullImageView
												.getDrawable()).getBitmap());

						mBuilder.setContentText("Download complete").setProgress(
								0, 0, false);
						mNotifyManager.notify(counter, mBuilder.build());

						mSharedPreferences.edit().putInt("NAME", counter + 1)
								.apply();

					}
				}

			}
		});

		setAsBackgroundButton.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					if (mListImage.isEmpty()) return;
					// The page on screen is fetched and handed to the chooser in the background
					// task.
					new SetAsWallpaperAsyncTask().execute(mListImage.get(mCount));

			}
		});
		zoomImageButton.setOnClickListener(new View.OnClickListener() {


				public void onClick(View v) {
				if (mListImage.isEmpty()) return;
				Intent intent = new Intent(FullWallpaperActivity.this,
						ZoomedActivity.class);
				// The zoom screen receives the page address under the "WALLPAPER" key.
				intent.putExtra("WALLPAPER",
						mListImage.get(mCount));
				startActivity(intent);
			}
		});
		
		mLikeImgBt.setOnClickListener(new View.OnClickListener() {
			
			
			public void onClick(View v) {
				if (mListImage.isEmpty()) return;
				// A new MyDB is made on each tap and stored in the static Utilities field;
				// createRecords is given the liked address.
				Utilities.sMyDb = new MyDB(v.getContext());
				Utilities.sMyDb.createRecords(mListImage.get(mCount));
				Toast.makeText(getBaseContext(), "Liked!", Toast.LENGTH_SHORT).show();
			}
		});
		
	}

	/**
	 * Builds a new manager and builder on each save; mBuilder is then reused by
	 * DownloadAsyncTask.onPostExecute and the direct-save branches to post "Download complete".
	 */
	void pushNotification() {
		mNotifyManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		mBuilder = new NotificationCompat.Builder(this);
		mBuilder.setContentTitle("Picture Download")
				.setContentText("Download in progress")
				.setSmallIcon(R.drawable.ic_stat_icon_notification)
				.setProgress(0, 0, true);
		// Issues the notification
		mNotifyManager.notify(mSharedPreferences.getInt("NAME", 1),
				mBuilder.build());

	}

	/**
	 * Compresses the bitmap to JPEG at quality 100 into a byte stream, inserts the bitmap into
	 * MediaStore under the title "Title", and parses the returned path string as a Uri.
	 */
	Uri getImageUri(Context inContext, Bitmap inImage) {

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);

		String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(),
				inImage, "Title", null);

		return Uri.parse(path);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		getMenuInflater().inflate(R.menu.menu_full_wallpaper, menu);

		// Locate MenuItem with ShareActionProvider
		MenuItem item = menu.findItem(R.id.action_share);

		// Fetch ShareActionProvider
		mShareActionProvider = (ShareActionProvider) MenuItemCompat
				.getActionProvider(item);
		setShareIntent();
		// Return true to display menu

		return true;
	}

	// Hands the share intent of the page on screen to the provider, once the list is there.
	void setShareIntent() {
		// Needs both the provider, which exists only after the menu is created, and the list,
		// which is filled only after the network response.
		if (mShareActionProvider != null && !mListImage.isEmpty()) {
			mShareActionProvider.setShareIntent(getDefaultIntent());
		}
	}

	// Builds the share intent
	private Intent getDefaultIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// The shared text holds the address of the page on screen, followed by the linkrate
		// string.
		intent.putExtra(Intent.EXTRA_TEXT,
				"Look! " + mListImage.get(mCount) + " I've found it with this amazing app: " + getString(R.string.linkrate));
		intent.setType("text/plain");
		return intent;
	}

	/**
	 * Slides fullImageView to the right by its own width over 400 ms, played once.
	 */
	void animationTrans() {

		TranslateAnimation anim = new TranslateAnimation(0, fullImageView
				.getWidth(), 0, 0);
		anim.setDuration(400);
		anim.setRepeatCount(0);
		anim.setRepeatMode(Animation.RESTART);
		fullImageView.startAnimation(anim);

	}

	/**
	 * Lets the banner resume along with the activity.
	 */
	public void onResume() {
		super.onResume();
		if (adView != null) {
			adView.resume();
		}
	}

	/**
	 * Pauses the banner before the activity pauses.
	 */
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	/**
	 * Releases the banner before the activity is torn down.
	 */
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The interstitial is shown whatever the chooser returned; a cancelled result also shows a
		// toast.
		if (requestCode == SET_WALLPAPER_REQUEST_CODE) {
			interstitialAd.show();
			if (resultCode == RESULT_CANCELED) {
				Toast.makeText(this, "Oversmart Eh!!", Toast.LENGTH_LONG).show();
			}

		}

	}

	
	
	/**
	 * Shows the spinner, saves the current page as a PNG in the background, then opens a chooser
	 * with ACTION_ATTACH_DATA so the user can pick how to apply it.
	 */
	private class SetAsWallpaperAsyncTask extends AsyncTask<String, Void, Boolean> {
		Bitmap bmImg = null;
		Uri uriImage=null;
		
		protected void onPreExecute() {
			mPbLoading.setVisibility(View.VISIBLE);
			super.onPreExecute();
		};

		/**
		 * The page passed in is saved under the name "temp". The URI below points to
		 * Pictures/temp.png.
		 */
		protected Boolean doInBackground(String... url) {
			Utilities.saveImageFromUrlPNG(url[0],
					FullWallpaperActivity.this,"temp");

			
			File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			// Every pass of the loop assigns the same URI, so it is set when the folder lists at
			// least one entry and stays null otherwise.
			if (dir.list() != null) {
				for (String fName : dir.list()) {
					 uriImage = Uri.parse("file://"+dir+"/temp.png");
				} 
			}
			 
			
			// The result is always true, and onPostExecute does not read it.
			return true;
		}

		protected void onPostExecute(Boolean result) {
			mPbLoading.setVisibility(View.GONE);

			Intent wallpaper = new Intent(
					android.content.Intent.ACTION_ATTACH_DATA);
			wallpaper.setDataAndType(uriImage, "image/*");
			// The chooser's result comes back to onActivityResult under
			// SET_WALLPAPER_REQUEST_CODE.
			startActivityForResult(Intent.createChooser(wallpaper,getString(R.string.set_as)), SET_WALLPAPER_REQUEST_CODE);

		}
	}
	
	private class DownloadAsyncTask extends AsyncTask<String, Void, Boolean> {

		// The counter that the file name was made from.
		final int counter;

		DownloadAsyncTask(int counter) {
			this.counter = counter;
		}

		protected Boolean doInBackground(String... nameAndUrl) {

			// Arguments arrive as name then address, in the order the click handlers pass them to
			// execute.
			Utilities.saveImageFromUrl(nameAndUrl[1],
					FullWallpaperActivity.this, nameAndUrl[0]);
			return true;
		}

		/**
		 * This completes the notification that the tap put up, under the counter kept for it.
		 */
		protected void onPostExecute(Boolean result) {

			if (result) {
				mBuilder.setContentText("Download complete").setProgress(0, 0,
						false);
				mNotifyManager.notify(counter, mBuilder.build());
			}
		}
	}
	
	/**
	 * Builds one page per address in the list it is given, which is mListImage itself, so the page
	 * count follows that list.
	 */
	public class ViewPagerAdapter extends PagerAdapter  {

	    LayoutInflater inflater;

	    // Declare Variables
	    Context context;
	    ArrayList<String> url;
	    public ImageView imageView;
	    
	    public ViewPagerAdapter(Context context, ArrayList<String> item) {
	        this.context = context;
	        this.url = item;
	    }

	    @Override
	    public int getCount() {
	    
	        return url.size();
	        

	    }

	    @Override
	    public boolean isViewFromObject(View view, Object object) {
	        // Pages are compared as LinearLayouts, so the root of viewpager_item must be a
	        // LinearLayout for this cast and the one in destroyItem to hold.
	        return view == ((LinearLayout) object);
	    }

	    @Override
	    public Object instantiateItem(ViewGroup container, int position) {
	     
	        inflater = (LayoutInflater) context
	                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View itemView = inflater.inflate(R.layout.viewpager_item, container,
	                false);
	        	// imageView is overwritten on every instantiateItem. Because the pager builds
	        	// neighbouring pages ahead of time, it holds the last page built, which is not
	        	// necessarily the one on screen.
	        	imageView = (ImageView) itemView.findViewById(R.id.fullImageViewV);
	        	  
	        	
	        	// Uses the options from initImageLoaderConfig, so the loading drawable shows until
	        	// the image arrives and ic_empty shows on failure, together with a toast.
	        	ImageLoader.getInstance().displayImage(url.get(position), imageView,options,
	        			new SimpleImageLoadingListener() {
	        			@Override
	        			public void onLoadingStarted(String imageUri, View view) {
	        				
	        			}
	        			
	        			public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	        				String message = null;
	        				// Maps the failure type to a message; any type not listed leaves the
	        				// message null.
	        				switch (failReason.getType()) {
	        					case IO_ERROR:
	        						message = "Input/Output error";
	        						break;
	        					case DECODING_ERROR:
	        						message = "Image can't be decoded";
	        						break;
	        					case NETWORK_DENIED:
	        						message = "Downloads are denied";
	        						break;
	        					case OUT_OF_MEMORY:
	        						message = "Out Of Memory error";
	        						break;
	        					case UNKNOWN:
	        						message = "Unknown error";
	        						break;
	        				}
	        				Toast.makeText(view.getContext(), message, Toast.LENGTH_SHORT).show();
	        				
	        			}
	        			
	        			public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
	        				
	        			}

	        		});
	        
	       
	        container.addView(itemView);
	        // The tag "myview" plus the position lets a page view be found by its index.
	        itemView.setTag("myview"+position);

	        return itemView;
	    }

	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        // Removes a page the pager no longer keeps alive, the counterpart of addView in
	        // instantiateItem.
	        container.removeView((LinearLayout) object);

	    }

	}
	
	
	public void initImageLoaderConfig(Context mContext){
		 // Images are cached both in memory and on disk and decoded with in-sample downscaling to
		 // save memory, with placeholders for loading, empty and failed images.
		 options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.loading)
				.showImageForEmptyUri(R.drawable.ic_empty)
				.showImageOnFail(R.drawable.ic_empty)
				.resetViewBeforeLoading(true).cacheInMemory(true)
				.cacheOnDisk(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		
		
		ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(
				mContext);
		config.threadPriority(Thread.MAX_PRIORITY);
		// Keeps one decoded size per image in the memory cache.
		config.denyCacheImageMultipleSizesInMemory();
		// Disk cache files are named by MD5 of the image address.
		config.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		config.diskCacheSize(200 * 1024 * 1024); // 200 MiB
		// Queued loads start in the order they were requested.
		config.tasksProcessingOrder(QueueProcessingType.FIFO);
		config.defaultDisplayImageOptions(options);
		config.writeDebugLogs(); // Remove for release app
		
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config.build());
		
	}
	
	

}
