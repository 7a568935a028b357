/*
 * Shared application object that sets up process-wide services and holds state that activities
 * share. onCreate publishes the instance through getInstance, starts Flurry with a key from
 * resources, and configures the global ImageLoader. The Volley queue is created lazily on the
 * first addToRequestQueue call and reused afterwards. The Cast device, the client and the resume
 * position are stored here so that they outlive any single activity.
 */
package com.tortevex.SevenRacing.network;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.common.api.l;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.tortevex.SevenRacing.R;
import com.tortevex.AppResources;

import org.piwik.sdk.PiwikApplication;

public class ApiRequestManager  extends PiwikApplication {
	private static ApiRequestManager sInstance;
	/**
	 * Every request added through addToRequestQueue is tagged with this one value, so all queued
	 * requests share a tag.
	 */
	public static final String logTag = AppResources.class.getSimpleName();
	private RequestQueue requestQueue;
	private l apiClient;
	private CastDevice castDevice;
	/**
	 * Stays 0 until setResumePosition is called.
	 */
	private int resumePosition = 0;

	public static synchronized ApiRequestManager getInstance() {
		return sInstance;
	}

	@Override
	public final String a() {
		return "https://tracking.example/piwik.php";
	}

	public final void setResumePosition(int resumePosition) {
		this.resumePosition = resumePosition;
	}

	public final <T> void addToRequestQueue(com.android.volley.Request<T> req) {
		req.setTag(logTag);
		// The queue is built on first use from the application context and then reused by all
		// later calls.
		if (requestQueue == null) {
			requestQueue = Volley.newRequestQueue(this.getApplicationContext());
		}
		requestQueue.add(req);
	}

	public final void setCastDevice(CastDevice device) {
		castDevice = device;
	}

	public final void setApiClient(l apiClient) {
		this.apiClient = apiClient;
	}

	@Override
	public final String b() {
		return null;
	}

	@Override
	public final Integer c() {
		return 16;
	}

	public final l getApiClient() {
		return apiClient;
	}

	public final CastDevice getCastDevice() {
		return castDevice;
	}

	public final int getResumePosition() {
		return resumePosition;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Assigned only here, so getInstance returns null until onCreate has run.
		sInstance = this;
		FlurryAgent.setLogEnabled(true);
		FlurryAgent.init(this, getResources().getString(R.string.flurry_appkey));

		// image loader setup
		Context applicationContext = getApplicationContext();
		ImageLoaderConfiguration.Builder configBuilder = new ImageLoaderConfiguration.Builder(applicationContext);
		// Keeps only one in-memory size per image URI, uses MD5 hashes of URIs as disk file names,
		// and loads the most recently queued images first.
		configBuilder.denyCacheImageMultipleSizesInMemory();
		configBuilder.writeDebugLogs();
		configBuilder.diskCacheFileNameGenerator(new Md5FileNameGenerator());
		configBuilder.tasksProcessingOrder(QueueProcessingType.LIFO);
		// The ImageLoader singleton must be initialised before any image is displayed, so this
		// runs at application start.
		ImageLoader.getInstance().init(configBuilder.build());
	}
}
