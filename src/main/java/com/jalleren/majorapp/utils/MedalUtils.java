/*
 * Maps a medal condition key to a MedalEntity holding a drawable, a short title and a motto.
 * getMedal walks a chain of exact string comparisons, and the first match overwrites the defaults.
 * A key that matches nothing returns the defaults unchanged: the top-1% total image and title with
 * a generic congratulation line.
 */
package com.jalleren.majorapp.utils;

import com.jalleren.majorapp.R;
import com.jalleren.majorapp.model.MedalEntity;

public class MedalUtils {
    /**
     * condition must not be null: the first comparison calls equals on it and would throw
     * NullPointerException before the null-tolerant "paper_review" check is reached.
     */
    public static MedalEntity getMedal(String condition) {
        // These defaults apply to any unmatched key, including empty or misspelled ones; for
        // example, "sum_points_1" yields the 1% total medal.
        String desc = "总分排名1%";
        String ctx = "恭喜";
        int medalImg = R.drawable.medal_total_1;
        // Keys fall into families that share one motto: total-score rank, single-subject rank,
        // knowledge-point completion, tests finished, and one-off actions. Each key within a
        // family picks its own drawable and title.
        if(condition.equals("sum_points_20")){//总分前20%
            medalImg = R.drawable.medal_total_20;
            desc = "总分排名20%";
            ctx = "生活从来公平,努力就有回报";
        }else if(condition.equals("sum_points_10")){//总分前10%
            medalImg = R.drawable.medal_total_10;
            desc = "总分排名10%";
            ctx = "生活从来公平,努力就有回报";
        }else if(condition.equals("sum_points_05")){//总分前5%
            medalImg = R.drawable.medal_total_5;
            desc = "总分排名5%";
            ctx = "生活从来公平,努力就有回报";
        }else if(condition.equals("sum_points_01")){//总分前1%
            desc = "总分排名1%";
            ctx = "生活从来公平,努力就有回报";
        }else if(condition.equals("subject_points_20")){//单科前20%
            medalImg = R.drawable.medal_single_20;
            desc = "单科排名20%";
            ctx = "闻道有先后,术业有专攻";
        }else if(condition.equals("subject_points_10")){//单科前10%
            medalImg = R.drawable.medal_single_10;
            desc = "单科排名10%";
            ctx = "闻道有先后,术业有专攻";
        }else if(condition.equals("subject_points_05")){//单科前5%
            medalImg = R.drawable.medal_single_5;
            desc = "单科排名5%";
            ctx = "闻道有先后,术业有专攻";
        }else if(condition.equals("subject_points_01")){//单科前1%
            medalImg = R.drawable.medal_single_1;
            desc = "单科排名1%";
            ctx = "闻道有先后,术业有专攻";
        }else if(condition.equals("knowledgepoints_05")){//知识点完成5%
            medalImg = R.drawable.medal_point_5;
            desc = "知识点完成5%";
            ctx = "积土而为山，积水而为海";
        }else if(condition.equals("knowledgepoints_20")){//知识点完成20%
            medalImg = R.drawable.medal_point_20;
            desc = "知识点完成20%";
            ctx = "积土而为山，积水而为海";
        }else if(condition.equals("knowledgepoints_50")){//知识点完成50%
            medalImg = R.drawable.medal_point_50;
            desc = "知识点完成50%";
            ctx = "积土而为山，积水而为海";
        }else if(condition.equals("knowledgepoints_100")){//知识点完成100%
            medalImg = R.drawable.medal_point_100;
            desc = "知识点完成100%";
            ctx = "积土而为山，积水而为海";
        }else if(condition.equals("finish_test_01")){//完成第1次考试
            medalImg = R.drawable.medal_test_1;
            desc = "完成第1次考试";
            ctx = "恭喜完成考试";
        }else if(condition.equals("finish_test_02")){//完成第2次考试
            medalImg = R.drawable.medal_test_2;
            desc = "完成第2次考试";
            ctx = "恭喜完成考试";
        }else if(condition.equals("finish_test_03")){//完成第3次考试
            medalImg = R.drawable.medal_test_3;
            desc = "完成第3次考试";
            ctx = "恭喜完成考试";
        }else if(condition.equals("finish_test_04")){//完成第4次考试
            medalImg = R.drawable.medal_test_4;
            desc = "完成第4次考试";
            ctx = "恭喜完成考试";
        }else if(condition.equals("other_set_target_college")){//设置目标院校
            medalImg = R.drawable.medal_university;
            desc = "设立目标院校";
            ctx = "你来或者不来,我都在这里,但我还是期待你来";
        }else if(condition.equals("other_start_course")){//开始听课
            medalImg = R.drawable.medal_vedio;
            desc = "开始听课";
            ctx = "虽说修行在个人,可也要老师领进门";
        }else if(condition.equals("other_start_mistake")){//开始错题回顾
            medalImg = R.drawable.medal_wrong;
            desc = "开始错题回顾";
            ctx = "铭记失败,才能不断进步";
        }else if("paper_review".equals(condition)) {
            medalImg = R.drawable.medal_paper_review;
            desc = "回顾试卷";
            ctx = "温故而知新，可以为师矣！";
        }
        // The names cross over here. The title in desc is stored in the entity's ctx, and the
        // motto in the local ctx is stored in intro, so readers of the entity find the title in
        // ctx.
        MedalEntity medalEntity = new MedalEntity();
        medalEntity.img = medalImg;
        medalEntity.ctx = desc;
        medalEntity.intro = ctx;
        return medalEntity;
    }
}
