/*
 * Lists completed trackings newest first, lets the user open or delete one, and supports
 * pull-to-refresh. onCreate starts a ModelLoader, and onLoadFinished stores the rows in mData and
 * builds a TrackingAdapter over them, with this fragment as its click and long-click listener. A
 * swipe asks DataManager to reload trackings. The refresh spinner stops when a
 * TrackingsLoadedEvent arrives on the Otto bus, which the fragment listens to only between
 * onResume and onPause. A tap passes the tracking id to the host activity; a long press asks for
 * confirmation before DataManager deletes the tracking.
 */
package de.elrozo.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import de.elrozo.R;
import de.elrozo.data.DataManager;
import de.elrozo.data.model.Tracking;
import de.elrozo.events.TrackingsLoadedEvent;
import de.elrozo.ui.adapters.TrackingAdapter;
import de.elrozo.ui.loaders.ModelLoader;
import de.elrozo.ui.loaders.ThrowableLoader;
import de.elrozo.util.Ln;

import hugo.weaving.DebugLog;

import java.util.List;

import javax.inject.Inject;

import jp.wasabeef.recyclerview.animators.SlideInLeftAnimator;

public class RecentsListFragment extends BaseFragment
    implements
    AdapterView.OnItemClickListener,
    AdapterView.OnItemLongClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    LoaderManager.LoaderCallbacks<List<Tracking>> {

  /**
   * Filled by the injection adapter, not by the constructor.
   */
  @Inject DataManager mDataManager;
  @Inject Bus mBus;

  @InjectView(R.id.list) RecyclerView mList;
  @InjectView(R.id.refresh) SwipeRefreshLayout mRefresh;
  @InjectView(R.id.empty) View mViewEmpty;
  @InjectView(R.id.data) ViewGroup mViewGroupData;
  @InjectView(R.id.pb_loading) ProgressBar mProgressBar;

  /**
   * Last successfully loaded list, null before the first load. Click positions index into it
   * because the adapter is built from the same list.
   */
  private List<Tracking> mData;
  private RecentsListFragmentCallbacks mRecentsListFragmentCallbacks;
  private boolean mDataShown = false;

  @Override
  public Loader<List<Tracking>> onCreateLoader(int id, Bundle args) {
    // Only rows with downloadComplete = 1 are listed, ordered by start time descending, so the
    // newest tracking is at position 0.
    From from = new Select()
        .from(Tracking.class)
        .where("downloadComplete = 1")
        .orderBy("start DESC");
    return new ModelLoader<Tracking>(getActivity(), Tracking.class, from, true);
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    Tracking tracking = getData().get(position);
    // The host activity receives the database id of the tapped row, not its position.
    mRecentsListFragmentCallbacks.gotoRecentDetail(tracking.getId());
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    Tracking tracking = getData().get(position);
    showContextDialog(tracking);
    // Returning true marks the long press as handled.
    return true;
  }

  @Override
  public void onRefresh() {
    // The spinner that the swipe started keeps running until onTrackingsLoaded stops it.
    mDataManager.loadTrackingsAsync();
  }

  @Override
  protected int getLayoutResource() {
    return R.layout.fragment_recents;
  }

  protected void onData(List<Tracking> data) {
    // Either branch hides the progress bar; an empty list additionally shows the empty view,
    // otherwise the empty view is hidden.
    if (data.size() == 0) {
      hide(mProgressBar)
          .show(mViewEmpty);
    }
    else {
      hide(mProgressBar)
          .hide(mViewEmpty);
    }

    TrackingAdapter trackingAdapter = new TrackingAdapter(data);
    // A new adapter is built on every load, and its listeners are attached right after the swap.
    mList.swapAdapter(trackingAdapter, false);
    trackingAdapter.setOnItemClickListener(this);
    trackingAdapter.setOnItemLongClickListener(this);
  }

  protected void showError(Exception e) {
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try{
      // A host that does not implement RecentsListFragmentCallbacks fails with a
      // ClassCastException and an explanatory message.
      mRecentsListFragmentCallbacks = (RecentsListFragmentCallbacks) activity;
    }catch(ClassCastException castException){
      throw new ClassCastException("Container Activity must implement Fragment's Callbacks interface");
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Loader id 0; initLoader reuses an existing loader with that id.
    getLoaderManager().initLoader(0, null, this);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = super.onCreateView(inflater, container, savedInstanceState);
    initList();
    ButterKnife.inject(this, view);
    return view;
  }

  @Override
  public void onResume() {
    super.onResume();
    // Registration is paired with unregister in onPause, so bus events are only delivered while
    // the fragment is resumed.
    mBus.register(this);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // If a load is already running when the view appears, the progress bar is hidden and the swipe
    // spinner is turned on one second later instead.
    if (mDataManager.isLoadingTrackings()) {
      hide(mProgressBar);
      new Handler().postDelayed(new Runnable(){
        @Override
        public void run() {
          // The null check covers the view being destroyed during that second, since reset nulls
          // mRefresh.
          if (mRefresh != null) {
            mRefresh.setRefreshing(true);
          }
        }
      }, 1000);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    mBus.unregister(this);
  }

  @Override
  public void onDetach() {
    super.onDetach();
    // Cleared so the fragment does not hold the activity after detaching.
    mRecentsListFragmentCallbacks = null;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    ButterKnife.reset(this);
  }

  public interface RecentsListFragmentCallbacks {
    void gotoRecentDetail(long trackingId);
  }

  /** Otto Events **/

  @Subscribe @DebugLog
  public void onTrackingsLoaded(TrackingsLoadedEvent event) {
    // The spinner is stopped only if it is running; otherwise the event changes nothing.
    if (mRefresh.isRefreshing()) {
      Ln.d("REFRESH STOP");
      mRefresh.setRefreshing(false);
    }
  }

  private void showContextDialog(final Tracking item) {
    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
    // Confirming runs deleteTracking; the cancel button has no listener, so it only dismisses the
    // dialog.
    builder.setTitle(R.string.dialog_delete_activity);
    builder.setMessage(R.string.confirm_delete_activity);

    builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        deleteTracking(item);
      }
    });
    builder.setNegativeButton(android.R.string.cancel, null);
    builder.create().show();
  }

  private void deleteTracking(Tracking tracking) {
    // Deletion runs asynchronously in DataManager with the current activity.
    mDataManager.deleteTrackingAsync(getActivity(), tracking);
  }

  private void initList() {
    LinearLayoutManager llm = new LinearLayoutManager(getActivity());
    llm.setOrientation(LinearLayoutManager.VERTICAL);
    mList.setLayoutManager(llm);
    mList.setItemAnimator(new SlideInLeftAnimator());
    mList.getItemAnimator().setAddDuration(300);
    mList.getItemAnimator().setRemoveDuration(300);

    mRefresh.setOnRefreshListener(this);
  }

  /**
   * Callback for the loader created in onCreateLoader
   *
   * @param loader
   *            loader that is finished
   * @param data
   *            data model is hosting
   */
  @Override
  public void onLoadFinished(final Loader<List<Tracking>> loader, final List<Tracking> data) {
    // When the loader reports an exception, mData keeps its previous list and showError is called.
    Exception exception = getException(loader);

    if (exception != null) {
      showError(exception);
    }
    else {
      mData = data;
      showData(data);
    }
  }

  @Override
  public void onLoaderReset(Loader<List<Tracking>> loader) {
  }

  /**
   * Get data
   *
   * @return data
   */
  protected List<Tracking> getData() {
    return mData;
  }

  /**
   * Get exception
   *
   * @param loader loader to take the exception from
   * @return {@link ThrowableLoader} exception or null if none
   */
  protected Exception getException(final Loader<List<Tracking>> loader) {
    // Loaders other than ThrowableLoader never report an exception here.
    return (loader instanceof ThrowableLoader) ? ((ThrowableLoader<List<Tracking>>) loader).clearException()
        : null;
  }

  private void showData(List<Tracking> data) {
    // Both branches hide the progress bar and show the data group; the flag only records that data
    // was shown once.
    if (mDataShown) {
      hide(mProgressBar)
          .show(mViewGroupData);
    } else {
      hide(mProgressBar)
          .show(mViewGroupData);
      mDataShown = true;
    }

    // onData runs on every load, including empty ones, after the data group is visible.
    onData(data);
  }
}
