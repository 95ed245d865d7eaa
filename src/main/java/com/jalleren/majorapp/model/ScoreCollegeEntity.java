/*
 * Holds one year's row of college score figures: year, batch, best, least, average and rank. Every
 * field is a String, including year and rank, so numeric comparison or sorting by year needs
 * parsing first; the class can be Java-serialized, and each field is null until its setter runs.
 */
package com.jalleren.majorapp.model;

import java.io.Serializable;

public class ScoreCollegeEntity implements Serializable{

    private String year;
    private String average;
    private String batch;
    private String best;
    private String least;
    private String rank;

    public void ScoreCollegeEntity(){
    }
    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getAverage() {
        return average;
    }

    public void setAverage(String average) {
        this.average = average;
    }

    public String getBatch() {
        return batch;
    }

    public void setBatch(String batch) {
        this.batch = batch;
    }

    public String getBest() {
        return best;
    }

    public void setBest(String best) {
        this.best = best;
    }

    public String getLeast() {
        return least;
    }

    public void setLeast(String least) {
        this.least = least;
    }

    public String getRank() {
        return rank;
    }

    public void setRank(String rank) {
        this.rank = rank;
    }
}
