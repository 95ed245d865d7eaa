/*
 * Binds a list of SingleScoreRank entries to rows of three text views for subject, score and rank,
 * with score and rank passed through DialogUtils2.formatNumber. Rows are recycled through a view
 * holder stored as the view's tag, so findViewById runs only when a new row is inflated. The list
 * is kept by reference as passed in, so later changes to it appear once the adapter is notified.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.SingleScoreRank;
import com.jalleren.majorapp.utils.DialogUtils2;

import java.util.ArrayList;
import java.util.List;

public class SingleScoreAdapter extends BaseAdapter {

	private List<SingleScoreRank> scores = new ArrayList<SingleScoreRank>();

	private Context context;
	private LayoutInflater inflater;

	public SingleScoreAdapter(Context context, List<SingleScoreRank> scores) {
		this.context = context;
		this.scores = scores;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getView and getItem are never reached for it.
		return scores == null ? 0 : scores.size();
	}

	@Override
	public Object getItem(int position) {
		return this.scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SingleScoreViewHolder singleScoreViewHolder = null;
        if (convertView == null) {
        	convertView = inflater.inflate(R.layout.item_single_score,null);
        	singleScoreViewHolder = new SingleScoreViewHolder();
            singleScoreViewHolder.subjectView = (TextView) convertView.findViewById(R.id.tv_item_single_subject);
            singleScoreViewHolder.scoreView = (TextView) convertView.findViewById(R.id.tv_item_single_score);
            singleScoreViewHolder.rankView = (TextView) convertView.findViewById(R.id.tv_item_single_rank);
            // Storing the holder as the tag lets the else branch below skip the three lookups for
            // a recycled row.
            convertView.setTag(singleScoreViewHolder);
        } else {
            singleScoreViewHolder = (SingleScoreViewHolder) convertView.getTag();
        }
        
        singleScoreViewHolder.subjectView.setText(scores.get(position).getSubject());
        singleScoreViewHolder.scoreView.setText(DialogUtils2.formatNumber(scores.get(position).getScore()));
        // rank is a fraction; shown as a percentage with two decimals
        float rank = (Math.round(10000*Float.parseFloat(scores.get(position).getRank()))/(float)100);
		// Example: a rank string "0.12345" becomes 1234.5, rounds to 1235 and divides to 12.35, so
		// the text is formatNumber of "12.35" plus "%"; a null or non-numeric rank makes
		// Float.parseFloat throw.
		singleScoreViewHolder.rankView.setText(DialogUtils2.formatNumber(""+rank)+"%");

        return convertView;
    }

	class SingleScoreViewHolder {
		TextView subjectView;
		TextView scoreView;
		TextView rankView;
	}
}
