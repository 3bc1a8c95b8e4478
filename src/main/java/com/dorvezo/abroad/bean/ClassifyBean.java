/*
 * Parcelable category node with an id, a title, an int channel id, a cover, a count string, a
 * selected flag and child nodes of the same type, so categories can nest to any depth. It can also
 * be built from JSON text with objectFromData.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * 一个分类（频道或标签），children 是它的下级分类。
 */
public class ClassifyBean implements Parcelable {

    private String id;
    private String title;
    /**
     * An int, unlike the string id, so it defaults to 0 when missing.
     */
    private int channelId;
    private String cover;
    private String counts;//书籍数量
    /**
     * Local selection state that is parceled with the node, so a copy passed through an Intent
     * keeps its checked state.
     */
    private boolean selected;
    private List<ClassifyBean> children;

    public ClassifyBean() {
    }

    /**
     * The same order as writeToParcel. children goes through this class's own CREATOR, so
     * parceling recurses once for each level of nesting.
     */
    protected ClassifyBean(Parcel in) {
        id = in.readString();
        title = in.readString();
        channelId = in.readInt();
        cover = in.readString();
        counts = in.readString();
        selected = in.readByte() != 0;
        children = in.createTypedArrayList(ClassifyBean.CREATOR);
    }

    public static final Creator<ClassifyBean> CREATOR = new Creator<ClassifyBean>() {
        @Override
        public ClassifyBean createFromParcel(Parcel in) {
            return new ClassifyBean(in);
        }

        @Override
        public ClassifyBean[] newArray(int size) {
            return new ClassifyBean[size];
        }
    };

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

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getCounts() {
        return counts;
    }

    public void setCounts(String counts) {
        this.counts = counts;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public List<ClassifyBean> getChildren() {
        return children;
    }

    public void setChildren(List<ClassifyBean> children) {
        this.children = children;
    }

    /**
     * 由模块 extendData 中的 JSON 文本解析出分类。
     */
    public static ClassifyBean objectFromData(String str) {
        // A new Gson is made on each call. Gson returns null for null or empty input and throws
        // JsonSyntaxException for malformed JSON, so callers must handle both.
        return new Gson().fromJson(str, ClassifyBean.class);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeInt(channelId);
        dest.writeString(cover);
        dest.writeString(counts);
        dest.writeByte((byte) (selected ? 1 : 0));
        // A null children list is written as -1 and read back as null, which also ends the
        // recursion at leaf nodes.
        dest.writeTypedList(children);
    }
}
