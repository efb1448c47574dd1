/*
 * Holds one online search result (id, title, audio URL, image and artist) and implements
 * Parcelable so a track can be placed in an Intent. writeToParcel and the protected Parcel
 * constructor handle the five strings in one fixed order.
 */
package com.dorvito.rkellymp3offlinesongs.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackOnline implements Parcelable {

    private String id, trackTitle, trackUrl, trackImg, trackUser;

    /**
     * Arguments go in the order id, title, URL, image, user. FragmentOnline passes the JSON values
     * "id_youtube", "title", "mp3_url", "artwork" and "artist" in that order.
     */
    public TrackOnline(String id, String trackTitle, String trackUrl, String trackImg, String trackUser) {
        this.id = id;
        this.trackTitle = trackTitle;
        this.trackUrl = trackUrl;
        this.trackImg = trackImg;
        this.trackUser = trackUser;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrackTitle() {
        return trackTitle;
    }

    public void setTrackTitle(String trackTitle) {
        this.trackTitle = trackTitle;
    }

    public String getTrackUrl() {
        return trackUrl;
    }

    public void setTrackUrl(String trackUrl) {
        this.trackUrl = trackUrl;
    }

    public String getTrackImg() {
        return trackImg;
    }

    public void setTrackImg(String trackImg) {
        this.trackImg = trackImg;
    }

    public String getTrackUser() {
        return trackUser;
    }

    public void setTrackUser(String trackUser) {
        this.trackUser = trackUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Fields are written as id, title, URL, image, user, and the Parcel constructor must read them
     * back in exactly this sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.id);
        dest.writeString(this.trackTitle);
        dest.writeString(this.trackUrl);
        dest.writeString(this.trackImg);
        dest.writeString(this.trackUser);
    }

    /**
     * Protected, so code outside the package and its subclasses builds instances from a parcel
     * only through CREATOR.
     */
    protected TrackOnline(Parcel in) {
        this.id = in.readString();
        this.trackTitle = in.readString();
        this.trackUrl = in.readString();
        this.trackImg = in.readString();
        this.trackUser = in.readString();
    }

    /**
     * Static CREATOR that the framework uses to rebuild TrackOnline values, such as the
     * "listOnline" extra, from a Parcel.
     */
    public static final Creator<TrackOnline> CREATOR = new Creator<TrackOnline>() {
        public TrackOnline createFromParcel(Parcel source) {
            return new TrackOnline(source);
        }

        public TrackOnline[] newArray(int size) {
            return new TrackOnline[size];
        }
    };
}
