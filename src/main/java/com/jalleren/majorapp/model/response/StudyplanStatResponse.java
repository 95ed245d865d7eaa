/*
 * Carries study-plan statistics as public fields beside the BaseResponse fields: scores and ranks,
 * study counts and minutes, right rates and free-text notes. The class has no logic, so an unset
 * number stays 0 and an unset string stays null.
 */
package com.jalleren.majorapp.model.response;

public class StudyplanStatResponse extends BaseResponse {
        public double aimRaiseScore;
        public int aimRaiseRank;
        public int totalCount;
        public String knowledgepointNote;
        public String name;
        public int studyCount;
        /**
         * Ranks are int and scores are double, so a missing value reads as 0, not null.
         */
        public int originalRank;
        public double originalScore;
        public int courseTotalCount;
        public int questionStudyCount;
        public double questionRightRate;
        public int mistakeStudyCount;
        public String planNote;
        public int courseStudyCount;
        public int courseStudyMinute;
        public int questionTotalCount;
        public double mistakeRightRate;
        public int studyMinute;
        public String subjectNote;
        public int mistakeTotalCount;
        public String raiseNote;
        public double realRaiseScore;
        public int realRaiseRank;
}
