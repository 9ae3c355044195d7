/*
 * Drives the top screen, which has a banner pager, an auto-advancing news pager and a QR scanner
 * behind a touchable camera frame. Each onResume calls loadBanners and loadNews. Banners are
 * parsed, filtered and then URL-checked one at a time by BannerHandler before onBannersLoaded
 * builds the pager. News items are filtered, sorted and paged by a Timer that posts to
 * slideHandler. A tap on the camera frame runs checkCameraPermission, openCamera and startScanner,
 * and a scan goes through handleResult to handleQrResult; onPause stops the camera and the timer,
 * and onDestroy drops the handlers so late callbacks stop.
 */
package com.norvitra.appmon.Fragments;

import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Activities.MainActivityNew;
import com.norvitra.appmon.Adapters.ItemPagerAdapter;
import com.norvitra.appmon.Adapters.NewsPagerAdapter;
import com.norvitra.appmon.CustomViews.CustomViewPager;
import com.norvitra.appmon.CustomViews.LayoutAnim;
import com.norvitra.appmon.CustomViews.PagingView;
import com.norvitra.appmon.CustomViews.ZXingScannerView;
import com.norvitra.appmon.Dialogs.DialogOption;
import com.norvitra.appmon.listeners.LoopPageListener;
import com.norvitra.appmon.models.BannerItem;
import com.norvitra.appmon.models.NewsItem;
import com.norvitra.appmon.network.ApiClient;
import com.norvitra.appmon.network.BackgroundTask;
import com.norvitra.appmon.network.ResultCallback;
import com.norvitra.appmon.network.UrlCheckTask;
import com.norvitra.appmon.parsers.JsonParser;
import com.norvitra.appmon.utils.AppLog;
import com.norvitra.appmon.utils.AppPreferences;
import com.norvitra.appmon.utils.NetworkUtils;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class TopFragment extends BaseFragment implements View.OnClickListener, ZXingScannerView.ResultHandler {
	/**
	 * Replaced on each load. BannerHandler removes entries from it in place while checking them,
	 * and the pager, the dots and the arrows all read its size.
	 */
	private ArrayList<BannerItem> banners;

	@InjectView(R.id.btnCrash)
	Button mBtnCrash;
	@InjectView(R.id.vpBanner)
	ViewPager mVpBanner;
	@InjectView(R.id.vpNewsInfo)
	CustomViewPager mVPNewsInfo;
	@InjectView(R.id.imgLeftSlide)
	ImageView mImgLeftSlide;
	@InjectView(R.id.imgRightSlide)
	ImageView mImgRightSlide;
	@InjectView(R.id.pgLoadingWebView)
	ProgressBar mPgLoadingWebView;
	@InjectView(R.id.lnNews)
	LinearLayout mLnNews;
	@InjectView(R.id.cpQRPreview)
	ZXingScannerView mCpQRPreview;
	@InjectView(R.id.frmCameraView)
	RelativeLayout mFrmCameraView;
	@InjectView(R.id.frmMaskCamera)
	FrameLayout mFrmMaskCamera;
	@InjectView(R.id.imvCloseCamera)
	ImageView mImvCloseCamera;
	@InjectView(R.id.imvQRCharacter)
	ImageView mImvQRCharacter;
	@InjectView(R.id.imvQrText)
	ImageView mImvQrText;
	@InjectView(R.id.imvQRButton)
	ImageView mImvQRButton;

	private ItemPagerAdapter bannerAdapter;
	private NewsPagerAdapter newsAdapter;
	private ArrayList<NewsItem> news;
	/**
	 * Passed unchanged to startCamera; nothing in this class changes it.
	 */
	private int cameraId = -1;
	/**
	 * True while a camera start is pending, so a second startScanner call during the 200 ms delay
	 * does nothing.
	 */
	private boolean scanning = false;
	@InjectView(R.id.pgBanner)
	PagingView mPgBanner;
	/**
	 * Bounds of the camera frame in parent coordinates, taken on ACTION_DOWN and tested on each
	 * ACTION_MOVE.
	 */
	private Rect cameraBounds;
	/**
	 * Set once a gesture leaves the frame, which stops ACTION_UP from opening the camera.
	 */
	private boolean cameraTouchMoved;
	@InjectView(R.id.lAnimDown)
	LayoutAnim mLAnimDown;
	@InjectView(R.id.lAnimUp)
	LayoutAnim mLAnimUp;
	private Timer newsTimer;
	/**
	 * Only the instance held here acts on its messages, so replacing or clearing this field stops
	 * an older walk.
	 */
	private BannerHandler bannerHandler;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_top, container, false);
		// The fields must be injected before initViews, which dereferences them.
		ButterKnife.inject(this, rootView);
		initViews();
		return rootView;
	}

	protected void initViews() {

		mImgLeftSlide.setOnClickListener(this);
		mImgRightSlide.setOnClickListener(this);
		mLnNews.setOnClickListener(this);
		mLAnimUp.setIsRevert(true);

		// The frame is treated as a button: it is highlighted while pressed, and it opens the
		// camera on release only if the finger stayed inside.
		mFrmCameraView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					setCameraHighlight(true);
					// getLeft and getTop are relative to the parent, so this rectangle is in
					// parent coordinates.
					cameraBounds = new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
					break;

				case MotionEvent.ACTION_UP:
					setCameraHighlight(false);
					if (!cameraTouchMoved) {
						checkCameraPermission();
					}
					cameraTouchMoved = false;
					break;

				case MotionEvent.ACTION_MOVE:
					// Event coordinates are local to the view, so they are shifted into parent
					// coordinates. With left 100, top 200 and right 300, a local x of 250 gives
					// 350, which is outside because Rect.contains excludes the right edge.
					int x = v.getLeft() + (int) event.getX();
					int y = v.getTop() + (int) event.getY();
					if (!cameraBounds.contains(x, y)) {
						setCameraHighlight(false);
						cameraTouchMoved = true;
					}
					break;

				// A cancelled gesture clears the highlight and the flag so the next touch starts fresh.
				case MotionEvent.ACTION_CANCEL:
					setCameraHighlight(false);
					cameraTouchMoved = false;
					break;

				}
				// Consuming every event keeps the rest of the gesture coming to this listener.
				return true;
			}

		});

		mImvCloseCamera.setOnClickListener(this);

		// The preview is injected by now, so the QR-only format list takes effect here.
		setScanFormats();
		// set banner
		mPgBanner.setIsDrawImage(true);
		mPgBanner.setNormalImage(R.drawable.ic_paging_off);
		mPgBanner.setSelectedImage(R.drawable.ic_paging_on);
		mPgBanner.setStyleNormalPaint(Paint.Style.FILL_AND_STROKE);
	}

	private void setCameraHighlight(final boolean highlighted) {
		// Posted to the main looper so the listener can call this from any thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (highlighted) {
					mFrmCameraView.setBackgroundResource(R.drawable.bg_mask_camera_backgroud_on);
					mImvQRCharacter.setImageResource(R.drawable.ic_character_on);
					mImvQrText.setImageResource(R.drawable.ic_qa_text_on);
					mImvQRButton.setImageResource(R.drawable.btn_qa_button_on);
				} else {
					mImvQRCharacter.setImageResource(R.drawable.ic_character);
					mFrmCameraView.setBackgroundResource(R.drawable.bg_mask_camera_backgroud_normal);
					mImvQrText.setImageResource(R.drawable.ic_qa_text);
					mImvQRButton.setImageResource(R.drawable.btn_qa_button);
				}
			}
		});
	}

	private void loadNews() {
		ApiClient.getInstance().fetchUpdate(new ResultCallback() {

			@Override
			public void onSuccess(String json) {

				AppLog.log(tag, json);
				// A null or empty parse falls to the else branch and gives an empty list.
				NewsItem[] newsItems = (NewsItem[]) new JsonParser().parseArray(new NewsItem(), json);

				if (newsItems != null && newsItems.length != 0) {

					news = new ArrayList<NewsItem>(Arrays.asList(newsItems));

					// Iterates backward so that each removal shifts only items that have already
					// been checked.
					for (int i = news.size() - 1; i >= 0; i--) {
						if (!news.get(i).getAndroid()) {
							news.remove(i);
						}
					}

					// sort news
					if (news.size() > 0) {
						// Compares c2 to c1, which reverses the natural order, so the item with
						// the larger getDate() comes first.
						Collections.sort(news, new java.util.Comparator<NewsItem>() {
							public int compare(NewsItem c1, NewsItem c2) {
								return c2.getDate().compareTo(c1.getDate());
							}
						});
					}
				} else {
					news = new ArrayList<NewsItem>();
				}
				setupNewsPager();
			}

			@Override
			public void onError(String message) {
				// An empty list makes setupNewsPager hide the news row.
				news = new ArrayList<NewsItem>();
				setupNewsPager();
			}
		});
	}

	private void loadBanners() {
		// Reset first, so the error path builds the pager from an empty list. Dropping the handler
		// stops a walk of an earlier load.
		banners = new ArrayList<BannerItem>();
		bannerHandler = null;
		// The spinner stays until onBannersLoaded or onError hides it.
		mPgLoadingWebView.setVisibility(View.VISIBLE);
		ApiClient.getInstance().fetchVisual(new ResultCallback() {

			@Override
			public void onSuccess(String json) {
				AppLog.log(tag, json);
				BannerItem[] array = (BannerItem[]) new JsonParser().parseArray(new BannerItem(), json);
				banners = new ArrayList<BannerItem>(Arrays.asList(array));
				for (int i = banners.size() - 1; i >= 0; i--) {
					// Drops banners whose URL is empty or rejected by URLUtil before any network
					// check is made.
					if (TextUtils.isEmpty(banners.get(i).getUrl()) || !URLUtil.isValidUrl(banners.get(i).getUrl())) {
						banners.remove(i);
					}
				}
				if (bannerHandler != null) {
					bannerHandler = null;
				}
				// The new handler replaces the field, so the identity check in handleMessage stops
				// any earlier walk.
				bannerHandler = new BannerHandler();
				bannerHandler.sendBannerRequest();
			}

			@Override
			public void onError(String message) {
				// On error the pager is built from the empty list set at the top of this method,
				// with the default background.
				mVpBanner.setBackgroundResource(R.drawable.bg_banner_default);
				mPgLoadingWebView.setVisibility(View.GONE);
				setupBannerPager();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lnNews:
			if (activity instanceof MainActivityNew) {
				((MainActivityNew) activity).navigateTo("SCREEN_NEWS_TAG");
			}

			break;
		case R.id.frmCameraView:
			checkCameraPermission();
			break;
		case R.id.imvCloseCamera:
			closeCamera(true);
			break;

		case R.id.imgLeftSlide:
			// Steps the banner pager by one page in either direction from the current item.
			showPreviousBanner();
			break;

		case R.id.imgRightSlide:
			showNextBanner();
			break;
		case R.id.btnCrash:
			// do something to crash
			int i = 50 / 0;
			AppLog.log("crash", "crash:" + i);
			break;
		}
	}

	private void checkCameraPermission() {
		// The permission result returns to onRequestPermissionsResult under code 100, which calls
		// openCamera again only if the permission was granted.
		if (ContextCompat.checkSelfPermission(activity, android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			String[] permissions = new String[1];
			permissions[0] = android.Manifest.permission.CAMERA;
			requestPermissions(permissions, 100);
		} else {
			openCamera();
		}
	}

	private void openCamera() {
		// Does nothing if the preview is missing or the camera is already open.
		if (mCpQRPreview != null && !mCpQRPreview.isCameraOpen()) {
			final int openCount = AppPreferences.getInt("COUNT_OPEN_CAMERA", 0);
			// The confirm dialog is shown until it has been accepted three times. Counts 0, 1 and
			// 2 show it, and at 3 the scanner starts directly.
			if (openCount < 3) {
				activity.showConfirmDialog(activity.getString(R.string.text_message_open_camera), activity.getString(R.string.text_title_camera), new DialogOption.DialogOptionListener() {

					@Override
					public void onLeftButtonClick() {
						startScanner();
						// Only acceptance raises the stored count; the right button leaves it
						// unchanged, so the dialog keeps appearing.
						AppPreferences.putInt("COUNT_OPEN_CAMERA", openCount + 1);
					}

					@Override
					public void onRightButtonClick() {

					}
				});
			} else {
				startScanner();
			}
		}
	}

	private void startScanner() {
		// With isBack true this plays anim_camera and shows the close button.
		showCameraView(true, true);
		if (!scanning) {
			scanning = true;
			// A camera that is not ready or is stopped is started after a 200 ms delay with this
			// fragment as its result handler. Otherwise scanning resumes at once.
			if (!mCpQRPreview.isCameraReady() || mCpQRPreview.isCameraStopped()) {
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						mCpQRPreview.setResultHandler(TopFragment.this);
						mCpQRPreview.startCamera(cameraId);
						scanning = false;
					}
				}, 200);
			} else {
				mCpQRPreview.startScanning(this);
				scanning = false;
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
		case 100:
			// A denial or an empty result array leaves the camera closed.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				openCamera();
			}
			break;

		default:
			break;
		}
	}

	public void setScanFormats() {
		List<BarcodeFormat> allFormats = new ArrayList<BarcodeFormat>();
		// QR_CODE is the only format set, so other barcode types are not decoded.
		allFormats.add(BarcodeFormat.QR_CODE);
		if (mCpQRPreview != null) {
			mCpQRPreview.setFormats(allFormats);
		}
	}

	private void showNextBanner() {
		mVpBanner.setCurrentItem(mVpBanner.getCurrentItem() + 1);
	}

	private void showPreviousBanner() {
		mVpBanner.setCurrentItem(mVpBanner.getCurrentItem() - 1);
	}

	/**
	 * With isBack true, anim_camera runs and the close button shows. With false, the frame is
	 * visible, the close button is hidden, and anim_camera_come_back either plays or the frame's
	 * animation is cleared.
	 */
	private void showCameraView(final boolean isBack, boolean isAnimate) {
		if (isBack) {
			animateCamera(false, null);
			mImvCloseCamera.setVisibility(View.VISIBLE);
		} else {
			mFrmCameraView.setVisibility(View.VISIBLE);
			mImvCloseCamera.setVisibility(View.INVISIBLE);
			if (isAnimate) {
				animateCamera(true, null);
			} else {
				mFrmCameraView.clearAnimation();
			}
		}
	}

	@Override
	public void handleResult(Result rawResult) {

		try {
			// Any failure while playing the sound is ignored, so the result is still handled.
			Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
			RingtoneManager.getRingtone(activity, notification).play();
		} catch (Exception e) {
		}
		handleQrResult(rawResult.getText());

	}

	private boolean isValidQrUrl(String url) {
		int urlLength = 56;
		String urlPrefix = "http://scans.example/";
		// The URL must be exactly 56 characters long and start with the 21-character prefix. A
		// 55-character URL fails here.
		if (url.length() != urlLength || !url.startsWith(urlPrefix)) {
			return false;
		}
		// check number after url
		String urlTail = url.substring(urlPrefix.length(), urlLength);
		if (!NetworkUtils.isAlphaNumeric(urlTail)) {
			return false;
		}
		return true;
	}

	private void handleQrResult(String barCode) {

		if (isValidQrUrl(barCode)) {
			if (activity instanceof MainActivityNew) {
				((MainActivityNew) activity).openWebPage(barCode + "?app=On");
			}
		} else {
			// A rejected code brings the camera frame back without animation before the failure
			// dialog is shown.
			showCameraView(false, false);
			activity.showConfirmDialog(activity.getString(R.string.text_fail_qr_format), getString(R.string.text_title_qr_scan_fail), null);
		}
	}

	public void onBannersLoaded() {
		// Reached from BannerHandler once every banner has been checked.
		if (banners.size() == 0) {
			mVpBanner.setBackgroundResource(R.drawable.bg_banner_default);
		} else {
			// Ascending by getSequence(); a background of 0 clears the default image.
			Collections.sort(banners, new java.util.Comparator<BannerItem>() {
				public int compare(BannerItem c1, BannerItem c2) {
					return c1.getSequence() - c2.getSequence();
				}
			});
			mVpBanner.setBackgroundResource(0);
		}
		setupBannerPager();
		mPgLoadingWebView.setVisibility(View.GONE);
	}

	private void setupBannerPager() {
		// A new adapter is built on each call, so it reflects the current banners list.
		bannerAdapter = new ItemPagerAdapter(activity, getChildFragmentManager(), banners, false);
		mVpBanner.setAdapter(bannerAdapter);
		LoopPageListener loopListener = new LoopPageListener(mVpBanner, false);
		loopListener.setDelegate(createBannerPageListener());
		// Each load calls this method, so old listeners are removed first to stop them from
		// stacking.
		mVpBanner.clearOnPageChangeListeners();
		mVpBanner.addOnPageChangeListener(loopListener);
		mPgBanner.setTotalPage(banners.size());
		mPgBanner.requestLayout();
		// The arrows appear only when there is more than one banner.
		mImgLeftSlide.setVisibility(banners.size() > 1 ? View.VISIBLE : View.GONE);
		mImgRightSlide.setVisibility(banners.size() > 1 ? View.VISIBLE : View.GONE);
	}

	private void setupNewsPager() {
		if (news.size() == 0) {
			// INVISIBLE hides the row but keeps its layout space.
			mLnNews.setVisibility(View.INVISIBLE);
		} else {
			newsAdapter = new NewsPagerAdapter(activity, getChildFragmentManager(), news, false);
			mVPNewsInfo.setPagingEnabled(false);
			mVPNewsInfo.setAdapter(newsAdapter);
			LoopPageListener loopListener = new LoopPageListener(mVPNewsInfo, false);
			mVPNewsInfo.clearOnPageChangeListeners();
			mVPNewsInfo.addOnPageChangeListener(loopListener);
			// The timer starts only when there is at least one news item.
			startNewsTimer();
			mLnNews.setVisibility(View.VISIBLE);
		}
	}

	private void startNewsTimer() {
		// A timer is reused only if it has not been cancelled; onPause and onDestroy null it after
		// cancelling, because a cancelled Timer cannot schedule tasks again.
		if (newsTimer == null) {
			newsTimer = new Timer();
		}
		// Ticks every 6000 ms after a 6000 ms delay on the Timer thread. slideHandler is checked
		// for null because it is cleared in onDestroy().
		newsTimer.scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				if (slideHandler != null) {
					slideHandler.obtainMessage(1).sendToTarget();
				}
			}
		}, 6000, 6000);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The camera and the news timer stop while paused. onResume reloads the news, and
		// setupNewsPager then starts a new timer.
		stopCamera();
		if (newsTimer != null) {
			newsTimer.cancel();
			newsTimer = null;
		}
	}

	public void closeCamera(boolean isAnimation) {
		// Shows the camera frame again and stops the preview on the main looper.
		showCameraView(false, isAnimation);
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				mCpQRPreview.stopCameraPreview();
			}
		});
	}

	public void stopCamera() {
		// Stops the camera itself rather than just the preview, then shows the frame without
		// animation.
		mCpQRPreview.stopCamera();
		showCameraView(false, false);
	}

	/**
	 * Created with the fragment, so handleMessage runs on that thread's looper and not on the
	 * Timer thread.
	 */
	public Handler slideHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Does nothing until the news pager has an adapter with at least one page.
			if (mVPNewsInfo != null && mVPNewsInfo.getAdapter() != null && mVPNewsInfo.getAdapter().getCount() != 0) {
				int max = mVPNewsInfo.getAdapter().getCount() - 1;
				// Moves one page forward and jumps back to 0 without animation after the last
				// page. With 3 pages it shows 0, 1, 2, 0. With one page max is 0, so the
				// current==0 branch keeps it on page 0.
				if (mVPNewsInfo.getCurrentItem() < max)
					mVPNewsInfo.setCurrentItem(mVPNewsInfo.getCurrentItem() + 1);
				else if (mVPNewsInfo.getCurrentItem() == 0) {
					mVPNewsInfo.setCurrentItem(max, false);
				} else if (mVPNewsInfo.getCurrentItem() == max) {
					mVPNewsInfo.setCurrentItem(0, false);
				}
			}

		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// Both lists are fetched again each time the fragment resumes.
		loadBanners();
		loadNews();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// On first creation the views are not injected yet, so the null check makes this call do
		// nothing.
		setScanFormats();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// The camera is closed without animation whenever the fragment is hidden.
		if (hidden) {
			closeCamera(false);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops new ticks. Nulling slideHandler makes a tick that is already
		// running skip its post.
		if (newsTimer != null) {
			newsTimer.cancel();
			newsTimer = null;
		}
		if (slideHandler != null) {
			slideHandler = null;
		}
		if (bannerHandler != null) {
			// Clearing the field makes pending BannerHandler messages and URL-check callbacks fail
			// the identity check and stop.
			bannerHandler = null;
		}

	}

	// Animation
	void animateCamera(boolean back, Animation.AnimationListener listener) {
		// Plays anim_camera by default. With back set, anim_camera_come_back is played instead,
		// and the listener is attached only in that case.
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.anim_camera);
		if (back) {
			animation = AnimationUtils.loadAnimation(activity, R.anim.anim_camera_come_back);
			animation.setAnimationListener(listener);
		}
		mFrmCameraView.startAnimation(animation);
	}

	private ViewPager.OnPageChangeListener createBannerPageListener() {
		return new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Maps a pager position to a dot. With 3 banners, positions 0 to 2 map to
				// themselves, 3 maps to 0, and -1 maps to the last dot, 2.
				if (position >= 0 && position < banners.size()) {
					mPgBanner.setCurrentPage(position);
				} else {
					if (position >= banners.size() - 1) {
						mPgBanner.setCurrentPage(0);
					} else {
						mPgBanner.setCurrentPage(banners.size() - 1);
					}
				}

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		};
	}

	/**
	 * Checks banners one at a time through UrlCheckTask. Banners that fail are removed, and when
	 * the list is exhausted onBannersLoaded() runs. A handler that is no longer the fragment's
	 * bannerHandler stops, so it never walks a list loaded after it.
	 */
	public class BannerHandler extends Handler {
		/**
		 * A compile-time constant, so it can serve as a case label in handleMessage.
		 */
		private final int requestWhat = 0;
		private String bannerRequestKey = "REQUEST_BANNER";
		/**
		 * Index of the banner being checked. It starts at -1 so that the first message moves it to
		 * 0.
		 */
		public int currentIndex = -1;

		private void sendBannerRequest() {
			// The bundle carries requestWhat under bannerRequestKey, which handleMessage reads
			// back.
			Message msg = new Message();
			Bundle bundle = new Bundle();
			msg.setData(bundle);
			bundle.putInt(bannerRequestKey, requestWhat);
			sendMessage(msg);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			Bundle bundle = msg.getData();
			// Messages addressed to a handler that is no longer the fragment's bannerHandler are
			// dropped.
			if (bundle != null && this == bannerHandler) {
				switch (bundle.getInt(bannerRequestKey)) {
				case requestWhat:
					currentIndex++;
					// Reaching the list size ends the walk; with an empty list, the first message
					// goes straight to onBannersLoaded.
					if (currentIndex == banners.size()) {
						currentIndex = -1;
						onBannersLoaded();
					} else {
						if (banners.size() != 0) {
							new UrlCheckTask(activity, new BackgroundTask.ResultHandler() {

								@Override
								public void onSuccess(String tag) {
									// Success does not check identity itself; a stale handler
									// drops the next message in handleMessage.
									sendBannerRequest();
								}

								@Override
								public void onFailure(String tag) {
									// A stale handler returns before removing anything, so it
									// cannot edit a list loaded after it.
									if (BannerHandler.this != bannerHandler) {
										return;
									}
									// The index is stepped back so that the next increment lands
									// on the banner that shifted into this slot. With A, B, C and
									// B failing, the list becomes A, C, the index becomes 0, and
									// the next check is C at 1.
									banners.remove(currentIndex);
									currentIndex--;
									sendBannerRequest();
								}

							}, banners.get(currentIndex)).execute();
						}
					}

					break;
				}
			}

		}
	}
}
