/*
 * Fetches a college's enrollment choices once, fills the year, discipline and batch spinners, and
 * reloads the score list whenever a selection changes. onActivityCreated reads collegeId and
 * requests the choices. setChoices binds each spinner and makes this fragment its listener.
 * loadScores turns the current selections into ids and requests the scores. Replies can arrive out
 * of order, so scoreSequence numbers each score request and only the newest reply fills the
 * adapter.
 */
package com.jalleren.majorapp.fragment.college;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.MajorAllActivity;
import com.jalleren.majorapp.adapter.EnrollScoreAdapter;
import com.jalleren.majorapp.manager.ApiClient;
import com.jalleren.majorapp.manager.ResponseListener;
import com.jalleren.majorapp.model.response.CollegeEnrollListResponse;
import com.jalleren.majorapp.model.response.CollegeMajorEnrollListResponse;
import com.jalleren.majorapp.model.response.vo.Batches;
import com.jalleren.majorapp.model.response.vo.DisciplineTypes;
import com.jalleren.majorapp.model.response.vo.MajorEnroll;
import com.jalleren.majorapp.view.ui.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

/**
 * Enrollment tab of a college: the admission scores for the chosen year, discipline type and
 * batch. The choices come from the college's enrollment list; an unset choice is sent as 0.
 * "所有专业" opens the college's majors (MajorAllActivity).
 */
public class EnrollFragment extends Fragment implements AdapterView.OnItemSelectedListener {

    /**
     * Read from the "collegeId" argument in onActivityCreated; until then it is 0.
     */
    private int collegeId;
    private Spinner yearSpinner;
    private Spinner disciplineSpinner;
    private Spinner batchSpinner;
    private EnrollScoreAdapter adapter;
    /**
     * The enrollment choices from the server. Spinner positions index its disciplineTypes and
     * batches lists, so it must be set before any spinner gets items.
     */
    private MajorEnroll choices;
    /**
     * Raised by one per loadScores call; each request keeps its own value to compare when its
     * reply arrives.
     */
    private int scoreSequence;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_college_enroll, container, false);
        yearSpinner = (Spinner) view.findViewById(R.id.college_enroll_year);
        disciplineSpinner = (Spinner) view.findViewById(R.id.college_enroll_discipline);
        batchSpinner = (Spinner) view.findViewById(R.id.college_enroll_batch);
        adapter = new EnrollScoreAdapter(getActivity());
        ((ListView) view.findViewById(R.id.lv_college_enroll)).setAdapter(adapter);
        view.findViewById(R.id.college_enroll_all_majors).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is passed under "college_id".
                startActivity(new Intent(getActivity(), MajorAllActivity.class).putExtra("college_id", collegeId));
            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set before any request so loadScores and the button use the right college.
        collegeId = getArguments().getInt("collegeId");
        ApiClient.getInstance().getCollegeEnrollList(getActivity(), collegeId, new ResponseListener<CollegeEnrollListResponse>() {
            @Override
            public void onSuccess(CollegeEnrollListResponse response) {
                // The screen may be gone before an answer comes; a detached fragment has
                // no activity.
                if (getActivity() == null) {
                    return;
                }
                // An empty answer leaves the spinners empty and sends no score request.
                if (response == null || response.data == null) {
                    return;
                }
                // Stored before setChoices so a selection event finds the lists it indexes.
                choices = response.data;
                // Names are added in list order, so a spinner position is also the index into
                // disciplineTypes or batches.
                List<String> disciplines = new ArrayList<>();
                if (choices.disciplineTypes != null) {
                    for (DisciplineTypes type : choices.disciplineTypes) {
                        disciplines.add(type.name);
                    }
                }
                List<String> batches = new ArrayList<>();
                if (choices.batches != null) {
                    for (Batches batch : choices.batches) {
                        batches.add(batch.name);
                    }
                }
                // Null years give an empty spinner; getSelectedItem then returns null and null is
                // sent as the year.
                setChoices(yearSpinner, choices.years == null ? new ArrayList<String>() : choices.years);
                setChoices(disciplineSpinner, disciplines);
                setChoices(batchSpinner, batches);
                // One direct load; the spinners may also report their first selection, and those
                // extra loads are sorted out by the sequence check.
                loadScores();
            }

            @Override
            public void onFailed(Request request, String errorCode, String message) {
                if (getActivity() == null) {
                    return;
                }
                ToastUtil.show(getActivity(), message);
            }
        });
    }

    private void setChoices(Spinner spinner, List<String> names) {
        // A new adapter replaces the old items; the same dropdown layout serves the closed and
        // open spinner.
        spinner.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_dropdown_item, names));
        // One listener for all three spinners, so any change reloads with every current choice.
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Whichever spinner changed, all three selections are read again.
        loadScores();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void loadScores() {
        // A spinner with no items reports -1, AdapterView.INVALID_POSITION.
        int discipline = disciplineSpinner.getSelectedItemPosition();
        int batch = batchSpinner.getSelectedItemPosition();
        // Pre-increment: the first call sends sequence 1, and scoreSequence is 1 too.
        final int sequence = ++scoreSequence;
        // A position of -1 is sent as id 0: with no batches the batch id is 0, and with batches,
        // position 2 sends choices.batches.get(2).id.
        ApiClient.getInstance().getMajorEnrollList(getActivity(), (String) yearSpinner.getSelectedItem(),
                discipline < 0 ? 0 : choices.disciplineTypes.get(discipline).id,
                batch < 0 ? 0 : choices.batches.get(batch).id, collegeId,
                new ResponseListener<CollegeMajorEnrollListResponse>() {
                    @Override
                    public void onSuccess(CollegeMajorEnrollListResponse response) {
                        // Only the newest request's answer replaces the rows, so the last choice made wins.
                        if (sequence != scoreSequence) {
                            // Example: requests 1 and 2 are out and reply 2 arrives first and
                            // fills the list; reply 1 then finds scoreSequence at 2 and is
                            // dropped.
                            return;
                        }
                        // Cleared even for an empty answer, so rows from an earlier choice don't
                        // remain.
                        adapter.clear();
                        if (response != null && response.data != null) {
                            adapter.addAll(response.data);
                        }
                    }

                    @Override
                    public void onFailed(Request request, String errorCode, String message) {
                        // After the fragment detaches, getActivity is null and there is no context
                        // for a toast.
                        if (getActivity() == null) {
                            return;
                        }
                        ToastUtil.show(getActivity(), message);
                    }
                });
    }
}
