/*
 * Serializable result tree as returned by the server: a versionCode and a list of groups, each
 * group holding contents and each content holding titles. Scores live on both GroupBean and
 * ContentBean, and both setters replace NaN with 0 so a NaN score is never stored. No code here
 * totals content scores into a group score, so callers set each level themselves.
 */
package com.evdanix.app.putonghua.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 后台测试结果返回数据结构
 *
 */
public class PTHTestServerBean implements Serializable {

    /**
     * versionCode : 1
     * groups : [{"groupName":"国字巩固一","secondType":1,"contents":[{"title":"wo","titles":[{"character":"你","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"好","isBiaodianfuhao":0,"isRight":1,"part":0}]},{"title":"hai","titles":[{"character":"啊","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"b","isBiaodianfuhao":0,"isRight":1,"part":0}]}]},{"groupName":"国字巩固一","secondType":1,"contents":[{"title":"wo","titles":[{"character":"你","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"好","isBiaodianfuhao":0,"isRight":1,"part":0}]},{"title":"hai","titles":[{"character":"啊","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"b","isBiaodianfuhao":0,"isRight":1,"part":0}]}]},{"groupName":"国字巩固二","secondType":2,"contents":[{"title":"wo","titles":[{"character":"你","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"好","isBiaodianfuhao":0,"isRight":1,"part":0}]},{"title":"hai","titles":[{"character":"啊","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"b","isBiaodianfuhao":0,"isRight":1,"part":0}]}]},{"groupName":"国字巩固三","secondType":3,"contents":[{"title":"wo","titles":[{"character":"你","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"好","isBiaodianfuhao":0,"isRight":1,"part":0}]},{"title":"hai","titles":[{"character":"啊","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"b","isBiaodianfuhao":0,"isRight":1,"part":0}]}]}]
     */

    private static final long serialVersionUID = 4177177195826307794L;
    /**
     * Plain int with no checks.
     */
    private int versionCode;
    /**
     * Stays null until it is set, since no empty list is created.
     */
    private List<GroupBean> groups;

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public List<GroupBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupBean> groups) {
        this.groups = groups;
    }

    /**
     * One group of contents with its own score.
     */
    public static class GroupBean implements Serializable {
        /**
         * groupName : 国字巩固一
         * secondType : 1
         * contents : [{"title":"wo","titles":[{"character":"你","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"好","isBiaodianfuhao":0,"isRight":1,"part":0}]},{"title":"hai","titles":[{"character":"啊","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"b","isBiaodianfuhao":0,"isRight":1,"part":0}]}]
         */
        private String groupName;
        private int secondType;//内容项的展现形式
        /**
         * Starts at 0 and changes only through setScore.
         */
        private double score = 0d;
        /**
         * Stays null until it is set.
         */
        private List<ContentBean> contents;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public double getScore() {
            return score;
        }

        @SuppressWarnings("magicnumber")
        public void setScore(double score) {
            // Only NaN is replaced: 0.0/0 yields NaN and is stored as 0, while infinities and
            // negative values are kept as given.
            if (Double.isNaN(score)) {
                this.score = 0d;
            } else {
                this.score = score;
            }
        }

        public int getSecondType() {
            return secondType;
        }

        public void setSecondType(int secondType) {
            this.secondType = secondType;
        }

        public List<ContentBean> getContents() {
            return contents;
        }

        public void setContents(List<ContentBean> contents) {
            this.contents = contents;
        }

        /**
         * One item within a group: its title, the per-character titles, a score and a time length.
         */
        public static class ContentBean implements Serializable {
            /**
             * title : wo
             * titles : [{"character":"你","isBiaodianfuhao":0,"isRight":1,"part":0},{"character":"好","isBiaodianfuhao":0,"isRight":1,"part":0}]
             */
            private String title;
            /**
             * Stays null until it is set.
             */
            private List<TitleBean> titles;
            /**
             * Starts at 0 and changes only through setScore.
             */
            private double score =0d;

            /**
             * Plain int that defaults to 0 and is set only through setTimeLen.
             */
            private int timeLen;

            public int getTimeLen() {
                return timeLen;
            }

            public void setTimeLen(int timeLen) {
                this.timeLen = timeLen;
            }

            public double getScore() {
                return score;
            }

            @SuppressWarnings("magicnumber")
            public void setScore(double score) {
                // Same rule as the group score: NaN becomes 0 and every other value, infinity
                // included, is stored as given.
                if (Double.isNaN(score)) {
                    this.score = 0d;
                } else {
                    this.score = score;
                }
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public List<TitleBean> getTitles() {
                return titles;
            }

            public void setTitles(List<TitleBean> titles) {
                this.titles = titles;
            }

            /**
             * One character entry: the character text and three int fields, isBiaodianfuhao,
             * isRight and part, none of which is range-checked.
             */
            public static class TitleBean implements Serializable {
                /**
                 * character : 你
                 * isBiaodianfuhao : 0
                 * isRight : 1
                 * part : 0
                 */
                private String character;
                private int isBiaodianfuhao;
                /**
                 * An int, not a boolean, so any value can be stored.
                 */
                private int isRight;
                /**
                 * Plain int that defaults to 0.
                 */
                private int part;

                public String getCharacter() {
                    return character;
                }

                public void setCharacter(String character) {
                    this.character = character;
                }

                public int getIsBiaodianfuhao() {
                    return isBiaodianfuhao;
                }

                public void setIsBiaodianfuhao(int isBiaodianfuhao) {
                    this.isBiaodianfuhao = isBiaodianfuhao;
                }

                public int getIsRight() {
                    return isRight;
                }

                public void setIsRight(int isRight) {
                    this.isRight = isRight;
                }

                public int getPart() {
                    return part;
                }

                public void setPart(int part) {
                    this.part = part;
                }
            }
        }
    }
}
