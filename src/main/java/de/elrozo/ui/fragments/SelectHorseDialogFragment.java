/*
 * Shows a dialog that lists the stored horses and reports the user's pick. onCreate starts loader
 * 0, a ModelLoader over all Horse rows that reloads when the table changes. onCreateView inflates
 * the layout and injects mList. onViewCreated installs an empty SelectHorsesAdapter, which
 * onLoadFinished then fills. Both a row tap and the no-selection button call the
 * HorseSelectedListener and then dismiss the dialog, so the listener must be set before the user
 * can tap.
 */
package de.elrozo.ui.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import de.elrozo.R;
import de.elrozo.data.model.Horse;
import de.elrozo.ui.adapters.SelectHorsesAdapter;
import de.elrozo.ui.loaders.ModelLoader;

import hugo.weaving.DebugLog;

import java.util.List;

/**
 * Dialog listing the stored horses loaded through a loader; a tap reports the chosen horse, or
 * null for "no selection", to the listener and closes.
 */
public class SelectHorseDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<List<Horse>> {
    @InjectView(R.id.list)
    ListView mList;
    /**
     * Set through setHorseSelectedListener; both tap paths call it without a null check.
     */
    private HorseSelectedListener mHorseSelectedListener;

    // =========================================================================
    // Listener
    // =========================================================================

    public void setHorseSelectedListener(HorseSelectedListener horseSelectedListener) {
        mHorseSelectedListener = horseSelectedListener;
    }

    // =========================================================================
    // Loader Methods
    // =========================================================================

    @Override
    public Loader<List<Horse>> onCreateLoader(int id, Bundle args) {
        // Passing true makes the loader observe the Horse table, so horses saved while the dialog
        // is open show up without reopening it.
        return new ModelLoader<>(getActivity(), Horse.class, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Horse>> loader, List<Horse> data) {
        // Assumes onViewCreated has already installed a SelectHorsesAdapter on the list.
        SelectHorsesAdapter adapter = (SelectHorsesAdapter) mList.getAdapter();
        // setItems replaces the adapter's contents with each delivered list, including every
        // reload caused by a table change.
        adapter.setItems(data);
    }

    /**
     * Nothing to release: the adapter simply keeps its last items.
     */
    @Override
    public void onLoaderReset(Loader<List<Horse>> loader) {
    }

    // =========================================================================
    // LifeCycle Methods
    // =========================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Id 0 with no arguments. initLoader reuses an existing loader with this id, for example
        // after a configuration change, instead of starting a new load.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, which is why it
        // happens here and not after inflation.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // attachToRoot is false because the DialogFragment places the returned view in the dialog
        // itself.
        View view = inflater.inflate(R.layout.fragment_select_dialog, container, false);

        // Fills mList and wires the no-selection button through the generated injector.
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Final so that the item listener reads rows from the same adapter that onLoadFinished
        // fills later.
        final SelectHorsesAdapter adapter = new SelectHorsesAdapter(getActivity());
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @DebugLog
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItem(position) is the Horse in the tapped row. The listener hears of the pick
                // before the dialog closes.
                mHorseSelectedListener.onHorseSelected(adapter.getItem(position));
                dismiss();
            }
        });
    }

    // =========================================================================
    // Control Methods
    // =========================================================================

    @OnClick(R.id.no_selection)
    public void onClickNoSelection() {
        // Null tells the listener explicitly that no horse was chosen.
        mHorseSelectedListener.onHorseSelected(null);
        dismiss();
    }

    /**
     * Receives the chosen Horse, or null when the user picks "no selection".
     */
    public interface HorseSelectedListener {
        public void onHorseSelected(Horse horse);
    }
}
