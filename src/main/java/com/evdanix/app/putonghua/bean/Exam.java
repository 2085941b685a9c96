/*
 * Holds a user's test summary: a lock value, a count, an average score, the list of exams and the
 * user's result for each exam. The two lists are linked by id, with PTHUserExam.examId pointing at
 * PTHExam.id. All of them are plain fields with getters and setters, and nothing here checks that
 * every result has a matching exam.
 */
package com.evdanix.app.putonghua.bean;

import java.util.List;

/**
 * 测试所实体bean
 *
 */

public class Exam{

    /**
     * lock : 1
     * number : 0
     * average : 12.0
     * pthExams : [{"id":40,"examName":"首次考试"}]
     * pthUserExams : [{"examId":40,"score":12,"result":"测试结果","timeLong":1121}]
     */

    private int lock;
    private int number;
    private double average;//成绩汇总
    /**
     * Each entry's id is the key that PTHUserExam.examId refers to.
     */
    private List<PTHExam> pthExams;//leixing
    /**
     * May hold fewer entries than pthExams; no lookup or matching is done here.
     */
    private List<PTHUserExam> pthUserExams;

    public int getLock() {
        return lock;
    }

    public void setLock(int lock) {
        this.lock = lock;
    }

    public int getNumber() {
        return number;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public double getAverage() {
        return average;
    }

    public void setAverage(double average) {
        this.average = average;
    }

    public List<PTHExam> getPthExams() {
        return pthExams;
    }

    public void setPthExams(List<PTHExam> pthExams) {
        this.pthExams = pthExams;
    }

    public List<PTHUserExam> getPthUserExams() {
        return pthUserExams;
    }

    public void setPthUserExams(List<PTHUserExam> pthUserExams) {
        this.pthUserExams = pthUserExams;
    }

    public static class PTHExam {
        /**
         * id : 40
         * examName : 首次考试
         */
        private long id;
        private String examName;

        public long getId() {
            return id;
        }

        /**
         * Takes an int that is widened into the long field, so this setter cannot store ids
         * outside the int range.
         */
        public void setId(int id) {
            this.id = id;
        }

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }
    }

    /**
     * One score record; find its exam by comparing examId with PTHExam.getId.
     */
    public static class PTHUserExam {
        /**
         * examId : 40
         * score : 12.0
         * result : 测试结果
         * timeLong : 1121
         */
        private long examId;
        private double score;
        private String result;
        /**
         * Stored as an int while PTHExerciseResultBean keeps its timeLong as a long.
         */
        private int timeLong;

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public int getTimeLong() {
            return timeLong;
        }

        public void setTimeLong(int timeLong) {
            this.timeLong = timeLong;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }

        public long getExamId() {
            return examId;
        }

        public void setExamId(long examId) {
            this.examId = examId;
        }
    }
}
