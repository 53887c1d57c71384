/*
 * Opens a DetailItem by firing a VIEW intent on its URL. The item itself goes along as the "item"
 * extra, and the result comes back under the given request code.
 */
package com.veldania.souyue.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.veldania.souyue.module.DetailItem;

public class DetailLauncher {

	public static void launch(Activity activity, DetailItem item, int requestCode) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getUrl()));
		intent.putExtra("item", item);
		activity.startActivityForResult(intent, requestCode);
	}
}
