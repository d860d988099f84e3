/*
 * Holds a page of messages together with an unread count: MessageBean wraps PageInfoBean, which
 * wraps the list of ResultBean entries. Each entry carries id, name, content, gmtCreate and
 * readed, plus canDisplayAllWithTwoLines and displayAll, which start at -1 and false.
 */
package com.dralevo.finance_loan_lib.bean;

import java.util.List;

/**
 * MessageBean
 */
public class MessageBean {
    /**
     * Kept apart from the entries: it is not counted from their readed values, so it need not
     * match any count taken over the list.
     */
    private int unRead;
    private PageInfoBean pageInfo;

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public PageInfoBean getPageInfo() {
        return pageInfo;
    }

    public void setPageInfo(PageInfoBean pageInfo) {
        this.pageInfo = pageInfo;
    }

    public static class PageInfoBean {
        /**
         * Null until setResult is called; getResult then returns the same list object that was
         * passed in.
         */
        private List<ResultBean> result;

        public List<ResultBean> getResult() {
            return result;
        }

        public void setResult(List<ResultBean> result) {
            this.result = result;
        }

        public static class ResultBean {
            private String id;
            private String name;
            private String content;
            private String gmtCreate;
            /**
             * An int that defaults to 0 when never set; this class gives its values no meaning.
             */
            private int readed;
            /**
             * Starts at -1 rather than Java's default 0, so a caller can tell an entry whose value
             * was never set from one that was set to 0 or any other number.
             */
            private int canDisplayAllWithTwoLines = -1;
            private boolean displayAll;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getGmtCreate() {
                return gmtCreate;
            }

            public void setGmtCreate(String gmtCreate) {
                this.gmtCreate = gmtCreate;
            }

            public int getReaded() {
                return readed;
            }

            public void setReaded(int readed) {
                this.readed = readed;
            }

            public int getCanDisplayAllWithTwoLines() {
                return canDisplayAllWithTwoLines;
            }

            public void setCanDisplayAllWithTwoLines(int canDisplayAllWithTwoLines) {
                this.canDisplayAllWithTwoLines = canDisplayAllWithTwoLines;
            }

            public boolean isDisplayAll() {
                return displayAll;
            }

            public void setDisplayAll(boolean displayAll) {
                this.displayAll = displayAll;
            }
        }
    }
}
