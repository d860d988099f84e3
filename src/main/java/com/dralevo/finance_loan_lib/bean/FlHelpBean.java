/*
 * Holds help questions in two groups: a flat hotQuestion list, and a commonQuestion block carrying
 * a page count and a result list. Both groups use the same row type, ListQuestionBean, which has
 * an id and a title.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * FlHelpBean
 */
public class FlHelpBean {
    private List<CommonQuestionBean.ListQuestionBean> hotQuestion;
    private CommonQuestionBean commonQuestion;

    public List<CommonQuestionBean.ListQuestionBean> getHotQuestion() {
        return hotQuestion;
    }

    public void setHotQuestion(List<CommonQuestionBean.ListQuestionBean> hotQuestion) {
        this.hotQuestion = hotQuestion;
    }

    public CommonQuestionBean getCommonQuestion() {
        return commonQuestion;
    }

    public void setCommonQuestion(CommonQuestionBean commonQuestion) {
        this.commonQuestion = commonQuestion;
    }

    public static class CommonQuestionBean {
        /**
         * An int set by the source and not derived from result.size(). It reads 0 when unset.
         */
        private int pages;
        private List<ListQuestionBean> result;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<ListQuestionBean> getResult() {
            return result;
        }

        public void setResult(List<ListQuestionBean> result) {
            this.result = result;
        }

        /**
         * Both enclosing classes are static nested ones, so a row is created as new
         * FlHelpBean.CommonQuestionBean.ListQuestionBean() with no outer instances.
         */
        public static class ListQuestionBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
