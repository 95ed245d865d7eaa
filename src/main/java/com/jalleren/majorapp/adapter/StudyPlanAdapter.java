/*
 * Binds KnowledgepointStudyPlans items to rows that each show a knowledge point name and up to
 * three sections: a mistake item, a practice question and a course. Only the first entry of each
 * list is displayed, and a section is hidden when its list is empty. Each section shows a done or
 * undone icon from its studyFinished flag, and the two question sections also turn difficulty into
 * a star image through setDifficultyStars. Tapping a section opens the matching screen, chosen
 * from that same first entry and, for mistakes and questions, from whether it is finished.
 */
package com.jalleren.majorapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.activity.CourseDetailActivity;
import com.jalleren.majorapp.activity.ErrorQueBackActivity;
import com.jalleren.majorapp.activity.QuestionAnalysisActivityNew;
import com.jalleren.majorapp.activity.QuestionDetailActivity;
import com.jalleren.majorapp.model.response.vo.KnowledgepointStudyPlans;
import com.jalleren.majorapp.utils.ImageUrls;
import com.squareup.picasso.Picasso;

public class StudyPlanAdapter extends ArrayAdapter<KnowledgepointStudyPlans> {

    /**
     * The same context given to the superclass; it is used only to launch the question analysis
     * screen.
     */
    private Context context;

    public StudyPlanAdapter(Context context) {
        // Resource id 0 is unused because getView inflates its own row layout.
        super(context,0);
        this.context = context;
    }


    /**
     * Maps difficulty to one of ten star drawables in steps of 0.1, inverted, so a higher value
     * picks a lower star number. For example, 0.35 falls in [0.3, 0.4) and sets star7, while 0.95
     * sets star1. Every value of 0.9 or more sets star1, and a negative value matches no branch
     * and leaves the image unchanged.
     */
    private void setDifficultyStars(double difficulty, ImageView imageView){

        if (difficulty >= 0 && difficulty < 0.1){
            imageView.setImageResource(R.drawable.star10);
        }else if (difficulty >= 0.1 && difficulty < 0.2){
            imageView.setImageResource(R.drawable.star9);
        }else if (difficulty >= 0.2 && difficulty < 0.3){
            imageView.setImageResource(R.drawable.star8);
        }else if (difficulty >= 0.3 && difficulty < 0.4){
            imageView.setImageResource(R.drawable.star7);
        }else if (difficulty >= 0.4 && difficulty < 0.5){
            imageView.setImageResource(R.drawable.star6);
        }else if (difficulty >= 0.5 && difficulty < 0.6){
            imageView.setImageResource(R.drawable.star5);
        }else if (difficulty >= 0.6 && difficulty < 0.7){
            imageView.setImageResource(R.drawable.star4);
        }else if (difficulty >= 0.7 && difficulty < 0.8){
            imageView.setImageResource(R.drawable.star3);
        }else if (difficulty >= 0.8 && difficulty < 0.9){
            imageView.setImageResource(R.drawable.star2);
        }else if (difficulty >= 0.9){
            imageView.setImageResource(R.drawable.star1);
        }
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        class StudyPlanHolder{
            //知识点名称
            TextView knowledgeName;
            //错题布局、状态、内容、视频按钮
            View mistakesLayout;
            ImageView mistakesStatus;
            TextView mistakesContext;
            ImageView mistakesVideoButton;
            //练习题布局、状态、内容、视频按钮
            View questionsLayout;
            ImageView questionsStatus;
            TextView questionsContext;
            ImageView questionsVideoButton;
            //课程布局、状态、内容
            View coursesLayout;
            ImageView coursesStatus;
            ImageView courseImage;
            TextView courseTitle;
            TextView courseAuthor;
            TextView coursePrice;
            TextView courseStudyCount;
            //难度星级和平均正确率
            ImageView mistakesDifficulty;
            TextView mistakesScoreAverage;
            ImageView questionsDifficulty;
            TextView questionsScoreAverage;
        }

        StudyPlanHolder holder = null;
        if (convertView == null) {
            // No parent is given, so the layout_ attributes on the layout's root are not applied.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_knowledgepoint_study_plans, null);
            holder = new StudyPlanHolder();
            holder.knowledgeName = (TextView) convertView.findViewById(R.id.knowledgepoint_name);
            holder.mistakesLayout = convertView.findViewById(R.id.ll_mistakes);
            holder.mistakesStatus = (ImageView) convertView.findViewById(R.id.mistakes_status);
            holder.mistakesContext = (TextView) convertView.findViewById(R.id.mistakes_context);
            holder.mistakesVideoButton =(ImageView)convertView.findViewById(R.id.btn_video_error);
            holder.questionsLayout = convertView.findViewById(R.id.ll_questions);
            holder.questionsStatus = (ImageView) convertView.findViewById(R.id.questions_status);
            holder.questionsContext = (TextView) convertView.findViewById(R.id.questions_context);
            holder.questionsVideoButton =(ImageView)convertView.findViewById(R.id.btn_video_questions);
            holder.coursesLayout = convertView.findViewById(R.id.ll_courses);
            holder.coursesStatus = (ImageView) convertView.findViewById(R.id.courses_status);
            holder.courseImage = (ImageView) convertView.findViewById(R.id.course_img);
            holder.courseTitle = (TextView) convertView.findViewById(R.id.course_title);
            holder.courseAuthor = (TextView) convertView.findViewById(R.id.course_author);
            holder.coursePrice = (TextView) convertView.findViewById(R.id.course_price);
            holder.courseStudyCount = (TextView) convertView.findViewById(R.id.course_study_count);
            holder.mistakesDifficulty = (ImageView)convertView.findViewById(R.id.mistakes_difficul);
            holder.mistakesScoreAverage = (TextView)convertView.findViewById(R.id.mistakes_score_average);
            holder.questionsDifficulty = (ImageView) convertView.findViewById(R.id.questions_difficul);
            holder.questionsScoreAverage =(TextView)convertView.findViewById(R.id.questions_score_average);
            convertView.setTag(holder);
        } else {
            holder = (StudyPlanHolder) convertView.getTag();
        }

        // Final so the click listeners created below read the plan bound at this position.
        final KnowledgepointStudyPlans plan = getItem(position);

        // The mistakes, questions and courses lists must be non-null, since each is sized below
        // without a check.
        holder.knowledgeName.setText(plan.knowledgepointName);
        //设置错题布局
        if (plan.mistakes.size() != 0){
            holder.mistakesLayout.setVisibility(View.VISIBLE);
            // The constant is compared first, so a null studyFinished counts as unfinished; only
            // exactly "Y" shows the done icon.
            if ("Y".equals(plan.mistakes.get(0).studyFinished)){
                holder.mistakesStatus.setImageResource(R.drawable.icon_done);
            }else {
                holder.mistakesStatus.setImageResource(R.drawable.icon_undone);
            }
            holder.mistakesContext.setText(plan.mistakes.get(0).typeName);
            setDifficultyStars(plan.mistakes.get(0).difficulty, holder.mistakesDifficulty);
            // A percent sign is appended to scoreRate, so 75 shows as "75%".
            holder.mistakesScoreAverage.setText(plan.mistakes.get(0).scoreRate + "%");
        }else {
            holder.mistakesLayout.setVisibility(View.GONE);
        }
        //设置练习题布局
        if (plan.questions.size() != 0){
            holder.questionsLayout.setVisibility(View.VISIBLE);
            if ("Y".equals(plan.questions.get(0).studyFinished)){
                holder.questionsStatus.setImageResource(R.drawable.icon_done);
            }else {
                holder.questionsStatus.setImageResource(R.drawable.icon_undone);
            }
            holder.questionsContext.setText(plan.questions.get(0).typeName);
            setDifficultyStars(plan.questions.get(0).difficulty, holder.questionsDifficulty);
            holder.questionsScoreAverage.setText(plan.questions.get(0).scoreRate +"%");
        }else {
            holder.questionsLayout.setVisibility(View.GONE);
        }
        //设置课程布局
        if (plan.courses.size() != 0){
            holder.coursesLayout.setVisibility(View.VISIBLE);
            if ("Y".equals(plan.courses.get(0).studyFinished)){
                holder.coursesStatus.setImageResource(R.drawable.icon_done);
            }else {
                holder.coursesStatus.setImageResource(R.drawable.icon_undone);
            }
            // ImageUrls.getFullUrl expands the course image path into a full URL; the request is
            // tagged with the context, and default_image covers both loading and failure.
            Picasso.with(getContext()).load(ImageUrls.getFullUrl(plan.courses.get(0).img))
                    .placeholder(R.drawable.default_image)
                    .error(R.drawable.default_image)
                    .tag(getContext()).into(holder.courseImage);
            holder.courseTitle.setText(plan.courses.get(0).name);
            holder.courseAuthor.setText(plan.courses.get(0).teacher);
            // The price gets a yuan sign in front and the study count a text suffix, both by
            // string concatenation.
            holder.coursePrice.setText("¥" + plan.courses.get(0).price);
            holder.courseStudyCount.setText(plan.courses.get(0).studyCount + "人已学习");

        }else {
            holder.coursesLayout.setVisibility(View.GONE);
        }

        //设置错题点击监听,跳转至错题详情页
        holder.mistakesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The layout is visible only when mistakes is non-empty, and its listener and
                // visibility are both reset on every bind, so get(0) is reached only for a row
                // that has a first entry.
                if ("Y".equals(plan.mistakes.get(0).studyFinished)){
                    // The two calls differ only in the finished flag, which equals whether
                    // studyFinished is "Y"; childId must be a decimal integer string, or parseInt
                    // throws NumberFormatException.
                    ErrorQueBackActivity.startWithPlan(getContext(),
                            plan.mistakes.get(0).number, "" + plan.mistakes.get(0).subjectId, plan.mistakes.get(0).paperId,
                            Integer.parseInt(plan.mistakes.get(0).childId), true, plan.mistakes.get(0).planMistakeId);
                }else {
                    ErrorQueBackActivity.startWithPlan(getContext(),
                            plan.mistakes.get(0).number,"" + plan.mistakes.get(0).subjectId, plan.mistakes.get(0).paperId,
                            Integer.parseInt(plan.mistakes.get(0).childId), false, plan.mistakes.get(0).planMistakeId);
                }
            }
        });

        //设置练习题的点击监听，已完成跳转至解析页，否则跳转至练习题详情页
        holder.questionsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A finished question opens the analysis screen by planQuestionId alone; an
                // unfinished one opens the question detail with both its questionId and
                // planQuestionId.
                if ("Y".equals(plan.questions.get(0).studyFinished)){
                    QuestionAnalysisActivityNew.startWithFinishedFlag(context,
                            plan.questions.get(0).planQuestionId, true);
                }else {
                    QuestionDetailActivity.start(getContext(), plan.questions.get(0).questionId,
                            plan.questions.get(0).planQuestionId);
                }

            }
        });

        //设置课程点击监听,跳转至课程详情页
        holder.coursesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Courses have no finished branch: the same launch is used whatever studyFinished
                // holds, passing the first course's id, plan id and image path.
                CourseDetailActivity.launchWithPlan(getContext(), "", plan.courses.get(0).courseId, "", "", plan.courses.get(0).planCourseId, plan.courses.get(0).img);
            }
        });
        return convertView;
    }
}
