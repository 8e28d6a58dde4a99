package com.bravevio.pkm.wallpp;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the wallpaper whose URL comes under the "WALLPAPER" extra, through the ImageLoader that
 * FullWallpaperActivity configured.
 */
public class ZoomedActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoomed);
		ImageLoader.getInstance().displayImage(getIntent().getStringExtra("WALLPAPER"),
				(ImageView) findViewById(R.id.zoomedImageView));
	}
}
