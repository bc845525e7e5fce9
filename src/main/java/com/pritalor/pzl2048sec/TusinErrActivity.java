/*
 * Error screen that picks its layout from the default locale's country: the Japanese layout when
 * the country matches Japan's, and the English one otherwise. Back-key presses are held back from
 * normal key handling.
 */
package com.pritalor.pzl2048sec;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;

import java.util.Locale;
import java.util.Objects;

public class TusinErrActivity extends Activity {

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// キーイベントのハンドリング
		// ・ここではイベント許可のためのfalse
		if (event.getAction() == KeyEvent.ACTION_DOWN){
			// Returning false without calling super keeps the back-key press from reaching the
			// activity's normal key handling.
			if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
				return false;
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Locale locale = getResources().getConfiguration().locale;
        // 国コード
        if (Objects.equals(Locale.JAPAN.getCountry(), Locale.getDefault().getCountry()))
        {
        	setContentView(R.layout.activity_tusin_err);
        }
        else
        {
        	setContentView(R.layout.activity_tusin_err_eng);
        }
	}
}
