/*
 * Lists news items in a vertical RecyclerView. Creating the view sets up the adapter and layout
 * manager and immediately starts a fetch. The host activity's progress dialog stays visible until
 * that fetch succeeds or fails. A successful response is parsed into NewsItem objects, which are
 * kept only when flagged for Android, sorted newest first and handed to the adapter.
 */
package com.norvitra.appmon.Fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.norvitra.appmon.R;
import com.norvitra.appmon.Adapters.NewsAdapter;
import com.norvitra.appmon.network.ApiClient;
import com.norvitra.appmon.network.ResultCallback;
import com.norvitra.appmon.models.NewsItem;
import com.norvitra.appmon.parsers.JsonParser;
import com.norvitra.appmon.utils.AppLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class NewsFragment extends BaseFragment {
    @InjectView(R.id.rvNews)
    RecyclerView  mRvNews;
    NewsAdapter mAdapter;


    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_notice, container, false);
        ButterKnife.inject(this, view);
        setupRecyclerView();
        return view;
    }

    protected void setupRecyclerView() {
        mAdapter = new NewsAdapter(activity);
        mRvNews.setLayoutManager(new LinearLayoutManager(activity));
        loadNews();
    }

    private void loadNews() {
        activity.showProgressDialog();
        // The request starts from a Runnable posted to the main thread's queue, so it begins only
        // after the current view creation has finished.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ApiClient.getInstance().fetchUpdate(new ResultCallback() {
                    @Override
                    public void onSuccess(String result) {
                        AppLog.log(tag, result);
                        NewsItem[] news = (NewsItem[]) new JsonParser().parseArray(new NewsItem(), result);

                        // A null or empty parse result leaves the list without an adapter, but the
                        // progress dialog is still hidden below. The filtering step can also leave
                        // an empty list, which is still set on the adapter.
                        if (news != null && news.length != 0){
                            // Arrays.asList returns a fixed-size list, so it is copied into an
                            // ArrayList before any removal. Walking from the end means a removal
                            // never shifts the indices that are still to be visited.
                            ArrayList<NewsItem> newsArray = new ArrayList<NewsItem>(Arrays.asList(news));
                            for(int i=newsArray.size()-1;i>=0;i--){
                                if (!newsArray.get(i).getAndroid()){
                                    newsArray.remove(i);
                                }
                            }

                            // 日付の新しい順に並び替え
                            Collections.sort(newsArray, new Comparator<NewsItem>() {
                                public int compare(NewsItem o1, NewsItem o2) {
                                    // The arguments are swapped to get descending order. Dates are
                                    // compared as plain strings character by character, so the
                                    // order follows their text rather than any parsed calendar
                                    // value.
                                    return o2.getDate().compareTo(o1.getDate());
                                }
                            });

                            mAdapter.setItems(newsArray);
                            mRvNews.setAdapter(mAdapter);
                        }
                        activity.hideProgressDialog();
                    }

                    @Override
                    public void onError(String error) {
                        activity.hideProgressDialog();
                    }
                });

            }
       });
    }
}
