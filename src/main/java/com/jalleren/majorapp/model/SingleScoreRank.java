package com.jalleren.majorapp.model;

/**
 * One subject's score and rank. rank is a fraction as text ("0.1234" is the top 12.34%).
 */
public class SingleScoreRank {
    private String subject;
    private String score;
    private String rank;

    public String getSubject() {
        return subject;
    }

    public String getScore() {
        return score;
    }

    public String getRank() {
        return rank;
    }
}
