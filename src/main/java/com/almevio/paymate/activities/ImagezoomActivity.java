/*
 * Shows one image in a zoomable view, loaded through AppcontainerActivity's static image loader
 * and display options.
 */
package com.almevio.paymate.activities;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.almevio.paymate.Imagewidget.Zoomableimageview;
import com.almevio.paymate.R;
import com.almevio.paymate.Utilities.Globals;

public class ImagezoomActivity extends AppCompatActivity {
	Zoomableimageview imageView;
	PointF last = new PointF();
	PointF start = new PointF();

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_imagezoom);
		getSupportActionBar().hide();
		imageView = (Zoomableimageview) findViewById(R.id.imageview);

		Intent intent = getIntent();
		int fruit = intent.getIntExtra("Fruit", 0);
		// The file name comes from the "Fruit" extra: 7 gives AppImages +
		// "MiscServiceImages/7.jpg", and a missing extra gives 0.jpg.
		AppcontainerActivity.imageLoader.displayImage(Globals.WS_URL.AppImages + "MiscServiceImages/" + fruit + ".jpg", imageView, AppcontainerActivity.options);

	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
