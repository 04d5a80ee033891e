/*
 * Serializable article detail whose getters clean values on read. News content has markup removed
 * and the cleaned text written back to the field. The title comes back as plain text. The page
 * address is rebuilt from the last two path segments of newsUrl. The image list starts empty
 * rather than null.
 */
package com.mitano.chinanews.module.entity;

import android.text.Html;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ArticleContentEntity implements Serializable {
    /**
     * An explicit serialVersionUID keeps serialized forms readable across recompiles. Changing it
     * makes earlier serialized instances fail to load.
     */
    private static final long serialVersionUID = -2962654527316997556L;
    private String categoryId;
    private String columnCode;
    private String columnName;
    private String navigateTitle;
    private String newsContent;
    private String newsId;
    /**
     * Starts as an empty list, so getNewsImg returns null only after setNewsImg(null). Its
     * elements are serialized along with this object, which is why NewsImgdataEntity is
     * Serializable too.
     */
    private List<NewsImgdataEntity> newsImg = new ArrayList<NewsImgdataEntity>();
    private String newsTitle;
    private String newsUrl;
    private String publishTime;
    private String type;

    public String getCategoryId() {
        return categoryId;
    }

    public String getColumnCode() {
        return columnCode;
    }

    public String getColumnName() {
        return columnName;
    }

    public String getNavigateTitle() {
        return navigateTitle;
    }

    public String getNewsContent() {
        if (!StringUtils.isEmpty(newsContent)) {
            // This removes non-breaking space entities, turns literal backslash-n pairs into real
            // newlines, and drops "," sequences, strong tags and one fixed image tag. The result
            // is stored back in newsContent, so the raw text is gone after the first call with
            // non-empty content.
            newsContent = newsContent.replace("&nbsp;", "").replace("\\n", "\n").replace("\",\"", "").replace(
                    "<strong class=\"kw\">", "").replace("<strong>", "").replace("</strong>", "").replace(
                    "<img src=\"http://images2.news.example/smallpic/articleLogo.png\">", "");
        }
        return newsContent;
    }

    public String getNewsId() {
        return newsId;
    }

    public List<NewsImgdataEntity> getNewsImg() {
        return newsImg;
    }

    public String getNewsTitle() {
        if (!StringUtils.isEmpty(newsTitle)) {
            // Html.fromHtml(...).toString() yields plain text: entities in the title are decoded,
            // and all tags, including the added b tag, are removed.
            return Html.fromHtml("<b>" + newsTitle + "</b>").toString();
        }
        return newsTitle;
    }

    /**
     * When StringUtils.isEmpty(newsUrl) holds, the return value is a fixed message text, not an address.
     */
    public String getNewsUrl() {
        // Fixed base address; the derived directory and the underscore-prefixed file name are
        // appended to it.
        String articlePageUrl = "http://3g.news.example/act";
        if (StringUtils.isEmpty(newsUrl)) {
            return "文章内容页接口返回新闻地址为空";
        }

        // 取地址倒数第三段路径，与以"_"开头的文件名拼接
        String parentPath = newsUrl.substring(0, newsUrl.lastIndexOf("/"));
        // Example: newsUrl "s/a/b/c.html" gives parentPath "s/a/b", fileName "_c.html",
        // grandparentPath "s/a", grandparentDir "/a", so the result ends in "/a_c.html". newsUrl
        // needs at least two '/', or lastIndexOf returns -1 and substring throws.
        String fileName = newsUrl.substring(newsUrl.lastIndexOf("/"), newsUrl.length()).replace("/", "_");
        String grandparentPath = parentPath.substring(0, parentPath.lastIndexOf("/"));
        String grandparentDir = grandparentPath.substring(grandparentPath.lastIndexOf("/"), grandparentPath.length());
        articlePageUrl = articlePageUrl + grandparentDir + fileName;
        return articlePageUrl;
    }

    public String getPublishTime() {
        return publishTime;
    }

    public String getType() {
        return type;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setColumnCode(String columnCode) {
        this.columnCode = columnCode;
    }

    public void setColumnName(String columnName) {
        this.columnName = columnName;
    }

    public void setNavigateTitle(String navigateTitle) {
        this.navigateTitle = navigateTitle;
    }

    public void setNewsContent(String newsContent) {
        this.newsContent = newsContent;
    }

    public void setNewsId(String newsId) {
        this.newsId = newsId;
    }

    public void setNewsImg(List<NewsImgdataEntity> newsImg) {
        this.newsImg = newsImg;
    }

    public void setNewsTitle(String newsTitle) {
        this.newsTitle = newsTitle;
    }

    public void setNewsUrl(String newsUrl) {
        this.newsUrl = newsUrl;
    }

    public void setPublishTime(String publishTime) {
        this.publishTime = publishTime;
    }

    public void setType(String type) {
        this.type = type;
    }
}
