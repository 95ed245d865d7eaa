/*
 * Fills course rows in one of two modes fixed at construction. With showPrice, a row shows price
 * and study count; without it, a row shows the course's knowledge-point names as keywords. Both
 * modes show title, teacher, a cover image loaded through Picasso, and a subject icon chosen from
 * the numeric subject id. Courses live in ArrayAdapter's own store, and rows are recycled through
 * a holder in the view tag.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.response.vo.PaySuccessEntity;
import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

public class CourseAdapter extends ArrayAdapter<PaySuccessEntity> {

    /**
     * Set once in the constructor, so every row uses the same mode.
     */
    private boolean showPrice;

    public CourseAdapter(Context context, boolean showPrice) {
        super(context, 0);
        this.showPrice = showPrice;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CourseHolder holder = null;
        if (convertView == null) {
            holder = new CourseHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_course_list, null);
            holder.courseImage = (ImageView) convertView.findViewById(R.id.item_course_img);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_course_title);
            holder.authorText = (TextView) convertView.findViewById(R.id.item_course_author);
            holder.subjectIcon = (ImageView) convertView.findViewById(R.id.item_course_subject);
            holder.keywordText = (TextView) convertView.findViewById(R.id.item_course_keyword);
            holder.priceText = (TextView) convertView.findViewById(R.id.item_course_price);
            holder.studyCountText = (TextView) convertView.findViewById(R.id.item_course_study_count);
            convertView.setTag(holder);
        } else {
            holder = (CourseHolder) convertView.getTag();
        }

        PaySuccessEntity course = getItem(position);
        holder.titleText.setText(course.getName());
        holder.authorText.setText("授课老师:" + course.getTeacher());
        // Both branches set the visibility of all three mode-dependent views explicitly, so a row
        // never depends on the layout's default visibility.
        if (showPrice) {
            holder.priceText.setVisibility(View.VISIBLE);
            holder.keywordText.setVisibility(View.GONE);
            holder.studyCountText.setVisibility(View.VISIBLE);
            // Price and study count are joined to fixed text by string concatenation, so their
            // formatting follows each value's own string form.
            holder.priceText.setText("￥" + course.getPrice());
            holder.studyCountText.setText(course.getStudyCount() + "人已学习");
        } else {
            holder.priceText.setVisibility(View.GONE);
            holder.keywordText.setVisibility(View.VISIBLE);
            holder.studyCountText.setVisibility(View.GONE);
            // Each name is followed by one space, so the text ends with a trailing space; for
            // example, ["A", "B"] becomes "A B ". A null list clears the text, and an empty list
            // also produces an empty string.
            if (course.getKnowledgePointNames() != null) {
                StringBuilder keywords = new StringBuilder();
                for (String kp : course.getKnowledgePointNames()) {
                    keywords.append(kp).append(" ");
                }
                holder.keywordText.setText(keywords.toString());
            } else {
                holder.keywordText.setText("");
            }
        }
        // With no image, any pending request for this recycled view is cancelled before the
        // default is set. Otherwise a late download for a previous course could overwrite it.
        if (!TextUtils.isEmpty(course.getImg())) {
            Picasso.with(getContext())
                    .load(ImageUrls.getFullUrl(course.getImg()))
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .tag(getContext())
                    .into(holder.courseImage);
        } else {
            Picasso.with(getContext()).cancelRequest(holder.courseImage);
            holder.courseImage.setImageResource(R.drawable.default_image);
        }
        // The subject id must parse as an int, or Integer.parseInt throws NumberFormatException.
        // Ids 1 to 10 each set an icon, with 2 and 8 sharing one. Any other id hides the icon, so
        // a recycled row never keeps the previous course's icon.
        switch (Integer.parseInt(course.getSubjectId())) {
            case 1:
                holder.subjectIcon.setVisibility(View.VISIBLE);
                holder.subjectIcon.setImageResource(R.drawable.subject_icon_yuwen);
                break;
            case 2:
            case 8:
                holder.subjectIcon.setVisibility(View.VISIBLE);
                holder.subjectIcon.setImageResource(R.drawable.subject_icon_shuxue);
                break;
            case 3:
                holder.subjectIcon.setVisibility(View.VISIBLE);
                holder.subjectIcon.setImageResource(R.drawable.subject_icon_yingyu);
                break;
            case 4:
                holder.subjectIcon.setVisibility(View.VISIBLE);
                holder.subjectIcon.setImageResource(R.drawable.subject_icon_shengwu);
                break;
            case 5:
                holder.subjectIcon.setVisibility(View.VISIBLE);
                holder.subjectIcon.setImageResource(R.drawable.subject_icon_wuli);
                break;
            case 6:
                holder.subjectIcon.setVisibility(View.VISIBLE);
                holder.subjectIcon.setImageResource(R.drawable.subject_icon_huaxue);
                break;
            case 7:
                holder.subjectIcon.setVisibility(View.VISIBLE);
                holder.subjectIcon.setImageResource(R.drawable.subject_icon_dili);
                break;
            case 9:
                holder.subjectIcon.setVisibility(View.VISIBLE);
                holder.subjectIcon.setImageResource(R.drawable.subject_icon_lishi);
                break;
            case 10:
                holder.subjectIcon.setVisibility(View.VISIBLE);
                holder.subjectIcon.setImageResource(R.drawable.subject_icon_zhengzhi);
                break;
            default:
                holder.subjectIcon.setVisibility(View.GONE);
                break;
        }
        return convertView;
    }

    class CourseHolder {
        ImageView courseImage;
        TextView titleText;
        TextView authorText;
        ImageView subjectIcon;
        TextView keywordText;
        TextView priceText;
        TextView studyCountText;
    }
}
