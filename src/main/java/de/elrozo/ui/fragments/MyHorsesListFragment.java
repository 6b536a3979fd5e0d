/*
 * Lists Horse objects in a RecyclerView fed by a loader, with swipe-to-refresh, an add button and
 * delete on long press. onCreate starts the loader and asks DataManager to reload horses, and each
 * load result reaches onData, which swaps in a new MyHorsesAdapter. Taps and the add button go to
 * the host activity through Callbacks, which onAttach requires and onDetach clears. A long press
 * opens a confirmation dialog whose OK button asks DataManager to delete that horse.
 */
package de.elrozo.ui.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.elrozo.R;
import de.elrozo.data.DataManager;
import de.elrozo.data.model.Horse;
import de.elrozo.ui.adapters.MyHorsesAdapter;
import de.elrozo.ui.loaders.ModelLoader;

import hugo.weaving.DebugLog;

import java.util.List;

import javax.inject.Inject;

public class MyHorsesListFragment extends LoaderFragment<List<Horse>> implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Loader id shared by initLoader in onCreate and restartLoader in onResume, so both calls
     * address the same loader.
     */
    private static final int HORSES_LOADER = 1;

    private Callbacks mCallbacks;

    @Inject
    DataManager mDataManager;

    @InjectView(R.id.list) RecyclerView mList;

    @InjectView(R.id.refresh) SwipeRefreshLayout mRefresh;

    public MyHorsesListFragment() {
    }

    @Override
    public Loader<List<Horse>> onCreateLoader(int id, Bundle args) {
        return new ModelLoader<Horse>(getActivity(), Horse.class, true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is used directly as an index into getData(), so it relies on the adapter
        // showing that list in the same order.
        Horse horse = getData().get(position);

        //horse details
        mCallbacks.gotoMyHorsesDetail(horse.getId());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Horse horse = getData().get(position);
        showContextDialog(horse);
        return true; //don't fire onItemClick also
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my_horses_list;
    }

    @DebugLog
    @Override
    protected void onData(List<Horse> data) {
        MyHorsesAdapter myHorsesAdapter = new MyHorsesAdapter(getActivity(), data);
        // A fresh adapter replaces the previous one on every load; passing false lets RecyclerView
        // keep the existing item views instead of recycling them all at once.
        mList.swapAdapter(myHorsesAdapter, false);
        // Listeners are set on the new adapter right after the swap, so clicks on the new rows
        // reach onItemClick and onItemLongClick.
        myHorsesAdapter.setOnItemClickListener(this);
        myHorsesAdapter.setOnItemLongClickListener(this);
    }

    @Override
    protected void showError(Exception exception) {
        //not yet implemented
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLoaderManager().initLoader(HORSES_LOADER, null, this);

        // Passing null asks for a reload with no completion callback, unlike the swipe refresh,
        // which needs the callback to stop its spinner.
        mDataManager.loadHorsesAsync(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        initList();

        ButterKnife.inject(this, rootView);

        return rootView;
    }

    private void initList() {
        LinearLayoutManager llm = new LinearLayoutManager(getActivity());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(llm);
        // Starts with an adapter over a null list, so the RecyclerView has an adapter before the
        // first load arrives in onData.
        MyHorsesAdapter adapter = new MyHorsesAdapter(getActivity(), null);
        mList.setAdapter(adapter);

        mRefresh.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {

                    @Override
                    public void onRefresh() {
                        mDataManager.loadHorsesAsync(new DataManager.OnLoadingFinishedListener() {
                            @Override
                            public void onLoadingFinished() {
                                // Stops the swipe spinner only once the data manager reports the
                                // load is done, if the view still exists.
                                if (mRefresh != null) mRefresh.setRefreshing(false);
                            }
                        });
                    }
                }
        );

    }

    /**
     * Interface to be implemented by any "containing" activity of this fragment.
     */
    public interface Callbacks {
        void gotoMyHorsesDetail(Long currentItemId);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Activities containing this fragment must implement the callbacks
        try {
            mCallbacks = (Callbacks) activity;
        } catch (ClassCastException ex) {
            throw new ClassCastException("Container Activity must implement Fragment's Callbacks interface");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarting only when no loader is running avoids cancelling a load that is already in
        // progress, and otherwise forces a fresh query each time the fragment comes back to the
        // foreground.
        if (!getLoaderManager().hasRunningLoaders()) {
            getLoaderManager().restartLoader(HORSES_LOADER, null, this);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mCallbacks = null;
    }

    @OnClick(R.id.button_add_horse)
    public void onAddHorse() {
        mCallbacks.gotoMyHorsesDetail(null);
    }

    private void showContextDialog(final Horse horse) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.dialog_delete_horse);
        // The horse's name is formatted into the confirmation string resource, so that resource
        // must hold a format placeholder for it.
        String message = String.format(getString(R.string.confirm_delete_horse), horse.name);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteHorse(horse);
            }
        });
        builder.setNegativeButton(android.R.string.cancel, null);

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    private void deleteHorse(Horse horse) {
        // Deletion runs asynchronously in DataManager; the list here is not edited directly and
        // changes only when new data reaches onData.
        mDataManager.deleteHorseAsync(getActivity(), horse);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the injected view references once the view is destroyed, because the fragment
        // itself can outlive its view.
        ButterKnife.reset(this);
    }

}
