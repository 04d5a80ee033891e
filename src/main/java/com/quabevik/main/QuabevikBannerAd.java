/*
 * Shows ad responses as a banner inside a FrameLayout and builds the request URL from a slot id
 * and size. The constructor turns the pixel width into a size code and copies screen metrics into
 * the shared ScreenInfo fields. It then either posts message -101 to adHandler or starts an
 * AdConfigRequest that reports to the same handler. onAdResponse passes each parsed response to
 * handleResponse. Type 0 gets a fresh ViewFlipper driven by a FlipperTurner; any other type shows
 * one item chosen by a random class id in an AdPageView. logAdShow records each show, and
 * lastRefreshTime is static, so every banner shares one report throttle.
 */
package com.quabevik.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ViewFlipper;

import com.sdk.core.AdConfigRequest;
import com.sdk.param.ParamEncoder;
import com.sdk.util.AdUtils;
import com.sdk.util.LogUploader;
import com.sdk.util.ReportQueue;
import com.sdk.util.StatsReporter;
import com.sdk.view.AdMediaView;
import com.sdk.view.AdPageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Random;
import java.util.Timer;
import java.util.Vector;

public class QuabevikBannerAd extends FrameLayout implements
		View.OnClickListener, com.sdk.core.VisibilityListener, AdResponseListener {

	public static int errorCount = 0;
	public static int successCount = 0;
	public static int retryCount = 0;
	/**
	 * Read at the same index as ScreenInfo.supportedWidths in sizeCodeFor, so entry i is the code
	 * for supported width i.
	 */
	private static final int[] adSizeCodes = {11, 12, 13, 18, 19, 20};
	/**
	 * init treats an empty value or the literal "[DOMAIN]" as not set and then fetches the domain
	 * through AdConfigRequest.
	 */
	protected static String domain = "[DOMAIN]";
	String slotId;
	com.sdk.core.AdRequester adRequester;
	HashMap extras;
	Context context;
	ImageView closeButton;
	com.sdk.util.AdLogger logger;
	int adWidth;
	int adHeight;
	int adType;
	Timer timer;
	com.sdk.model.AdItem currentAd;
	com.sdk.model.AdResponse adResponse;
	FlipperTurner flipperTurner;
	com.sdk.util.AdLoadListener loadOverListener;
	com.sdk.util.AdLoadListener fullAdCallback;
	AdListener adListener;
	View.OnClickListener clickListener;
	boolean loading = false;
	boolean swapSizes = false;
	private MediaPlayerCallback mediaPlayerCallback = null;
	Handler adHandler = new ConfigHandler(this);
	/**
	 * Built lazily by checkSwitch as a shuffled list of 100 ones and zeros; switchIndex is the
	 * next position read and wraps to 0 after the last.
	 */
	private ArrayList switchSequence;
	private int switchIndex;
	/**
	 * Tracking URLs gathered by logAdShow while offline or between shows; handed to ReportQueue
	 * and cleared on the next online show.
	 */
	private ArrayList pendingUrls = new ArrayList();
	int requestCount = 0;
	private final String mode = "copy";
	ViewFlipper flipper = null;
	Handler uiHandler = new FlipHandler(this);
	Handler pageHandler = new PageHandler(this);
	BannerHandler viewHandler = new BannerHandler(this);
	private long startTime = 0L;
	private static long lastRefreshTime;
	Handler messageHandler = new MessageHandler(this);
	/**
	 * Overwritten as a side effect of buildUrl through applySizeCode or pickWidthCode; bannerWidth
	 * below is overwritten the same way by pickHeightCode.
	 */
	int bannerWidthCode = 100;
	int bannerWidth = 960;
	/**
	 * When true, onAttachedToWindow logs a show for the flipper's current page.
	 */
	boolean showOnAttach = false;

	/**
	 * The size code from sizeCodeFor becomes adType; the raw width and height still size the
	 * layout.
	 */
	protected QuabevikBannerAd(Context context, String slotId, int bannerWidth,
			int bannerHeight, boolean swapSizes) {
		super(context);
		this.swapSizes = swapSizes;
		init(context, slotId, sizeCodeFor(bannerWidth), bannerWidth, bannerHeight);
	}

	/** Picks the size code whose reference width is closest to the given width. */
	private int sizeCodeFor(int width) {
		// Code 11 paired with reference 480 is the starting guess, so a supported width wins only
		// if it is strictly closer. For width 500 the start delta is 20, and only a supported
		// width less than 20 away replaces it.
		int sizeCode = 11;
		int delta = Math.abs(width - 480);
		for(int i = 0; i < com.sdk.util.ScreenInfo.supportedWidths.length; i++){
			int deltaTmp = (int)(Math.abs(width - com.sdk.util.ScreenInfo.supportedWidths[i]));
			// Strict comparison keeps the earlier entry on a tie.
			if(deltaTmp < delta){
				sizeCode = adSizeCodes[i];
				delta = deltaTmp;
			}
		}
		return sizeCode;
	}

	/**
	 * Returns domain plus the encoded parameters, or an empty string if anything throws before the
	 * final assignment.
	 */
	final String buildUrl(String slotId, int bannerWidthCode, int adWidth,
			int adHeight) {
		String urlAddress = "";
		try {
			String url = domain;
			HashMap params = ParamEncoder.createParams(context);
			params.put("c", slotId);
			// A known height sends both w and h. With swapSizes a wide size is turned upright, so
			// 640x100 is sent as w=100, h=640.
			if (adHeight > 0) {
				if (this.swapSizes && adWidth > adHeight) {
					int tmp = adWidth;
					adWidth = adHeight;
					adHeight = tmp;
				}
				params.put("w", adWidth + "");
				params.put("h", adHeight + "");
			} else {
				// With no height, -2 and -1 derive a code from the screen, and any other value is
				// treated as a size code.
				switch (bannerWidthCode) {
				case -2:
					// pickHeightCode returns 1, 4 or 6 and also sets bannerWidth; that code is
					// still sent under the "w" key.
					params.put("w", pickHeightCode() + "");
					break;
				case -1:
					params.put("w", pickWidthCode() + "");
					break;
				default:
					applySizeCode(bannerWidthCode);
					// The parameter shadows the field, so w carries the size code itself (for
					// example 11), while applySizeCode stores its mapped value (75) in the field.
					params.put("w", bannerWidthCode + "");
				}

			}
			urlAddress = url + ParamEncoder.encode(params).toString();
			
			if (logger != null)  {
				logger.log("getUrlAdress=" + urlAddress);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return urlAddress;
	}

	/**
	 * Opens QuabevikBrowser with the URL under the "URLADDRESS" extra; a null or empty URL does
	 * nothing and any exception is swallowed.
	 */
	public static void openBrowser(Context context, String url) {
		try {
			if (url != null && url.length() > 0) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				bundle.putString("URLADDRESS", url);
				intent.putExtras(bundle);
				intent.setClass(context, QuabevikBrowser.class);
				context.startActivity(intent);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * context must be an Activity because it is cast to reach the window manager.
	 */
	private void init(Context context, String slotId, int bannerWidthCode,
			int bannerWidth, int bannerHeight) {
		this.context = context;
		logger = new com.sdk.util.AdLogger(context, QuabevikBannerAd.class.getName(),
				slotId);
		// Screen size is stored in static ScreenInfo fields that pickWidthCode and pickHeightCode
		// read later, so the last banner created sets them for all.
		DisplayMetrics metrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay()
				.getMetrics(metrics);
		com.sdk.util.ScreenInfo.screenWidth = metrics.widthPixels;
		com.sdk.util.ScreenInfo.screenHeight = metrics.heightPixels;

		// Built from the values as passed, so MATCH_PARENT and WRAP_CONTENT keep their layout
		// meaning while adWidth and adHeight get pixel values below.
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(
				bannerWidth, bannerHeight);

		if ((bannerWidth == ViewGroup.LayoutParams.MATCH_PARENT) || (bannerWidth == ViewGroup.LayoutParams.WRAP_CONTENT)) {
			bannerWidth = com.sdk.util.ScreenInfo.screenWidth;
		}

		if (bannerHeight == ViewGroup.LayoutParams.MATCH_PARENT) {
			bannerHeight = com.sdk.util.ScreenInfo.screenHeight;
		} else if (bannerHeight == ViewGroup.LayoutParams.WRAP_CONTENT) {
			// A height of 0 makes buildUrl take the size-code branch instead of sending w and h.
			bannerHeight = 0;
		}

		this.setLayoutParams(layoutParams);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.slotId = slotId;
		this.adType = bannerWidthCode;
		LogUploader.init(context);
		adWidth = bannerWidth;
		adHeight = bannerHeight;
		// && binds tighter than ||, so the config fetch is skipped when a real domain is set or
		// when AdConfigRequest.domain is null or empty.
		if (domain != null && domain.length() != 0 && !"[DOMAIN]".equals(domain)
				|| AdConfigRequest.domain == null
				|| AdConfigRequest.domain.length() <= 0) {
			Message message = new Message();
			message.what = -101;
			adHandler.sendMessage(message);
		} else {
			// the configured domain has to be fetched first
			new AdConfigRequest(adHandler);
		}
	}

	@Override
	public void onAdResponse(com.sdk.model.AdResponse adResponse) {
		try {
			// Stored before branching, so getAdResponse and addCloseButton see the latest response
			// even when it is null.
			this.adResponse = adResponse;
			// A null response reports 501 offline, else 401. The load-over listener receives null.
			if (adResponse == null) {
				if (logger != null) {
					logger.log("onReceiveFailed 3");
				}
				if (adListener != null && !AdUtils.isNetworkAvailable(context)) {
					adListener.onReceiveFailed(this, 501);
				} else if (adListener != null)
					adListener.onReceiveFailed(this, 401);
				if (loadOverListener != null)
					loadOverListener.onLoaded(adResponse);
			} else {
				handleResponse(adResponse);
			}
		} catch (Exception e) {
			if (adListener != null) {
				adListener.onReceiveFailed(this, 0);
			}
			if (loadOverListener != null)
				loadOverListener.onLoaded(null);
		}
	}

	/**
	 * Starts QuabevikMediaPlayer with the content id, URL, file name and rotation-lock flag as
	 * extras. A null or empty URL is ignored, and unlike openBrowser, exceptions reach the caller.
	 */
	public static void openMediaPlayer(Context context, String cID,
			String url, String fileName, int iSLockRotate) {
		if ((url != null) && (url.length() > 0)) {
			Intent intent = new Intent();
			intent.putExtra("cID", cID);
			intent.putExtra("url", url);
			intent.putExtra("fileName", fileName);
			intent.putExtra("lockrotate", iSLockRotate);
			intent.setClass(context, QuabevikMediaPlayer.class);
			context.startActivity(intent);
		}
	}

	/**
	 * Calls adListener.onSwitchAd when there is an old item, the switch rate is non-zero and the
	 * new item's type is not 1. An exception while drawing also counts as a switch.
	 */
	private void checkSwitch(com.sdk.model.AdItem itemOld, com.sdk.model.AdItem itemNew) {
		boolean isSwitchAd = false;
		if (itemOld != null) {
			try {
				if (this.adResponse.getSwitchRate() != 0) {
					try {
						if (this.adResponse.getSwitchRate() < 100) {
							int nextIndex;
							if (this.switchSequence == null) {
								this.switchSequence = new ArrayList();
								// shuffled sequence with one entry per percent of the switch rate
								ArrayList flags = new ArrayList();
								// For a rate of 30, entries 0 to 29 are 1 and 30 to 99 are 0. They
								// are then moved into switchSequence in random order by removing
								// random indexes until none remain.
								for (nextIndex = 0; nextIndex < 100; nextIndex++) {
									if (nextIndex < this.adResponse.getSwitchRate())
										flags.add(Integer.valueOf(1));
									else {
										flags.add(Integer.valueOf(0));
									}
								}
								Random random = new Random(System.currentTimeMillis());
								while (flags.size() > 0) {
									int randomIndex = random
											.nextInt(flags.size());
									ArrayList sequence = this.switchSequence;
									int switchValue = ((Integer) flags
											.remove(randomIndex)).intValue();
									AdUtils.debug("index=" + randomIndex + ",switchAd="
											+ switchValue);
									sequence.add(Integer.valueOf(switchValue));
								}
							}
							// After 100 draws the same shuffled order is reused from the start.
							if (this.switchIndex >= this.switchSequence.size())
								this.switchIndex = 0;
							// The drawn value is only written to the debug log; isSwitchAd is set
							// true whatever it is.
							nextIndex = ((Integer) this.switchSequence
									.get(this.switchIndex++)).intValue();
							AdUtils.debug("listenerSwitch randomOnSwitchAdIndex="
									+ this.switchIndex + ",switchAd=" + nextIndex);
							isSwitchAd = true;
						} else {
							isSwitchAd = true;
						}
					} catch (Exception e) {
						isSwitchAd = true;
					}
				}
				if (isSwitchAd) {
					int oldType = itemOld.getInfo().getType();
					// A null new item is treated as having the old item's type.
					int newType = ((itemNew != null) ? itemNew.getInfo().getType() : oldType);
					if (newType == 1 || this.adListener == null)
						return;
					if (this.logger != null)
						this.logger.log("onSwitchAd()");
					this.adListener.onSwitchAd();
				}
			} catch (Exception e) {
				AdUtils.debug("onTurnAd error=" + e.getMessage());
			}
		}
	}

	private void logSolution(com.sdk.model.AdGroup adGroup) {
		// Stored under "solutionlog_" plus the group id as name;start;end.
		LogUploader.getInstance().putLog(this.slotId, "solutionlog_" + adGroup.getId(),
				new StringBuilder().append(adGroup.solutionName).append(";")
						.append(adGroup.solutionStart).append(";").append(adGroup.solutionEnd)
						.toString());
	}

	/**
	 * Uses the same code-to-value pairs as pickWidthCode, for example 11 to 75 and 20 to 128; any
	 * other code leaves bannerWidthCode unchanged.
	 */
	private void applySizeCode(int sizeCode) {
		switch (sizeCode) {
		case 11:
			bannerWidthCode = 75;
			break;
		case 12:
			bannerWidthCode = 110;
			break;
		case 13:
			bannerWidthCode = 160;
			break;
		case 18:
			bannerWidthCode = 57;
			break;
		case 19:
			bannerWidthCode = 85;
			break;
		case 20:
			bannerWidthCode = 128;
		}
		return;
	}

	/** Scales every element of every item from its source size to the response size. */
	private void scaleElements(com.sdk.model.AdResponse adResponse) {
		int destWidth = adResponse.getWidth();
		int destHeight = adResponse.getHeight();
		// Nothing is scaled when the response size is unknown or the response type is 1.
		if ((destWidth > 0) && (destHeight > 0) && (adResponse.getType() != 1)) {
			Iterator serverItemIter =adResponse.getGroups().iterator();
			while (serverItemIter.hasNext()) {
				com.sdk.model.AdGroup group = (com.sdk.model.AdGroup)serverItemIter.next();
				Iterator itemIter = group.getItems().iterator();
				while (itemIter.hasNext()) {
					com.sdk.model.AdItem adItem = (com.sdk.model.AdItem)itemIter.next();
					ArrayList elements = adItem.getElements();
					int sourceWidth = adItem.width;
					int sourceHeight = adItem.height;
					// Items without a source size are left as they are, which also avoids dividing
					// by zero.
					if ((sourceWidth > 0) && (sourceHeight > 0)) {
						int i;
						// Each value is multiplied before dividing, so results truncate only once.
						if (adResponse.scaleMode == 1) {
							// keep the aspect ratio and center vertically
							for (i = 0; i < elements.size(); i++) {
								com.sdk.model.AdElement adElement = (com.sdk.model.AdElement) elements
										.get(i);
								adElement.setX(adElement.getX() * destWidth
										/ sourceWidth);
								adElement.setY(adElement.getY() * destHeight
										/ sourceHeight);
								int oldWidth = adElement.getWidth();
								adElement.setWidth(oldWidth * destWidth / sourceWidth);
								// Height follows the width factor to keep the shape. With source
								// 320x50 and destination 640x200, a 100x20 element at y 10 becomes
								// 200x40 at y 40.
								adElement.setHeight(adElement.getHeight() * adElement.getWidth()
										/ oldWidth);
							}
							// bottom is the largest y plus height over all elements. In the
							// example it is 80, so every element moves down by (200-80)/2 = 60,
							// giving y 100.
							int bottom = 0;
							for (i = 0; i < elements.size(); i++) {
								com.sdk.model.AdElement adElement = (com.sdk.model.AdElement) elements
										.get(i);
								if (adElement.getY() + adElement.getHeight() <= bottom)
									continue;
								bottom = adElement.getY() + adElement.getHeight();
							}
							for (i = 0; i < elements.size(); i++) {
								com.sdk.model.AdElement adElement = (com.sdk.model.AdElement) elements
										.get(i);
								adElement.setY(adElement.getY()
										+ (destHeight - bottom) / 2);
							}
						} else {
							// Each axis is stretched on its own, so the aspect ratio can change.
							for (i = 0; i < elements.size(); i++) {
								com.sdk.model.AdElement adElement = (com.sdk.model.AdElement) elements
										.get(i);
								adElement.setX(adElement.getX() * destWidth
										/ sourceWidth);
								adElement.setY(adElement.getY() * destHeight
										/ sourceHeight);
								adElement.setWidth(adElement.getWidth() * destWidth
										/ sourceWidth);
								adElement.setHeight(adElement.getHeight() * destHeight
										/ sourceHeight);
							}
						}
					}
				}
			}
		}
	}

	final void handleResponse(com.sdk.model.AdResponse adResponse){
		scaleElements(adResponse);
		if (adResponse.getType() == 0) {
			boolean hasContent = false;
			ArrayList groups = adResponse.getGroups();
			Iterator it = groups.iterator();
			// The loop stops at the first group with content, so hasContent is true if any group
			// has content and false for an empty list.
			while (it.hasNext()) {
				com.sdk.model.AdGroup group = (com.sdk.model.AdGroup) it.next();
				hasContent = group.hasContent();
				if (hasContent)
					break;
			}
			if (logger != null) {
				logger.log("requestXmlCallback:" + hasContent);
			}
			if (hasContent) {
				Context mcontext = getContext();
				// The previous flipper is removed so that repeated responses do not stack views.
				if (flipper != null)
					removeView(flipper);
				flipper = new ViewFlipper(mcontext);
				int w = adResponse.getWidth();
				int h = adResponse.getHeight();
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						w, h);
				flipper.setLayoutParams(params);
				addView(flipper);
				// A close delay of 0 adds the close button at once, a positive delay schedules
				// FlipTask after that many seconds, and a negative one adds nothing.
				if (adResponse.closeDelay == 0) {
					addCloseButton();
				} else if (adResponse.closeDelay > 0) {
					// Any pending timer from an earlier response is cancelled so only one delay is
					// active.
					if (timer != null) {
						timer.cancel();
						timer = null;
					}
					timer = new Timer();
					timer.schedule(new FlipTask(this), adResponse.closeDelay * 1000);
				}
				try {
					// The previous turner is stopped before a new one takes the new response.
					if (flipperTurner != null) {
						flipperTurner.stop();
					}
					flipperTurner = new FlipperTurner(this, adResponse);
				} catch (Exception e) {
					if (logger != null) {
						logger.log("requestXmlCallback ViewFlipperTurnThread excepton:"
								+ e.getMessage());
					}
				}
				try {
					if (logger != null) {
						logger.log("onReceiveAd");
					}
					if (this.adListener != null)
						this.adListener.onReceiveAd(this, 201);
				} catch (Exception e) {
				}
			} else {
				if (logger != null) {
					logger.log("onReceiveFailed 1");
				}
				if (adListener != null) {
					this.adListener.onReceiveFailed(this, 401);
				}
			}
		} else {
			try {
				Vector classIDs = adResponse.getClassIds();
				// Picks one class id at random. The first item with that id becomes currentAd, and
				// the first item of group 0 is the default. An empty id list throws and ends in
				// the catch.
				Random random = new Random(System.currentTimeMillis());
				int index = random.nextInt(classIDs.size());
				int classID = Math.abs(index);
				classID = ((Integer) (classIDs.get(classID))).intValue();
				currentAd = adResponse.getGroup(0).getItem(0);
				for (int i = 0; i < adResponse.getItems().size(); i++) {
					com.sdk.model.AdItem item = (com.sdk.model.AdItem) adResponse.getItems()
							.get(i);
					if (item.getClassId() == classID) {
						currentAd = item;
						break;
					}
				}
				// The item's own interval replaces the response interval only when it is positive.
				if (currentAd.getInterval() > 0)
					adResponse.setInterval(currentAd.getInterval());
				Context context = this.context;
				com.sdk.model.AdItem item = this.currentAd;
				String slotId = this.slotId;
				AdLoadCallback loadListener = new AdLoadCallback(this, adResponse);
				AdPageView webView = null;
				webView = new AdPageView(context, item, slotId, loadListener);
				// The full-ad callback receives the page view before it is sized and added to this
				// banner.
				if (fullAdCallback!=null) {
					fullAdCallback.onLoaded(webView);
					
				}
				int width;
				int height;
				width = adResponse.getWidth();
				height = adResponse.getHeight();
				LayoutParams params = new FrameLayout.LayoutParams(width,
						height);
				webView.setLayoutParams(params);
				addView(webView);
			} catch (Exception e) {
				Log.e("QuabevikBanner", e.getMessage());
			}
		}

		// report at most once every five seconds
		long currentTime = System.currentTimeMillis();
		// lastRefreshTime is stamped even with no network, so an offline response also starts a
		// new five-second window.
		if (currentTime - lastRefreshTime > 5000) {
			if (AdUtils.getNetworkType(context) != 0) {
				new ReportTask(this, 1).execute(new String[0]);
				StatsReporter.init();
				new StatsTask(this).execute(new String[0]);
			}
			lastRefreshTime = System.currentTimeMillis();
		}
	}

	private HashMap buildParams() {
		// Position is always 0,0; size comes from adWidth and adHeight, which init has already
		// turned into pixels.
		HashMap params = new HashMap();
		params.put("_x", "0");
		params.put("_y", "0");
		params.put("_w", adWidth + "");
		params.put("_h", adHeight + "");
		params.put("_jr", AdUtils.getNetworkType(context) + "");
		params.put("_gys", AdUtils.getOperator(context));
		params.put("_cs", Build.MANUFACTURER);
		params.put("_jx", Build.MODEL);
		params.put("_pt", "Android_" + Build.VERSION.RELEASE);
		return params;
	}

	final void addCloseButton() {
		try {
			int wh = 0;
			// A negative closeSize means no button; 0 means a default of 30dp.
			wh = adResponse.closeSize;
			if (wh >= 0) {
				if (wh == 0)
					wh = AdUtils.dipToPx(context, 30.0F);
				// The button sits at the top right and fades in over one second.
				LayoutParams params = new LayoutParams(wh, wh, Gravity.TOP
						| Gravity.RIGHT);
				Animation animation = new AlphaAnimation(0.0F, 1.0F);
				animation.setDuration(1000L);
				closeButton = new ImageView(context);
				closeButton.setAnimation(animation);
				closeButton.setOnClickListener(this);
				InputStream in = null;
				try {
					in = context.getAssets().open("adsamewindowsclose.png");
					closeButton.setImageBitmap(BitmapFactory
							.decodeStream(in));
					in.close();
					// The button is added only if the bundled image opened and decoded without an
					// IOException.
					addView(closeButton, params);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}
	}

	private int pickWidthCode() {
		// Portrait means width strictly less than height, so a square screen uses the landscape
		// table. A 1080x1920 screen gives code 13 with 160, and a 1920x1080 screen gives code 20
		// with 128.
		if (com.sdk.util.ScreenInfo.screenWidth < com.sdk.util.ScreenInfo.screenHeight) {
			if (com.sdk.util.ScreenInfo.screenWidth >= 1080) {
				bannerWidthCode = 160;
				return 13;
			}
			if (com.sdk.util.ScreenInfo.screenWidth >= 720) {
				bannerWidthCode = 110;
				return 12;
			}
			bannerWidthCode = 75;
			return 11;
		}
		if (com.sdk.util.ScreenInfo.screenWidth >= 1920) {
			bannerWidthCode = 128;
			return 20;
		}
		if (com.sdk.util.ScreenInfo.screenWidth >= 1280) {
			bannerWidthCode = 85;
			return 19;
		}
		bannerWidthCode = 57;
		return 18;
	}

	private int pickHeightCode() {
		// Returns 6, 4 or 1 by the same width limits as pickWidthCode. In portrait bannerWidth
		// gets the larger value of each pair (1920, 1280, 854), and in landscape the smaller
		// (1080, 720, 480).
		if (com.sdk.util.ScreenInfo.screenWidth < com.sdk.util.ScreenInfo.screenHeight) {
			if (com.sdk.util.ScreenInfo.screenWidth >= 1080) {
				bannerWidth = 1920;
				return 6;
			}
			if (com.sdk.util.ScreenInfo.screenWidth >= 720) {
				bannerWidth = 1280;
				return 4;
			}
			bannerWidth = 854;
			return 1;
		}
		if (com.sdk.util.ScreenInfo.screenWidth >= 1920) {
			bannerWidth = 1080;
			return 6;
		}
		if (com.sdk.util.ScreenInfo.screenWidth >= 1280) {
			bannerWidth = 720;
			return 4;
		}
		bannerWidth = 480;
		return 1;
	}

	public com.sdk.model.AdResponse getAdResponse() {
		return adResponse;
	}

	protected void showAd(com.sdk.model.AdItem itemNew) {
		logAdShow(itemNew, false);
	}

	protected void logAdShow(com.sdk.model.AdItem itemNew, boolean flipShow) {
		// Nothing is logged while the view is not shown or the item is null.
		if ((itemNew != null) && (isShown())) {
			StringBuffer logBuf = new StringBuffer();
			logBuf.append(slotId).append(",").append(itemNew.getInfo().getId())
					.append(",").append(itemNew.getClassId());
			// The tracking URL is queued even when offline and goes out with the next online show.
			if ((itemNew.getTrackUrl() != null) && (itemNew.getTrackUrl().length() > 0))
				pendingUrls.add(itemNew.getTrackUrl());
			if (AdUtils.getNetworkType(context) == 0) {
				// no network: keep the log locally
				LogUploader.getInstance().appendLog("serverlog", "log", logBuf.toString() + ",1\n");
			} else {
				// Online lines append ",1," and the encoded output of buildParams, then ReportTask
				// mode 0 sends the line and the queued URLs are flushed.
				logBuf.append(",1,").append(ParamEncoder.encode(buildParams()))
						.append("\n");
				new ReportTask(this, 0).execute(new String[] { logBuf.toString() });
				ReportQueue.getInstance().report(pendingUrls);
				pendingUrls.clear();
			}
		}
	}

	protected com.sdk.model.AdItem getCurrentAd() {
		return currentAd;
	}

	@Override
	public void onHide() {
		// onShow below does not make the close button visible again.
		if (closeButton != null)
			closeButton.setVisibility(View.GONE);
		if (mediaPlayerCallback != null)
			mediaPlayerCallback.onBannerHide();
	}

	@Override
	public void onShow() {
		if (mediaPlayerCallback != null)
			mediaPlayerCallback.onBannerShow();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		try {
			// A null flipper or a current child that is not an AdPageView throws and is silently
			// ignored.
			if (this.showOnAttach)
				showAd(((AdPageView) flipper.getCurrentView()).getAdItem());
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View view) {
		if (view == closeButton) {
			// A registered click listener replaces the default close handling entirely.
			if (clickListener != null)
				clickListener.onClick(view);
			else {
				setVisibility(View.GONE);
				AdPageView adPageView = (AdPageView) flipper.getCurrentView();
				// Media in the current page is taken to be its first child, which is stopped and
				// hidden along with the banner.
				if (adPageView.hasMedia) {
					AdMediaView mediaView=(AdMediaView)adPageView.getChildAt(0);
					mediaView.stop();
					mediaView.setVisibility(View.GONE);
				}
			}
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	@Override
	protected void onWindowVisibilityChanged(int visibility) {
		super.onWindowVisibilityChanged(visibility);
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * The callback is told when the banner is hidden or shown through onHide and onShow.
	 */
	public void setAdMediaPlayerCallback(MediaPlayerCallback callback) {
		mediaPlayerCallback = callback;
	}
	
	/**
	 * Receives the AdPageView built by handleResponse for responses whose type is not 0.
	 */
	public void setFullAdCallbackBannerView(com.sdk.util.AdLoadListener callback) {
		fullAdCallback = callback;
	}
	
	/**
	 * Receives null when onAdResponse gets no response or handling throws.
	 */
	public void setLoadOverCallback(com.sdk.util.AdLoadListener callback) {
		loadOverListener = callback;
	}
}
