/*
 * Shows a list of news entries in a RecyclerView. setItems supplies the list, onCreateViewHolder
 * inflates item_news for each row, and NewsHolder.bind fills the title, date, icon and tap arrow
 * from one NewsItem. Taps go through NewsHolder.onClick, which reads the same list by adapter
 * position and either opens the item's link or, for the "QR" screen, goes back through the
 * activity.
 */
package com.norvitra.appmon.Adapters;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Activities.BaseActivity;
import com.norvitra.appmon.models.NewsItem;
import com.norvitra.appmon.utils.ImageLoader;
import com.norvitra.appmon.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.Calendar;

public class NewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private BaseActivity activity;
	private LayoutInflater inflater;
	/**
	 * Stays null until setItems runs; getItemCount and onBindViewHolder dereference it, so it must
	 * be set before the adapter is attached.
	 */
	private ArrayList<NewsItem> items;

	public NewsAdapter(BaseActivity activity) {
		this.activity = activity;
		inflater = LayoutInflater.from(activity);
	}

	/**
	 * Only swaps the reference; nothing here notifies the RecyclerView of the change.
	 */
	public void setItems(ArrayList<NewsItem> items) {
		this.items = items;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_news, parent, false);
		return new NewsHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Every holder created by this adapter is a NewsHolder, so the check passes for all rows.
		if (holder instanceof NewsHolder)
			((NewsHolder) holder).bind(items.get(position));
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	public class NewsHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

		@InjectView(R.id.imvIconNewsNext)
		ImageView mImvIconNewsNext;
		@InjectView(R.id.tvTitle)
		TextView mTvTitle;
		@InjectView(R.id.tvDate)
		TextView mTvDate;
		@InjectView(R.id.lnRootNews)
		RelativeLayout mLnRootNews;
		@InjectView(R.id.imvIconNews)
		ImageView mImvIconNews;
		@InjectView(R.id.vLine)
		View mVLine;

		public NewsHolder(View itemView) {
			super(itemView);
			// The listener sits on the row root, and onClick acts only when that view's id is
			// lnRootNews.
			itemView.setOnClickListener(this);
			ButterKnife.inject(this, itemView);

		}

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.lnRootNews:
					NewsItem item = items.get(getAdapterPosition());
					// Worked: link "x" with an empty screen opens "x"; link "x" with screen "QR"
					// skips the URL and goes back; an empty link with screen "QR" also goes back.
					if (!TextUtils.isEmpty(item.getLink()) && (TextUtils.isEmpty(item.getScreen()) || TextUtils.equals(item.getLink(), "null"))) {
						activity.openUrl(item.getLink());
					} else {
						if (TextUtils.equals(item.getScreen(), "QR"))
							activity.goBack();
					}
					break;

			}
		}

		public void bind(NewsItem newsItem) {
			// Rows with neither a link nor a screen hide the arrow and disable the root layout.
			// The else branch re-enables both because holders are reused for other items.
			if (TextUtils.isEmpty(newsItem.getLink()) && TextUtils.isEmpty(newsItem.getScreen())) {
				mImvIconNewsNext.setVisibility(View.INVISIBLE);
				mLnRootNews.setEnabled(false);
			} else {
				mImvIconNewsNext.setVisibility(View.VISIBLE);
				mLnRootNews.setEnabled(true);
			}
			mTvTitle.setText(newsItem.getTitle() + "\n" + newsItem.getBody());
			// The date is parsed with one NetworkUtils pattern and printed again with dots as
			// separators.
			Calendar calendar = NetworkUtils.parseDate(newsItem.getDate(), "yyyy/mm/dd");
			mTvDate.setText(NetworkUtils.formatDate(calendar, "yyyy.mm.dd"));
			// An empty or null icon falls back to the launcher mipmap.
			if (TextUtils.isEmpty(newsItem.getIcon())) {
				ImageLoader.loadImage(R.mipmap.ic_launcher, mImvIconNews, activity);
			} else
				ImageLoader.loadImage(newsItem.getIcon(), mImvIconNews, activity);
		}
	}
}
