/*
 * Dialog that lists activity types produced by a loader and reports the user's choice through a
 * listener. onCreate starts loader 0, onViewCreated puts a SelectActivityTypeAdapter on the list,
 * and onLoadFinished hands the loaded list to that adapter. Tapping a row, or the no-selection
 * view, calls the listener with that item or with null and then dismisses the dialog.
 * setSelectListener must be called before either tap, because both handlers call the listener
 * directly.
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
import de.elrozo.data.model.ActivityType;
import de.elrozo.ui.adapters.SingleTypeAdapter;
import de.elrozo.ui.loaders.ModelLoader;

import hugo.weaving.DebugLog;

import java.util.List;

public class SelectActivityTypeDialogFragment extends DialogFragment implements LoaderManager.LoaderCallbacks<List<ActivityType>> {
        @InjectView(R.id.list)
        ListView mList;
        private ActivityType mActivityType;
        private ActivityTypeSelectedListener mActivityTypeSelectedListener;
        // =========================================================================
        // Listener
        // =========================================================================

        public void setSelectListener(ActivityTypeSelectedListener activityTypeSelectedListener) {
            // Replaces any earlier listener; the dialog calls only the most recent one.
            mActivityTypeSelectedListener = activityTypeSelectedListener;
        }

        // =========================================================================
        // Loader Methods
        // =========================================================================

        @Override
        public Loader<List<ActivityType>> onCreateLoader(int id, Bundle args) {
            // The id and args are ignored, since this dialog starts just the one loader with id 0.
            return new ModelLoader<>(getActivity(), ActivityType.class, true);
        }

        @Override
        public void onLoadFinished(Loader<List<ActivityType>> loader, List<ActivityType> data) {
            // Relies on onViewCreated having already installed this adapter type on the list; any
            // other adapter would fail the cast.
            SelectActivityTypeAdapter adapter = (SelectActivityTypeAdapter) mList.getAdapter();
            // Each delivery hands over the whole new list, so a reload replaces the rows rather
            // than adding to them.
            adapter.setItems(data);

        }

        @Override
        public void onLoaderReset(Loader<List<ActivityType>> loader) {
        }

        // =========================================================================
        // LifeCycle Methods
        // =========================================================================

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // initLoader with id 0 reuses a loader that already exists under that id and delivers
            // its last result again instead of loading anew.
            getLoaderManager().initLoader(0, null, this);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            // The no-title feature has to be requested before the dialog sets its content, which
            // happens after this view is returned.
            getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            View view = inflater.inflate(R.layout.fragment_select_dialog, container, false);

            ButterKnife.inject(this, view);
            return view;
        }

        @Override
        public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
            // Kept final so the click listener below reads items from the same adapter that the
            // loader fills.
            final SelectActivityTypeAdapter adapter = new SelectActivityTypeAdapter(getActivity());
            mList.setAdapter(adapter);
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                @DebugLog
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position is the tapped row's position in the adapter, so getItem returns the
                    // matching ActivityType.
                    mActivityTypeSelectedListener.onActivityTypeSelected(adapter.getItem(position));
                    dismiss();
                }
            });
        }

        // =========================================================================
        // Control Methods
        // =========================================================================

        @OnClick(R.id.no_selection)
        public void onClickNoSelection() {
            // A null argument is how the listener learns that no type was chosen.
            mActivityTypeSelectedListener.onActivityTypeSelected(null);
            dismiss();
        }

        // =========================================================================
        // Subclasses
        // =========================================================================

        public class SelectActivityTypeAdapter extends SingleTypeAdapter<ActivityType> {

            public SelectActivityTypeAdapter(Context context) {
                // Each row uses the item_select layout.
                super(context, R.layout.item_select);
            }

            @Override
            protected int[] getChildViewIds() {
                // Index 0 in this array refers to text1; update uses that index with setText.
                return new int[]{
                        R.id.text1
                };
            }

            @Override
            protected void update(int position, ActivityType activityType) {
                // Shows only the type's name in text1.
                setText(0, activityType.name);
            }
        }

        public interface ActivityTypeSelectedListener {
            /**
             * Receives the tapped ActivityType, or null when the no-selection view was pressed.
             */
            public void onActivityTypeSelected(ActivityType activityType);
        }
    }
