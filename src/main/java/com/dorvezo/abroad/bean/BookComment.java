/*
 * Parcelable book comment with author info, flags, a reply count and a list of replies. The Parcel
 * constructor and writeToParcel handle the same eleven fields in the same order.
 */
package com.dorvezo.abroad.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一条书评及其前几条回复。replyCount 是服务端的回复总数，可大于 reply 的条数。
 */
public class BookComment implements Parcelable {

    private String id;
    private String username;
    private String avatar;
    private String goupTitle;//粉丝头衔
    private String postTime;
    private String contents;
    private boolean vip;
    private boolean digset;//精华
    private boolean top;//置顶
    /**
     * Separate from reply, so a screen can show a total without holding every reply.
     */
    private int replyCount;
    private List<ReplayComment> reply;

    /**
     * The read order must match writeToParcel exactly: six strings, three flag bytes, the int
     * count, then the typed list. Any insertion must go at the same spot in both methods.
     */
    protected BookComment(Parcel in) {
        id = in.readString();
        username = in.readString();
        avatar = in.readString();
        goupTitle = in.readString();
        postTime = in.readString();
        contents = in.readString();
        // Each boolean travels as one byte, written as 1 or 0; any nonzero byte reads back as
        // true.
        vip = in.readByte() != 0;
        digset = in.readByte() != 0;
        top = in.readByte() != 0;
        replyCount = in.readInt();
        // A null reply list is written by writeTypedList as -1, and createTypedArrayList turns
        // that back into null, so null survives the round trip rather than becoming an empty list.
        reply = in.createTypedArrayList(ReplayComment.CREATOR);
    }

    public static final Creator<BookComment> CREATOR = new Creator<BookComment>() {
        @Override
        public BookComment createFromParcel(Parcel in) {
            return new BookComment(in);
        }

        @Override
        public BookComment[] newArray(int size) {
            return new BookComment[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getGoupTitle() {
        return goupTitle;
    }

    public void setGoupTitle(String goupTitle) {
        this.goupTitle = goupTitle;
    }

    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public boolean isVip() {
        return vip;
    }

    public void setVip(boolean vip) {
        this.vip = vip;
    }

    public boolean isDigset() {
        return digset;
    }

    public void setDigset(boolean digset) {
        this.digset = digset;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getReplyCount() {
        return replyCount;
    }

    public void setReplyCount(int replyCount) {
        this.replyCount = replyCount;
    }

    public List<ReplayComment> getReply() {
        return reply;
    }

    public void setReply(List<ReplayComment> reply) {
        this.reply = reply;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(username);
        dest.writeString(avatar);
        dest.writeString(goupTitle);
        dest.writeString(postTime);
        dest.writeString(contents);
        dest.writeByte((byte) (vip ? 1 : 0));
        dest.writeByte((byte) (digset ? 1 : 0));
        dest.writeByte((byte) (top ? 1 : 0));
        dest.writeInt(replyCount);
        // Must stay last, matching the final read in the Parcel constructor.
        dest.writeTypedList(reply);
    }
}
