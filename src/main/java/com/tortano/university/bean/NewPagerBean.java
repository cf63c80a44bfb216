/*
 * Plain data holders for a three-level structure. At the top is a number string and a list of
 * pages. Each page has a name, a source and a list of news entries, and each entry has a name, a
 * title, an int type and a url. Accessors store and return values as given, with no checks, so any
 * list is null until its setter is called.
 */
package com.tortano.university.bean;

import java.util.List;

public class NewPagerBean {

    private String number;
    private List<PageBean> page;

    public String getNumber() {
        return number;
    }

    public List<PageBean> getPage() {
        return page;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPage(List<PageBean> page) {
        this.page = page;
    }

    public static class PageBean {
        private String name;
        private List<NewsBean> news;
        private String source;

        public String getName() {
            return name;
        }

        public List<NewsBean> getNews() {
            return news;
        }

        public String getSource() {
            return source;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNews(List<NewsBean> news) {
            this.news = news;
        }

        public void setSource(String source) {
            this.source = source;
        }

        /**
         * Inside PageBean this name resolves to this nested class, not to the top-level NewsBean
         * in the same package, so code elsewhere must qualify it; the two share only the title and
         * url fields.
         */
        public static class NewsBean {
            private String name;
            private String title;
            private int type;
            private String url;

            public String getName() {
                return name;
            }

            public String getTitle() {
                return title;
            }

            public int getType() {
                return type;
            }

            public String getUrl() {
                return url;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
