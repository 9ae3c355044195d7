/*
 * Binds the six view fields of a NewsHolder to children of a source view by resource id, and reset
 * clears them again. NewsHolder's call to ButterKnife.inject ends up here.
 */
package com.norvitra.appmon.Adapters;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norvitra.appmon.R;

public class NewsAdapter$NewsHolder$$ViewInjector {
	/**
	 * findRequiredView throws when an id is absent from the source and puts the quoted field name
	 * in the message, so the item layout must contain all six ids.
	 */
	public static void inject(ButterKnife.Finder finder, final NewsAdapter.NewsHolder target, Object source) {
		target.mImvIconNewsNext = (ImageView) finder.findRequiredView(source, R.id.imvIconNewsNext, "field 'mImvIconNewsNext'");
		target.mTvTitle = (TextView) finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
		target.mTvDate = (TextView) finder.findRequiredView(source, R.id.tvDate, "field 'mTvDate'");
		target.mLnRootNews = (RelativeLayout) finder.findRequiredView(source, R.id.lnRootNews, "field 'mLnRootNews'");
		target.mImvIconNews = (ImageView) finder.findRequiredView(source, R.id.imvIconNews, "field 'mImvIconNews'");
		// No cast, because the field is a plain View.
		target.mVLine = finder.findRequiredView(source, R.id.vLine, "field 'mVLine'");
	}

	/**
	 * Drops every reference so the holder no longer keeps the row's views.
	 */
	public static void reset(NewsAdapter.NewsHolder target) {
		target.mImvIconNewsNext = null;
		target.mTvTitle = null;
		target.mTvDate = null;
		target.mLnRootNews = null;
		target.mImvIconNews = null;
		target.mVLine = null;
	}
}
