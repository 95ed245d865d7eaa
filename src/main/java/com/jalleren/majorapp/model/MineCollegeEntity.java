/*
 * Describes one chosen college: its id and name, a sequence position, three majors in first,
 * second and third order, and the figures averageRanking, targetRank and hitRate. All nine fields
 * are Strings, so ordering by sequence or comparing averageRanking against targetRank needs
 * parsing first; compared as text, "10" sorts before "9".
 */
package com.jalleren.majorapp.model;

public class MineCollegeEntity {

    private String averageRanking;
    private String collegeId;
    private String collegeName;
    /**
     * The three major fields are separate slots rather than a list, so a fourth major would need a
     * new field and its own accessors.
     */
    private String firstMajor;
    private String hitRate;
    private String secondMajor;
    private String sequence;
    private String targetRank;
    private String thirdMajor;

    public String getAverageRanking() {
        return averageRanking;
    }

    public void setAverageRanking(String averageRanking) {
        this.averageRanking = averageRanking;
    }

    public String getCollegeId() {
        return collegeId;
    }

    public void setCollegeId(String collegeId) {
        this.collegeId = collegeId;
    }

    public String getCollegeName() {
        return collegeName;
    }

    public void setCollegeName(String collegeName) {
        this.collegeName = collegeName;
    }

    public String getFirstMajor() {
        return firstMajor;
    }

    public void setFirstMajor(String firstMajor) {
        this.firstMajor = firstMajor;
    }

    public String getHitRate() {
        return hitRate;
    }

    public void setHitRate(String hitRate) {
        this.hitRate = hitRate;
    }

    public String getSecondMajor() {
        return secondMajor;
    }

    public void setSecondMajor(String secondMajor) {
        this.secondMajor = secondMajor;
    }

    public String getSequence() {
        return sequence;
    }

    public void setSequence(String sequence) {
        this.sequence = sequence;
    }

    public String getTargetRank() {
        return targetRank;
    }

    public void setTargetRank(String targetRank) {
        this.targetRank = targetRank;
    }

    public String getThirdMajor() {
        return thirdMajor;
    }

    public void setThirdMajor(String thirdMajor) {
        this.thirdMajor = thirdMajor;
    }
}
