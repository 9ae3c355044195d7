/*
 * Shows six recommendation images, each of which opens a fixed web address. Clicks are routed by
 * view id to openUrl. openUrl builds a new WebViewFragment for the address and places it in the
 * frmMainRecommend container through the base fragment's replaceFragment.
 */
package com.norvitra.appmon.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;

public class RecommendFragment extends BaseFragment implements View.OnClickListener {
	@InjectView(R.id.imvRecommendGame)
	ImageView mImvRecommendGame;

	@InjectView(R.id.imvRecommendAnime)
	ImageView mImvRecommendAnime;

	@InjectView(R.id.imvRecommendMusic)
	ImageView mImvRecommendMusic;

	@InjectView(R.id.imvRecommendTwitter)
	ImageView mImvRecommendTwitter;

	@InjectView(R.id.imvRecommendYoutube)
	ImageView mImvRecommendYoutube;

	@InjectView(R.id.imvRecommendCalendar)
	ImageView mImvRecommendCalendar;

	@Override
	public View onCreateView(final LayoutInflater pInflater,
			final ViewGroup pContainer, final Bundle pSavedInstanceState) {
		final View layout = pInflater.inflate(
				R.layout.fragment_recommend, pContainer, false);
		ButterKnife.inject(this, layout);
		// Listeners are attached only after injection, because the image fields stay null until
		// ButterKnife fills them.
		setupClickListeners();
		return layout;
	}

	protected void setupClickListeners() {
		mImvRecommendGame.setOnClickListener(this);
		mImvRecommendAnime.setOnClickListener(this);
		mImvRecommendMusic.setOnClickListener(this);
		mImvRecommendTwitter.setOnClickListener(this);
		mImvRecommendYoutube.setOnClickListener(this);
		mImvRecommendCalendar.setOnClickListener(this);
	}

	@Override
	public void onClick(final View pView) {
		// All six images share this handler: the view id selects the address, and any other id
		// does nothing.
		switch (pView.getId()) {
		case R.id.imvRecommendGame:
			openUrl("http://game.example/sp/");
			break;
		case R.id.imvRecommendAnime:
			openUrl("http://anime.example/tv/");
			break;
		case R.id.imvRecommendMusic:
			openUrl("http://official.example/app_music");
			break;
		case R.id.imvRecommendTwitter:
			openUrl("https://twitter.com/official_account");
			break;
		case R.id.imvRecommendYoutube:
			openUrl("https://www.youtube.com/channel/CHANNEL_ID");
			break;
		case R.id.imvRecommendCalendar:
			openUrl("http://official.example/app_schedule");
			break;
		default:
			break;
		}
	}

	/**
	 * Each call builds a fresh WebViewFragment for the given address and hands it to
	 * replaceFragment for the frmMainRecommend container, with the final flag set to true.
	 */
	public void openUrl(final String pUrl) {
		replaceFragment(R.id.frmMainRecommend,
				WebViewFragment.newInstance(pUrl), true);
	}

}
