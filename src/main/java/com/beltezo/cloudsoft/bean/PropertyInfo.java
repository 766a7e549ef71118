package com.beltezo.cloudsoft.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The chat user: id, name and avatar, handed from the chat activity to its fragments.
 */
public class PropertyInfo implements Parcelable {

    private final String propertyId;
    private String name;
    private String avatar;

    public PropertyInfo(String propertyId) {
        this.propertyId = propertyId;
    }

    protected PropertyInfo(Parcel in) {
        propertyId = in.readString();
        name = in.readString();
        avatar = in.readString();
    }

    public String getPropertyId() {
        return propertyId;
    }

    public String getName() {
        return name;
    }

    /**
     * Sets the name.
     */
    public void a(String name) {
        this.name = name;
    }

    /**
     * Sets the avatar.
     */
    public void b(String avatar) {
        this.avatar = avatar;
    }

    /**
     * The avatar.
     */
    public String a() {
        return avatar;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propertyId);
        dest.writeString(name);
        dest.writeString(avatar);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<PropertyInfo> CREATOR = new Creator<PropertyInfo>() {
        @Override
        public PropertyInfo createFromParcel(Parcel in) {
            return new PropertyInfo(in);
        }

        @Override
        public PropertyInfo[] newArray(int size) {
            return new PropertyInfo[size];
        }
    };
}
