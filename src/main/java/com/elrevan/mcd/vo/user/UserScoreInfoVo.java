/*
 * Plain holder for two String values, order and totalScore; neither is parsed, so sorting or
 * summing them needs conversion first.
 */
package com.elrevan.mcd.vo.user;

public class UserScoreInfoVo {
    private String order;

    private String totalScore;

    public String getOrder() {
        return order;
    }

    public String getTotalScore() {
        return totalScore;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    public void setTotalScore(String totalScore) {
        this.totalScore = totalScore;
    }
}
