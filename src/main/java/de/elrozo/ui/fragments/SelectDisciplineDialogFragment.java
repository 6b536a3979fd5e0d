/*
 * Dialog that lists disciplines from a loader and passes the chosen one, or null, to a listener.
 * Loader 0 is started in onCreate and the list adapter is installed in onViewCreated. Loaded data
 * reaches the rows through onLoadFinished. A row tap or a tap on the no-selection view each
 * notifies the listener and then dismisses. The listener must be set through setSelectListener
 * before the user can tap, since neither handler checks it.
 */
package de.elrozo.ui.fragments;

import android.content.Context;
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
import de.elrozo.data.model.Discipline;
import de.elrozo.ui.adapters.SingleTypeAdapter;
import de.elrozo.ui.loaders.ModelLoader;

import hugo.weaving.DebugLog;

import java.util.List;

public class SelectDisciplineDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<List<Discipline>> {
    @InjectView(R.id.list)
    ListView mList;

    private Discipline mDiscipline;


    private DisciplineSelectedListener mDisciplineSelectedListener;


    // =========================================================================
    // Listener
    // =========================================================================

    public void setSelectListener(DisciplineSelectedListener disciplineSelectedListener) {
        // Later calls overwrite the stored listener; only one receives selections.
        mDisciplineSelectedListener = disciplineSelectedListener;
    }

    // =========================================================================
    // Loader Methods
    // =========================================================================

    @Override
    public Loader<List<Discipline>> onCreateLoader(int id, Bundle args) {
        // Only one loader exists here, so id and args play no part in building it.
        return new ModelLoader<>(getActivity(), Discipline.class, true);
    }

    @Override
    public void onLoadFinished(Loader<List<Discipline>> loader, List<Discipline> data) {
        // Expects the SelectDisciplineAdapter set in onViewCreated to be the list's adapter when
        // results arrive.
        SelectDisciplineAdapter adapter = (SelectDisciplineAdapter) mList.getAdapter();
        // The delivered list replaces the adapter's items wholesale on every load.
        adapter.setItems(data);

    }

    @Override
    public void onLoaderReset(Loader<List<Discipline>> loader) {
    }


    // =========================================================================
    // LifeCycle Methods
    // =========================================================================

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Using a fixed id 0 lets the loader manager hand back an existing loader and its last
        // result rather than creating a second one.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title feature must be turned off before the dialog's content view is set, which
        // follows this method's return.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_select_dialog, container, false);

        ButterKnife.inject(this, view);

        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Final so the item click listener can read the item at the tapped position from this same
        // adapter.
        final SelectDisciplineAdapter adapter = new SelectDisciplineAdapter(getActivity());
        mList.setAdapter(adapter);
        mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @DebugLog
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row's position indexes straight into the adapter's items.
                mDisciplineSelectedListener.onDisciplineSelected(adapter.getItem(position));
                dismiss();
            }
        });
    }

    // =========================================================================
    // Control Methods
    // =========================================================================

    @OnClick(R.id.no_selection)
    public void onClickNoSelection() {
        // Passing null signals that the user chose no discipline.
        mDisciplineSelectedListener.onDisciplineSelected(null);
        dismiss();
    }

    // =========================================================================
    // Subclasses
    // =========================================================================

    public class SelectDisciplineAdapter extends SingleTypeAdapter<Discipline> {

        public SelectDisciplineAdapter(Context context) {
            // Rows are built from item_select.
            super(context, R.layout.item_select);
        }

        @Override
        protected int[] getChildViewIds() {
            // Position 0 of this array is text1, matching the index used in update.
            return new int[]{
                    R.id.text1
            };
        }

        @Override
        protected void update(int position, Discipline discipline) {
            // Each row shows only the discipline's name.
            setText(0, discipline.name);
        }
    }

    public interface DisciplineSelectedListener {
        /**
         * Called with the tapped Discipline, or with null from the no-selection view.
         */
        public void onDisciplineSelected(Discipline discipline);
    }
}
