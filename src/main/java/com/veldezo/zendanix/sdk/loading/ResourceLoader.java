/*
 * Reads SDK images and raw streams, either from classpath resources under the fixed prefix
 * assets/mobi/zendanix/sdk/ or, for loadAssetDrawable, from the app's AssetManager. Each method
 * catches both exceptions and OutOfMemoryError, logs the resource name with tag GameSDK, and
 * returns null in place of a missing result rather than throwing.
 */
package com.veldezo.zendanix.sdk.loading;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Log;

import java.io.InputStream;

import mobi.zendanix.sdk.resource.NinePatchTool;

public class ResourceLoader {
	
	private static final String TAG = "GameSDK";
	
	public static InputStream openAssetStream(String resourceName) {
		// Names are looked up on the classpath under a fixed prefix, so "a.png" becomes
		// "assets/mobi/zendanix/sdk/a.png".
		resourceName = "assets/mobi/zendanix/sdk/" + resourceName;
		InputStream in = null;
		try {
			in = ResourceLoader.class.getClassLoader().getResourceAsStream(resourceName);
		} catch(Exception e) {
			Log.e(TAG, "no resource file:" + resourceName);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "out of memory:" + resourceName);
		}
		// A missing resource makes getResourceAsStream return null without an exception, so the
		// caller gets null; a stream that is returned is left open for the caller to close.
		return in;
	}
	
	/**
	 * Decodes a plain bitmap drawable from the prefixed classpath resource and closes the stream
	 * after decoding.
	 */
	public static Drawable loadDrawable(String resourceName) {
		resourceName = "assets/mobi/zendanix/sdk/" + resourceName;
		Drawable d = null;
		InputStream is = null;
		try { 
			is = ResourceLoader.class.getClassLoader().getResourceAsStream(resourceName);	
			d = BitmapDrawable.createFromStream(is, resourceName);
			is.close();
		} catch(Exception e) {
			Log.e(TAG, "no resource file:" + resourceName);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "out of memory:" + resourceName);
		}
		return d;
	}
	
	/**
	 * The name is passed to the app's assets folder without the classpath prefix; a missing file
	 * makes open throw, which is caught and logged.
	 */
	public static Drawable loadAssetDrawable(Context context, String resourceName) {
		Drawable d = null;
		InputStream is = null;
		try { 
			is = context.getAssets().open(resourceName);	
			if(is != null) {
				d = BitmapDrawable.createFromStream(is, resourceName);
				is.close();
			}
		} catch(Exception e) {
			Log.e(TAG, "no resource file from assets:" + resourceName);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "out of memory:" + resourceName);
		}
		return d;
	}
	
	/**
	 * Like loadDrawable, but decodes with NinePatchTool instead of BitmapDrawable.
	 */
	public static Drawable loadNinePatchDrawable(String resourceName) {
		resourceName = "assets/mobi/zendanix/sdk/" + resourceName;
		Drawable d = null;
		InputStream is = null;
		try { 
			is = ResourceLoader.class.getClassLoader().getResourceAsStream(resourceName);	
			d = NinePatchTool.decodeDrawableFromStream(is);
			is.close();
		} catch(Exception e) {
			Log.e(TAG, "no resource file:" + resourceName);
		} catch (OutOfMemoryError e) {
			Log.e(TAG, "out of memory:" + resourceName);
		}
		return d;
	}
}
