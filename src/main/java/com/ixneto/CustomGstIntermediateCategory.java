/*
 * Gson-mapped record of an id, a name and a thumbnail URL. The id is a boxed Long, so it stays
 * null rather than zero when the JSON leaves it out.
 */
package com.ixneto;

import com.google.gson.annotations.SerializedName;

public class CustomGstIntermediateCategory {
    @SerializedName("id")
    private Long id;
    @SerializedName("name")
    private String name;
    @SerializedName("categoryThumbnailUrl")
    private String categoryThumbnailUrl;

    public String getCategoryThumbnailUrl() {
        return categoryThumbnailUrl;
    }

    public void setCategoryThumbnailUrl(String categoryThumbnailUrl) {
        this.categoryThumbnailUrl = categoryThumbnailUrl;
    }

    public Long getId() {
        return id;
    }


    public void setId(Long id) {
        this.id = id;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

}
