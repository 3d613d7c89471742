package com.zalviria.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;

import com.sina.game.nd.LoadingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SmallPartsTest {

	@Test
	public void loadingDialogShowsUncancellableProgressAndHides() {
		Activity act = Robolectric.buildActivity(PlatformActivity.class).setup().get();
		LoadingDialog loading = new LoadingDialog(act);
		loading.showLoading();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("正在加载...", shadowOf(dialog).getMessage().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		loading.hideLoading();
		assertFalse(dialog.isShowing());
	}

	@Test
	public void platformActivityOpens() {
		Activity act = Robolectric.buildActivity(PlatformActivity.class).setup().get();
		assertFalse(act.isFinishing());
	}
}
