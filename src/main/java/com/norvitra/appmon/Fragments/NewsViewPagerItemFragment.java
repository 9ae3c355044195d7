/*
 * Shows one news item's date, title and body as a single page. newInstance stores the item in the
 * fragment's arguments and onCreate reads it back. onCreateView then inflates the layout and
 * injects the text views, and onViewCreated fills them. The item must therefore be in the
 * arguments before the fragment is created.
 */
package com.norvitra.appmon.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Activities.BaseActivity;
import com.norvitra.appmon.models.NewsItem;
import com.norvitra.appmon.utils.NetworkUtils;

import java.util.Calendar;

public class NewsViewPagerItemFragment extends Fragment {
	private NewsItem mNewsItem;

	@InjectView(R.id.tvDate)
	TextView mTvDate;

	@InjectView(R.id.tvTitle)
	TextView mTvTitle;

	@InjectView(R.id.tvBody)
	TextView mTvBody;

	
	/**
	 * Fragment.instantiate builds the fragment through its no-argument constructor. Keeping the
	 * item in the arguments bundle rather than in a field lets it be restored when the system
	 * recreates the fragment.
	 */
	public static NewsViewPagerItemFragment newInstance(BaseActivity pActivity, NewsItem pNewsItem) {
		final NewsViewPagerItemFragment fragment = (NewsViewPagerItemFragment) instantiate(
				pActivity, NewsViewPagerItemFragment.class.getName());
		final Bundle bundle = new Bundle();
		bundle.putSerializable("KEY_BANNER_VALUE", pNewsItem);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(final Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
		loadNewsItem();
	}

	// load info from argument.
	private void loadNewsItem() {
		// Without arguments mNewsItem stays null, and bindData needs it set.
		final Bundle bundle = getArguments();
		if (bundle != null) {
			mNewsItem = (NewsItem) bundle
					.getSerializable("KEY_BANNER_VALUE");
		}
	}

	@Override
	public View onCreateView(final LayoutInflater pInflater, final ViewGroup pContainer, final Bundle pSavedInstanceState) {
		final View view = pInflater.inflate(R.layout.item_news_info, pContainer, false);
		ButterKnife.inject(this, view);
		return view;
	}

	@Override
	public void onViewCreated(final View pView, final Bundle pSavedInstanceState) {
		super.onViewCreated(pView, pSavedInstanceState);
		bindData(pView);
	}

	private void bindData(final View pView) {
		// The item's date string is parsed with one pattern and rendered again with another
		// through NetworkUtils. The title and body are shown unchanged.
		Calendar date = NetworkUtils.parseDate(mNewsItem.getDate(), "yyyy/mm/dd");
		mTvDate.setText(NetworkUtils.formatDate(date, "yyyy.mm.dd"));
		mTvTitle.setText(mNewsItem.getTitle());
		mTvBody.setText(mNewsItem.getBody());
	}

	@Override
	public void onAttach(final Context pContext) {
		super.onAttach(pContext);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

}
